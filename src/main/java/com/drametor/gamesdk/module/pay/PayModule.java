/*
 * Wraps a PayPresenter behind a lazily created singleton. createOrder and loadCheckingOrder send
 * requests, and the presenter's results come back through the IPayV methods below. Those methods
 * pass results to the PayModuleListener set by setPayModuleListener and, for queries, to the
 * callback held in mCheckOrderStatusCallback. A successful query, when the statistics serial
 * number is not "0", either reports a paid order to YYStatistics or hands an unpaid one to
 * PayStatusQueueTask for later rechecking. showPayView keeps one PayDetailsDialog until onDestroy
 * clears it along with the listener; listener calls are skipped until a new listener is set.
 */
package com.drametor.gamesdk.module.pay;

import android.app.Activity;

import com.drametor.gamesdk.common.base.BaseModule;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.pay.listener.PayModuleListener;
import com.drametor.gamesdk.module.pay.mvp.IPayV;
import com.drametor.gamesdk.module.pay.mvp.PayPresenter;
import com.drametor.gamesdk.module.pay.utils.PayStatusQueueTask;
import com.drametor.gamesdk.module.pay.view.PayDetailsDialog;
import com.drametor.mwsdk.plugins.YYStatistics;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * 支付模块 提供支付，回调及支付流程辅助操作
 */
public class PayModule extends BaseModule implements IPayV {

    /**
     * volatile makes the instance written inside the lock visible, fully constructed, to threads
     * that read it at the unlocked null check.
     */
    private static volatile PayModule INSTANCE = null;
    //支付提供者
    private final PayPresenter mPayPresenter;
    //支付模块外部监听接口
    private PayModuleListener mPayModuleListener;
    //支付详情框
    private PayDetailsDialog mPayDetailsDialog;
    //查询订单回调
    private CallBackListener<OrderStatusResult> mCheckOrderStatusCallback;

    private PayModule() {
        // One presenter serves every request this module makes.
        mPayPresenter = new PayPresenter();
    }

