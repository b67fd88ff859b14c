/*
 * Callbacks the pay module reports outward: order creation and order-status results, each with a
 * success and a failure form, plus onPayClose when payment ends.
 */
package com.drametor.gamesdk.module.pay.listener;

import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;

/**
 * 支付模块对外监听
 */
public interface PayModuleListener {

    void onCreateOrderSuccess(CreateOrderResult createOrderResult);

    void onCreateOrderFailed(int errorCode, String msg);

    void onCheckOrderStatusSuccess(OrderStatusResult orderStatusResult);

    void onCheckOrderStatusFailed();

    void onPayClose();
}
