/*
 * Sends two order requests, each built on the ApiDataBean base fields plus the access token. Each
 * cleaned map is logged, signed and enqueued, and the result goes to the given IPayV. Creation
 * sends the order fields from PayOrderBean. Checking sends only the order id and returns the same
 * bean alongside the status. Both report failure through onRequestFailed with their own request
 * code, so one view can handle both requests and tell them apart.
 */
package com.drametor.gamesdk.module.pay.mvp;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;

import java.util.HashMap;

/**
 * 支付请求: 创建订单 (4002) 与查询订单 (4001), 结果交给传入的 IPayV
 */
public class PayPresenter {

    public void loadCreateOrder(String token, PayOrderBean payOrderBean, final IPayV payV) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("access_token", token);
        map.put("cp_order_id", payOrderBean.getCpOrderId());
        map.put("amount", payOrderBean.getAmount());
        map.put("goods_id", payOrderBean.getGoodsId());
        map.put("goods_name", payOrderBean.getGoodsName());
        map.put("role_id", payOrderBean.getRoleId());
        map.put("role_name", payOrderBean.getRoleName());
        map.put("server_id", payOrderBean.getServerId());
        map.put("server_name", payOrderBean.getServerName());
        map.put("level", payOrderBean.getLevel());
        // The cleaned map is the one that is logged, signed and sent.
        final HashMap<String, Object> request = Urls.rmNullMap(map);
        final String url = Urls.CREATE_ORDER;
        Urls.printRequestLog(url, request);
        SDKRequestExecutor.getRequestAPI().createOrder(url, request, SDKRequestExecutor.sign(request))
                .enqueue(new RequestCallBack<>(4002, new RequestListener<CreateOrderResult>() {
                    @Override
                    public void onSuccess(CreateOrderResult result) {
                        Urls.printResponseLog(url, result);
                        payV.onCreateOrderSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        // errorCode is not used; the sub-type is passed where IPayV expects an
                        // error code.
                        payV.onRequestFailed(4002, subType, message);
                    }
                }));
    }

    public void loadCheckingOrder(String token, final PayOrderBean payOrderBean, final IPayV payV) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("access_token", token);
        // Uses the bean's order id, not the cp_order_id sent at creation.
        map.put("order_id", payOrderBean.getOrderId());
        final HashMap<String, Object> request = Urls.rmNullMap(map);
        final String url = Urls.CHECKING_ORDER;
        Urls.printRequestLog(url, request);
        SDKRequestExecutor.getRequestAPI().checkOrder(url, request, SDKRequestExecutor.sign(request))
                .enqueue(new RequestCallBack<>(4001, new RequestListener<OrderStatusResult>() {
                    @Override
                    public void onSuccess(OrderStatusResult result) {
                        Urls.printResponseLog(url, result);
                        // The same bean instance the caller passed in is returned, so the view can
                        // match this status to the order it asked about.
                        payV.onCheckOrderStatusSuccess(payOrderBean, result);
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        payV.onRequestFailed(4001, subType, message);
                    }
                }));
    }
}