    public static PayModule getInstance() {
        if (INSTANCE == null) {
            synchronized (PayModule.class) {
                // The second check inside the lock lets only one of two threads that both saw null
                // create the instance.
                if (INSTANCE == null) {
                    INSTANCE = new PayModule();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 创建订单
     *
     * @param token        用户登录token
     * @param payOrderBean 创建订单参数bean
     */
    public void createOrder(String token, PayOrderBean payOrderBean) {
        // Passing this as the view routes the answer to onCreateOrderSuccess or onRequestFailed
        // below.
        mPayPresenter.loadCreateOrder(token, payOrderBean, this);
    }

    /**
     * 关闭支付界面
     */
    @Override
    public void dismissDialog() {
        if (mPayDetailsDialog != null) {
            mPayDetailsDialog.dismiss();
        }
    }

    /**
     * 查询订单
     *
     * @param token                 用户登录token
     * @param payOrderBean          查询订单参数bean
     * @param checkOrderStatusCallback 订单结果回调
     */
    public void loadCheckingOrder(String token, PayOrderBean payOrderBean, final CallBackListener<OrderStatusResult> checkOrderStatusCallback) {
        // Each query's answer goes to its own caller, also when several queries are in flight.
        mPayPresenter.loadCheckingOrder(token, payOrderBean, new IPayV() {
            @Override
            public void onCreateOrderSuccess(CreateOrderResult createOrderResult) {
            }

            @Override
            public void onCheckOrderStatusSuccess(PayOrderBean orderBean, OrderStatusResult result) {
                // The module's handlers read the callback from the shared field rather than take
                // it as an argument, so it is stored just before delegating, and it stays stored
                // after the call.
                mCheckOrderStatusCallback = checkOrderStatusCallback;
                PayModule.this.onCheckOrderStatusSuccess(orderBean, result);
            }

            @Override
            public void onRequestFailed(int code, int errorCode, String errorString) {
                mCheckOrderStatusCallback = checkOrderStatusCallback;
                PayModule.this.onRequestFailed(code, errorCode, errorString);
            }
        });
    }

    /**
     * 查询订单返回结果回调
     *
     * @param orderBean         查询订单参数
     * @param checkOrderStatusResult 回调内容
     */
    @Override
    public void onCheckOrderStatusSuccess(PayOrderBean orderBean, OrderStatusResult checkOrderStatusResult) {
        if (mCheckOrderStatusCallback != null) {
            mCheckOrderStatusCallback.onSuccess(checkOrderStatusResult);
        }

        // toString is called on the result whether or not a listener or callback exists.
        LogUtil.e("PayModule 查询订单结果 " + checkOrderStatusResult.toString());
        LogUtil.e("PayModule 上报的金额(元) " + checkOrderStatusResult.getPay_amount());
        if (mPayModuleListener != null) {
            mPayModuleListener.onCheckOrderStatusSuccess(checkOrderStatusResult);
        }

        try {
            // Both reporting and requeueing depend on this check. If the serial number is null,
            // equals throws and the catch below swallows the exception, so neither step runs.
            if (!PhoneParameterUtils.getInstance().getStatisticsSerialNumber().equals("0")) {
                LogUtil.d("Mw 上报支付");
                // Example: payStatus 1 with adReport 1 reports the amount with success true.
                // payStatus 1 with adReport 0 reports nothing. Any other payStatus queues the
                // order, and the queue's own later query does the reporting.
                if (checkOrderStatusResult.getPayStatus() == 1) {
                    if (checkOrderStatusResult.getAdReport() == 1) {
                        YYStatistics.getInstance().pay(orderBean.getGoodsName(), orderBean.getGoodsId(),
                                MemoryCache.getInstance().getPayChannel(), true, checkOrderStatusResult.getPay_amount());
                    }
                } else {//走 轮询支付 没支付成功才添加队列状态
                    // mActivity comes from BaseModule.
                    PayStatusQueueTask.getInstance().setQueueTask(mActivity, orderBean);
                }
            } else {
                LogUtil.d("Mw sdk序号为0 不上报支付");
            }

        } catch (Exception e) {
            // The catch keeps a reporting or queueing error from reaching the presenter's caller
            // after the listeners have already been notified.
            e.printStackTrace();
        }
    }

    /**
     * 创建订单成功回调
     *
     * @param createOrderResult 创建订单返回结果
     */
    @Override
    public void onCreateOrderSuccess(CreateOrderResult createOrderResult) {
        LogUtil.d("PayModule 创建订单成功" + createOrderResult);
        if (mPayModuleListener != null) {
            mPayModuleListener.onCreateOrderSuccess(createOrderResult);
        }
    }

    /**
     * 请求服务器失败回调
     *
     * @param code        请求类型
     * @param errorCode   错误码
     * @param errorString 错误消息
     */
    @Override
    public void onRequestFailed(int code, int errorCode, String errorString) {
        // A toast with the server message is shown for every failure, before the code decides
        // which listener to tell.
        ToastUtil.show(MemoryCache.getInstance().getApplicationContext(), errorString);
        // The request type decides the route: 4002 is handled as an order-creation failure and
        // 4001 as a query failure. Any other code only shows the toast.
        if (code == 4002) {
            //创建订单失败
            LogUtil.e("PayModule 创建订单失败 " + errorString);
            if (mPayModuleListener != null) {
                mPayModuleListener.onCreateOrderFailed(errorCode, errorString);
            }
        } else if (code == 4001) {
            //查询订单失败
            LogUtil.e("PayModule 订单结果查询失败 " + errorString);
            // This is the callback that loadCheckingOrder's wrapper stored just before delegating
            // here.
            if (mCheckOrderStatusCallback != null) {
                mCheckOrderStatusCallback.onFailure(code, errorCode, errorString);
            }
            if (mPayModuleListener != null) {
                mPayModuleListener.onCheckOrderStatusFailed();
            }
        }
    }

    /**
     * 销毁
     *
     * @param activity 销毁当时Activity
     */
    @Override
    public void onDestroy(Activity activity) {
        // The superclass teardown runs first, then this module's references are cleared.
        super.onDestroy(activity);
        // The listener and the dialog, which belongs to the destroyed activity, are dropped; the
        // stored query callback is kept.
        mPayModuleListener = null;
        mPayDetailsDialog = null;
    }

    /**
     * 设置支付回调
     *
     * @param payModuleListener 支付回调接口
     */
    public void setPayModuleListener(PayModuleListener payModuleListener) {
        mPayModuleListener = payModuleListener;
    }

    /**
     * 显示支付View
     *
     * @param context           界面
     * @param createOrderResult 创建订单生成参数
     */
    public void showPayView(Activity context, CreateOrderResult createOrderResult) {
        // The dialog is built once and reused until onDestroy drops it, so the Activity from the
        // first call stays its context even if a later call passes a different one.
        if (mPayDetailsDialog == null) {
            // The dialog style is looked up by resource name at runtime rather than through a
            // generated R constant.
            int payDialogStyleId = MappingDerUtil.getResource(context, "style", "yw_common_dialog");
            mPayDetailsDialog = new PayDetailsDialog(context, context,
                    payDialogStyleId);
        }
        // A new status callback is passed on every show. paySuccessful and payFailed do nothing
        // here; only closing the dialog reaches the listener.
        mPayDetailsDialog.show(createOrderResult, new PayStatusCallBack() {
            @Override
            public void paySuccessful() {

            }

            @Override
            public void payFailed() {

            }

            @Override
            public void closePay() {
                LogUtil.e("PayModule 关闭支付");
                if (mPayModuleListener != null) {
                    mPayModuleListener.onPayClose();
                }
            }
        });
    }
}
