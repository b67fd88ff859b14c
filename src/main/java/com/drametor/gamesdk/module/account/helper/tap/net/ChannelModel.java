/*
 * Sends the SDK server login that exchanges a third-party token and mac key for a LoginResult. The
 * request starts from the ApiDataBean base map; the cleaned map is logged, signed and enqueued
 * with request code 5001.
 */
package com.drametor.gamesdk.module.account.helper.tap.net;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;

import java.util.HashMap;

/**
 * SDK server login with a third-party (TapTap) token.
 */
public class ChannelModel {

    public void loadLogin(String macKey, String token, final CallBackListener<LoginResult> listener) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("mac_key", macKey);
        map.put("access_token", token);
        // The same cleaned map is logged, signed and sent, so the signature covers exactly the
        // body that goes out.
        final HashMap<String, Object> request = Urls.rmNullMap(map);
        Urls.printRequestLog(Urls.THIRD_PARTY_LOGIN, request);
        SDKRequestExecutor.getRequestAPI().login(Urls.THIRD_PARTY_LOGIN, request, SDKRequestExecutor.sign(request))
                .enqueue(new RequestCallBack<>(5001, new RequestListener<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        Urls.printResponseLog(Urls.THIRD_PARTY_LOGIN, result);
                        // The raw result is handed on unchanged; the caller decides what to store.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        // Unlike other requests, all three failure values are forwarded unchanged.
                        listener.onFailure(errorCode, subType, message);
                    }
                }));
    }
}
