/*
 * Describes the form-encoded POST calls made to the SDK server, which Retrofit turns into
 * SDKRequestExecutor's requestAPI. All five share one shape: encoded=true keeps slashes in the
 * path as given, the map becomes form fields, and sign is sent as one more field. They differ only
 * in the class Gson parses the reply's data into.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.ResponseResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * SDK server requests; each takes its Urls path, the signed fields and the sign.
 */
public interface SDKRequestAPI {

    /**
     * Logs (activation, error, quit, level/role); the reply data is not used.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<Object>> post(@Path(value = "url", encoded = true) String url,
                                      @FieldMap HashMap<String, Object> params, @Field("sign") String sign);

    /**
     * The reply data is parsed as GameConfigResult; RequestCallBack passes only that data to the
     * listener, and only when the reply code is 200.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<GameConfigResult>> getGameConfig(@Path(value = "url", encoded = true) String url,
                                                         @FieldMap HashMap<String, Object> params, @Field("sign") String sign);

    /**
     * The reply data is parsed as CreateOrderResult.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<CreateOrderResult>> createOrder(@Path(value = "url", encoded = true) String url,
                                                        @FieldMap HashMap<String, Object> params, @Field("sign") String sign);

    /**
     * The reply data is parsed as OrderStatusResult.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<OrderStatusResult>> checkOrder(@Path(value = "url", encoded = true) String url,
                                                       @FieldMap HashMap<String, Object> params, @Field("sign") String sign);

    /**
     * Tap login and heartbeat.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<LoginResult>> login(@Path(value = "url", encoded = true) String url,
                                            @FieldMap HashMap<String, Object> params, @Field("sign") String sign);
}
