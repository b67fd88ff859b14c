/*
 * Declares the Retrofit calls for vivo login and order creation. Each posts a form-encoded body,
 * built from the parameter map plus one sign field, to a path chosen at run time, and wraps the
 * reply body in ResponseResult.
 */
package com.drametor.gamesdk.channel.vivo.net;

import com.drametor.gamesdk.channel.vivo.bean.CreateVivoOrderResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.ResponseResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VivoRequestAPI {

    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<LoginResult>> getVivoLogin(@Path(value = "url", encoded = true) String url,
                                                   @FieldMap HashMap<String, Object> params, @Field("sign") String sign);


    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<CreateVivoOrderResult>> getCreateVivoOrder(@Path(value = "url", encoded = true) String url,
                                                                   @FieldMap HashMap<String, Object> params, @Field("sign") String sign);
}
