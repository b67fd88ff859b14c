/*
 * Queues orders whose status query showed them unpaid and rechecks them one at a time through
 * ThreadPoolUtil.schedule with a delay of 10. Each recheck's answer comes back to this object's
 * IPayV methods. When adReport is 1, the answer is reported to YYStatistics with the paid flag
 * taken from payStatus, and failed queries are ignored. setQueueTask must run before any query
 * because it creates the presenter through init.
 */
package com.drametor.gamesdk.module.pay.utils;

import android.content.Context;

import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ThreadPoolUtil;
import com.drametor.gamesdk.module.pay.mvp.IPayV;
import com.drametor.gamesdk.module.pay.mvp.PayPresenter;
import com.drametor.mwsdk.plugins.YYStatistics;

import java.util.ArrayList;

public class PayStatusQueueTask implements IPayV {
    //订单查询提供者
    private PayPresenter payPresenter;

    // 创建一个静态全局变量实例，该实例只会被构造一次.
    private static volatile PayStatusQueueTask payStatusQueueTask = null;

    //待查询订单队列
    private final ArrayList<PayOrderBean> list = new ArrayList<>();

    //是否已初始化 默认否
    private boolean isInit = false;

    //数据集合队列任务 执行开关
    private boolean isExecute = false;

    /**
     * 构造方法私有化,防止通过其他途径调用，实现其唯一性.
     */
    private PayStatusQueueTask() {
    }

    /**
     * 执行数据队列任务 只支持执行单个数据任务 后台结束任务
     */
    private synchronized void executeQueueTask() {
        // An empty queue ends the reschedule chain, and the next setQueueTask starts it again.
        if (list.size() > 0) {
            // isExecute allows only one pending scheduled task. An order added during a wait is
            // only appended and is taken up when that task reschedules.
            if (isExecute) {
                return;
            }
            isExecute = true;
            // Each run waits 10 seconds, takes the head order, sends its query, then reschedules
            // for the remaining orders. With three queued orders, three queries go out, each after
            // its own delay.
            ThreadPoolUtil.schedule(() -> {
                // The list is shared with setQueueTask on the caller's thread.
                synchronized (this) {
                    mQueryingOrder = list.get(0);
                    list.remove(0);
                }
                // The query is sent outside the lock with this as the view. The order has already
                // left the queue and is not queued again by this class, whatever the answer.
                payPresenter.loadCheckingOrder(SharePreferencesCache.getToken(), mQueryingOrder, this);
                // The flag is cleared before the recursive call so that executeQueueTask can
                // schedule the next order instead of returning early.
                isExecute = false;
                executeQueueTask();
            }, 10);
        }
    }

    /**
     * 获取单实例对象.
     * 多线程访问通过synchronized(PayStatusQueueTask.class)保证该对象的唯一性。
     *
     * @return 单实例对象
     */
    public static PayStatusQueueTask getInstance() {
        if (payStatusQueueTask == null) {
            synchronized (PayStatusQueueTask.class) {
                if (payStatusQueueTask == null) {
                    payStatusQueueTask = new PayStatusQueueTask();
                }
            }
        }
        return payStatusQueueTask;
    }

    //初始化参数信息
    private void init(Context context) {
        // init does its work on the first call only. The context is not used.
        if (isInit) {
            return;
        }
        isInit = true;
        payPresenter = new PayPresenter();
    }

    /**
     * Holds the order most recently taken from the queue.
     */
    private PayOrderBean mQueryingOrder;

    /**
     * 将待查询的订单加入队列
     *
     * @param orderBean 订单参数对象
     */
    public synchronized void setQueueTask(Context context, PayOrderBean orderBean) {
        init(context);
        // Null orders are ignored, but init still runs for them.
        if (orderBean != null) {
            list.add(orderBean);
            executeQueueTask();
        }
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderResult createOrderResult) {

    }

    @Override
    public void onCheckOrderStatusSuccess(PayOrderBean orderBean, OrderStatusResult checkOrderStatusResult) {
        try {
            // Example: adReport 1 with payStatus 0 reports the amount with paid false. adReport 0
            // reports nothing, whatever the status.
            if (checkOrderStatusResult.getAdReport() == 1) {
                LogUtil.e("PayModule 上报的金额(元) " + checkOrderStatusResult.getPay_amount());
                YYStatistics.getInstance().pay(orderBean.getGoodsName(), orderBean.getGoodsId(),
                        MemoryCache.getInstance().getPayChannel(), checkOrderStatusResult.getPayStatus() == 1,
                        checkOrderStatusResult.getPay_amount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(int code, int errorCode, String errorString) {

    }
}
