/*
 * Adapts Retrofit's callback to RequestListener, turning every outcome into onSuccess with the
 * unwrapped data or onFailure carrying the request code.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.net.request.RequestListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps a {@link ResponseResult}: code 200 hands its data on, anything else fails with the request code.
 */
public class RequestCallBack<T> implements Callback<ResponseResult<T>> {

    private final int mRequestCode;
    private final RequestListener<T> mListener;

    public RequestCallBack(int requestCode, RequestListener<T> listener) {
        mRequestCode = requestCode;
        mListener = listener;
    }

    @Override
    public void onResponse(Call<ResponseResult<T>> call, Response<ResponseResult<T>> response) {
        ResponseResult<T> body = response.body();
        // Retrofit gives no body for HTTP errors, so a 404 reports subType 404 with the HTTP
        // message; a 2xx reply with no body also ends here.
        if (!response.isSuccessful() || body == null) {
            mListener.onFailure(mRequestCode, response.code(), response.message());
        } else if (body.getCode() == 200) {
            mListener.onSuccess(body.getData());
        } else {
            mListener.onFailure(mRequestCode, body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<ResponseResult<T>> call, Throwable t) {
        // Any transport or conversion error lands here and is reported as subType -1 with a fixed
        // message.
        mListener.onFailure(mRequestCode, -1, "网络连接失败");
    }
}
