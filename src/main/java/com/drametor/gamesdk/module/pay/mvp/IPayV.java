/*
 * Two success callbacks plus onRequestFailed, which receives the request code first (PayPresenter
 * uses 4002 for creation and 4001 for checking), then the sub-type and message.
 */
package com.drametor.gamesdk.module.pay.mvp;

import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;

/**
 * 支付视图接口, 接收 PayPresenter 的结果
 */
public interface IPayV {

    void onCreateOrderSuccess(CreateOrderResult createOrderResult);

    void onCheckOrderStatusSuccess(PayOrderBean orderBean, OrderStatusResult checkOrderStatusResult);

    void onRequestFailed(int code, int errorCode, String errorString);
}
