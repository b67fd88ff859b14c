/*
 * Sends the two vivo requests, login and order creation, through the Retrofit API held by
 * VivoRequestExecutor. Each method starts from the map ApiDataBean hands out and adds its own
 * fields. It then passes the map through Urls.rmNullMap, signs a key-sorted copy with MD5Util,
 * decrypts the stored endpoint and enqueues the call. Results come back through RequestCallBack: a
 * success is logged and then handed to the listener, and a failure is forwarded unchanged.
 */
package com.drametor.gamesdk.channel.vivo.net;

import com.drametor.gamesdk.channel.vivo.VivoConstant;
import com.drametor.gamesdk.channel.vivo.bean.CreateVivoOrderResult;
import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

public class VivoModel {

    public VivoModel() {
    }

    /**
     * Adds the cached access token and each order field from payOrderBean to the parameter map,
     * then sends them. The method returns at once, and the listener hears the outcome later.
     */
    public void loadCreateVivoOrder(PayOrderBean payOrderBean, final CallBackListener<CreateVivoOrderResult> callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("access_token", SharePreferencesCache.getToken());
        hashMap.put("cp_order_id", payOrderBean.getCpOrderId());
        hashMap.put("amount", payOrderBean.getAmount());
        hashMap.put("goods_id", payOrderBean.getGoodsId());
        hashMap.put("goods_name", payOrderBean.getGoodsName());
        hashMap.put("role_id", payOrderBean.getRoleId());
        hashMap.put("role_name", payOrderBean.getRoleName());
        hashMap.put("server_id", payOrderBean.getServerId());
        hashMap.put("server_name", payOrderBean.getServerName());
        hashMap.put("level", payOrderBean.getLevel());
        hashMap.put("extend_params", payOrderBean.getExtendParams());
        final HashMap<String, Object> request = Urls.rmNullMap(hashMap);
        // A TreeMap iterates in natural String order, so the signed input never depends on HashMap
        // ordering. For example, access_token, amount and cp_order_id are always taken in that
        // order relative to each other, whatever order they were put in.
        TreeMap<String, Object> params = new TreeMap<>(request);
        // The sign covers only the entries of request. It is sent as its own form field, so it is
        // never part of its own input.
        String sign = MD5Util.md5(params);

        // The endpoint constant is kept encrypted and is only turned into a usable path here, at
        // call time.
        String url = Urls.AES_UTIL.decrypt(VivoConstant.URL_CREATE_VIVO_ORDER);
        Urls.printRequestLog(url, request);
        VivoRequestExecutor.getRequestAPI().getCreateVivoOrder(url, request, sign)
                .enqueue(new RequestCallBack<>(VivoConstant.REQ_CREATE_VIVO_ORDER, new RequestListener<CreateVivoOrderResult>() {
                    @Override
                    public void onSuccess(CreateVivoOrderResult result) {
                        // Only the success path logs the response. Failures reach the listener
                        // without a log line.
                        Urls.printResponseLog(url, result);
                        callBackListener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        callBackListener.onFailure(errorCode, subType, message);
                    }
                }));
    }

    /**
     * Follows the same sequence as order creation, with only openId and authtoken added. With just
     * those two keys, the sorted copy puts authtoken before openId.
     */
    public void loadVivoLogin(String openId, String authtoken, final CallBackListener<LoginResult> listener) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("openId", openId);
        map.put("authtoken", authtoken);
        final HashMap<String, Object> request = Urls.rmNullMap(map);
        TreeMap<String, Object> params = new TreeMap<>(request);
        String sign = MD5Util.md5(params);
        String url = Urls.AES_UTIL.decrypt(VivoConstant.URL_VIVO_LOGIN);
        Urls.printRequestLog(url, request);
        VivoRequestExecutor.getRequestAPI().getVivoLogin(url, request, sign)
                .enqueue(new RequestCallBack<>(VivoConstant.REQ_VIVO_LOGIN, new RequestListener<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        Urls.printResponseLog(url, result);
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        listener.onFailure(errorCode, subType, message);
                    }
                }));
    }


}
