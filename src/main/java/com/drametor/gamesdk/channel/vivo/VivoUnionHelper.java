/*
 * Connects the game SDK's login, payment, exit and role reporting to the vivo union SDK. One
 * lazily created instance registers itself as vivo's account and pay callback, so vivo's results
 * come back through its override methods. Login passes vivo's openId and authToken to VivoModel
 * for the game server's own login, then asks vivo for missed orders. Payment creates a server
 * order through VivoModel, opens vivo's pay screen, confirms any reported success with the server,
 * and only then tells vivo the order is complete. The flows share the activity from the last
 * login, the last vivo openId and the pay status callback from the last pay call.
 */
package com.drametor.gamesdk.channel.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.drametor.gamesdk.channel.base.BaseHelper;
import com.drametor.gamesdk.channel.vivo.bean.CreateVivoOrderResult;
import com.drametor.gamesdk.channel.vivo.net.VivoModel;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ThreadPoolUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.pay.PayModule;
import com.drametor.mwsdk.plugins.YYStatistics;
import com.drametor.ywsdk.callback.PayStatusCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * vivo calls the account and pay methods below on this same object, because initSDK and payV2 both
 * pass this.
 */
public class VivoUnionHelper extends BaseHelper implements VivoAccountCallback, VivoPayCallback {

    /**
     * Set only by login; onVivoAccountLogin returns early while this is null, so vivo login
     * results that arrive before any login call are dropped.
     */
    private Activity mActivity;

    /**
     * Replaced on every vivo login; the missed-order queries started from onVivoPayResult use
     * whatever id this holds when they run.
     */
    private String mVivoOpenId = "";

    private static volatile VivoUnionHelper INSTANCE = null;

    private VivoUnionHelper() {

    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance,
     * and the second null check stops two threads that both passed the first check from each
     * creating one.
     */
    public static VivoUnionHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (VivoUnionHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VivoUnionHelper();
                }
            }
        }
        return INSTANCE;
    }

    private final VivoModel mVivoModel = new VivoModel();

    private void logD(String msg, Object... args) {
        LogUtil.dTag("YW_VIVO", msg, args);
    }

    private void logE(String msg, Object... args) {
        LogUtil.eTag("YW_VIVO", msg, args);
    }

    /**
     * vivo shows its own exit prompt; only on confirm are the statistics and server quit reports
     * sent, and the process is killed right after the report call without waiting for its
     * callback.
     */
    public void exit(final Activity activity) {
        if (activity == null) {
            return;
        }
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // 退出游戏
                YYStatistics.getInstance().exitGame();
                DataLogModule.getInstance().reportQuit(SharePreferencesCache.getToken(), new CallBackListener() {
                    @Override
                    public void onSuccess(Object o) {

                    }
                });
                exitAndKillProcess(activity);
            }

            @Override
            public void onExitCancel() {
                // 取消退出,游戏继续
            }
        });
    }

    /**
     * Must run before login, otherwise vivo has no account callback and onVivoAccountLogin is
     * never reached.
     */
    public void initSDK(final Activity activity) {
        VivoUnionSDK.registerAccountCallback(activity, this);
    }

    /**
     * An empty appId or "0" shows a toast and returns before anything else, so the missed-order
     * handler is not registered either.
     */
    public void initSdkInApplication(Context context, String appId, boolean isDebug) {
        if (TextUtils.isEmpty(appId) || appId.equals("0")) {
            ToastUtil.show(context, "请配置vivo appId");
            return;
        }
        logD("appId = " + appId);
        // 获取用户隐私协议授权之后,调用如下方法
        if (SharePreferencesCache.getAgreeGuide()) {
            logD("在application中初始化vivo");
            VivoUnionSDK.onPrivacyAgreed(context);
            //设置开启桌面图标联运(如果不需要开启桌面图标联运,忽略此代码)
            VivoUnionSDK.setDynamicShortcuts(context, true, new DynamicShortcutsCallback() {
                @Override
                public void onDynamicShortcutsStatus(int retCode) {
                    logD("开启桌面图标联运动态快捷方式-结果: " + retCode);
                }
            });
        }

        // Registered whether or not privacy was agreed, so missed orders found later always have a
        // handler.
        registerMissOrderEventHandler(context);
    }

    /**
     * The click mask calls login again when tapped, giving the player a way to retry; the vivo
     * login itself must start on the UI thread, and its result comes back through
     * onVivoAccountLogin or onVivoAccountLoginCancel.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        mActivity = activity;
        showLoginClickMask(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(activity);
            }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.login(activity);
            }
        });
    }

    /**
     * Saves the openId for later missed-order queries and trades it with the authToken for a
     * game-server login.
     */
    @Override
    public void onVivoAccountLogin(String userName, final String openId, String authToken) {
        if (mActivity == null) {
            return;
        }
        DialogManagePool.getInstance().showLoadingDialog(mActivity);
        mVivoOpenId = openId;
        logD("登录成功 username = %s openId = %s", userName, openId);
        mVivoModel.loadVivoLogin(openId, authToken, new CallBackListener<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                DialogManagePool.getInstance().dismissLoadingDialog();
                hideLoginClickMask(mActivity);
                AccountModule.getInstance().getLoginResultCallBackListener().onSuccess(loginResult);
                // Right after a successful login vivo is asked for missed orders, so purchases
                // left unfinished earlier are checked with the server and completed.
                queryMissOrderResult(openId);
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                // On failure the login mask is not hidden, so the player can tap it to try again.
                DialogManagePool.getInstance().dismissLoadingDialog();
                ToastUtil.show(MemoryCache.getInstance().getApplicationContext(), msg);
                AccountModule.getInstance().getLoginResultCallBackListener().onFailure(code, msg);
            }
        });
    }

    @Override
    public void onVivoAccountLoginCancel() {
        // Only logs; the mask stays up and the game is not told.
        logD( "登录取消");
    }

    @Override
    public void onVivoAccountLogout(int code) {
        logD("登录退出");
        // A logout from the vivo side is handled as an account switch in the game SDK.
        AccountModule.getInstance().switchAccount();
    }

    /**
     * Status mapping: 0 is checked with the server before success is reported, -100 triggers a
     * missed-order query, -3 and any unlisted code call payFailed, and -1 calls closePay. For
     * example a status of -1 makes no server or vivo call and only closes the pay flow.
     */
    @Override
    public void onVivoPayResult(int statusCode, OrderResultInfo orderInfo) {
        logD("Vivo 支付回调" + orderInfo);
        if (statusCode == 0) {
            logD("Vivo回调支付成功 我方订单号=%s", orderInfo.getCpOrderNumber());
            // 向服务器查询订单状态
            PayOrderBean payOrderBean = new PayOrderBean();
            payOrderBean.setOrderId(orderInfo.getCpOrderNumber());
            PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(), payOrderBean, new CallBackListener<OrderStatusResult>() {
                @Override
                public void onSuccess(OrderStatusResult orderStatusResult) {
                    // Only a server payStatus of 1 counts as paid; the order is then reported to
                    // vivo as a normal, not missed, order.
                    if (orderStatusResult.getPayStatus() == 1) {
                        // 向服务器查询订单状态为已支付
                        logD("支付成功 查询订单状态为支付成功");
                        // 向vivo上报订单完成
                        reportOrderComplete(orderInfo.getTransNo(), false);
                        if (mPayStatusCallBack != null) {
                            mPayStatusCallBack.paySuccessful();//通知外层游戏支付成功
                        }
                    } else {// 其他未支付情况延时向vivo查询一次掉单
                        // The 10-second delay gives the server time to see the payment before vivo
                        // is asked again.
                        ThreadPoolUtil.schedule(new Runnable() {
                            @Override
                            public void run() {
                                queryMissOrderResult(mVivoOpenId);
                            }
                        }, 10L);
                    }
                }

                @Override
                public void onFailure(int type, int code, String msg) {
                    // A failed server check is not passed to the game as a failure; it is retried
                    // later through vivo's missed-order query, whose results reach the handler
                    // from registerMissOrderEventHandler.
                    logE("支付失败 " + type + "  " + code + "  " + msg);
                    ThreadPoolUtil.schedule(new Runnable() {
                        @Override
                        public void run() {
                            queryMissOrderResult(mVivoOpenId);
                        }
                    }, 10L);
                }
            });
        } else if (statusCode == -100) {
            // The outcome is unknown, so vivo is asked at once and the missed-order handler
            // settles it with the server.
            logE("Vivo回调支付失败 未知状态（支付结果需查询确认）");
            queryMissOrderResult(mVivoOpenId);
        } else if (statusCode == -3) {
            logE("Vivo回调支付失败 支付参数不全");
            ToastUtil.show(mActivity, "支付参数不全");
            if (mPayStatusCallBack != null) {
                mPayStatusCallBack.payFailed();//通知外层游戏支付失败
            }
        } else if (statusCode == -1) {
            logE("Vivo回调取消支付");
            if (mPayStatusCallBack != null) {
                mPayStatusCallBack.closePay();//通知外层游戏取消支付
            }
        } else {
            // Every status not matched above is treated as a failure.
            if (mPayStatusCallBack != null) {
                mPayStatusCallBack.payFailed();//通知外层游戏支付失败
            }
        }
    }


    /**
     * A null activity or order returns with no callback at all. The callback replaces any earlier
     * one and is also used by the missed-order handler, so missed orders found later notify the
     * most recent pay caller.
     */
    public void pay(final Activity activity, PayOrderBean payOrderBean, PayStatusCallBack callBack) {
        if (activity == null || payOrderBean == null) {
            return;
        }
        mPayStatusCallBack = callBack;
        DialogManagePool.getInstance().showLoadingDialog(activity);
        mVivoModel.loadCreateVivoOrder(payOrderBean, new CallBackListener<CreateVivoOrderResult>() {
            @Override
            public void onSuccess(final CreateVivoOrderResult createVivoOrderResult) {
                logD("我方订单创建成功");
                DialogManagePool.getInstance().dismissLoadingDialog();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payV2(activity, createVivoOrderResult);
                    }
                });

            }

            @Override
            public void onFailure(int type, int code, String msg) {
                logE("我方订单创建失败 " + msg);
                DialogManagePool.getInstance().dismissLoadingDialog();
                ToastUtil.show(activity.getApplicationContext(), msg);
                if (mPayStatusCallBack != null) {
                    mPayStatusCallBack.payFailed();//通知外层游戏订单创建失败
                }
            }
        });
    }

    /**
     * Null until the first pay call; every read checks for null, so until then results go to
     * nobody.
     */
    private PayStatusCallBack mPayStatusCallBack;

    /**
     * Every field of the pay info, the vivo signature included, comes from the server's order
     * result; the client computes none of them. vivo reports the outcome to onVivoPayResult
     * because this object is passed as the callback.
     */
    public void payV2(Activity activity, CreateVivoOrderResult result) {
        VivoUnionSDK.payV2(
                activity,
                new VivoPayInfo.Builder()
                        .setAppId(result.getAppId())
                        .setCpOrderNo(result.getCpOrderNumber())
                        .setProductName(result.getProductName())
                        .setProductDesc(result.getProductDesc())
                        .setOrderAmount(result.getOrderAmount())
                        .setVivoSignature(result.getVivoSignature())
                        .setExtUid(result.getExtuid())
                        .setNotifyUrl(result.getNotifyUrl())
                        .build(),
                this // VivoPayCallback
        );
    }

    /**
     * For when the user agrees to the privacy terms after initSdkInApplication has run.
     */
    public void privacyAgreed(Context context) {
        VivoUnionSDK.onPrivacyAgreed(context);
    }

    //向vivo查询掉单,结果在掉单处理中回调
    public void queryMissOrderResult(String openId) {
        logD("调用Vivo查询订单状态");
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    public void registerMissOrderEventHandler(Context context) {
        logD("注册掉单处理");
        // Each missed order is checked with the server separately and in parallel, so their
        // callbacks can finish in any order. A paid order is reported to vivo as missed and fires
        // paySuccessful, so three missed orders of which two are paid fire it twice. An unpaid one
        // does nothing, and a failed check fires payFailed.
        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
            @Override
            public void process(final List<OrderResultInfo> failedOrders) {
                logD("掉单处理 查询到有" + failedOrders.size() + "条掉单");
                for (int i = 0; i < failedOrders.size(); i++) {
                    final OrderResultInfo orderResultInfo = failedOrders.get(i);
                    PayOrderBean payOrderBean = new PayOrderBean();
                    payOrderBean.setOrderId(orderResultInfo.getCpOrderNumber());
                    logD("掉单处理 查询第" + i + "条 " + payOrderBean.getOrderId());
                    // 向服务器查询掉单的订单状态,已支付则向vivo上报订单完成
                    PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(), payOrderBean, new CallBackListener<OrderStatusResult>() {
                        @Override
                        public void onSuccess(OrderStatusResult orderStatusResult) {
                            if (orderStatusResult.getPayStatus() == 1) {// 支付成功的状态
                                reportOrderComplete(orderResultInfo.getTransNo(), true);
                                if (mPayStatusCallBack != null) {
                                    mPayStatusCallBack.paySuccessful();//通知外层游戏支付成功
                                }
                            }
                        }

                        @Override
                        public void onFailure(int type, int code, String msg) {
                            if (mPayStatusCallBack != null) {
                                mPayStatusCallBack.payFailed();//通知外层游戏支付失败
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * 向Vivo报告订单完成
     *
     * @param transNo vivo交易号
     */
    public void reportOrderComplete(String transNo, boolean missedOrder) {
        // With no vivo transaction number there is nothing to report, so vivo is not told.
        if (TextUtils.isEmpty(transNo)) {
            return;
        }
        logD("支付成功通知Vivo transNo = " + transNo);
        // Wraps the single number in a one-element list to reuse the list overload.
        List<String> transNoList = new ArrayList<>();
        transNoList.add(transNo);
        reportOrderComplete(transNoList, missedOrder);
    }

    /**
     * 上报角色信息
     *
     * @param roleId     角色id
     * @param roleLevel  等级
     * @param roleName   角色名
     * @param serverId   区服id
     * @param serverName 区服名
     */
    public void reportRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        // Passes the values straight to vivo in the order given.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel, roleName, serverId, serverName));
    }


    private static final boolean PRIVACY_EXIT = true;

    /**
     * 向Vivo报告订单完成
     *
     * @param lostOrderList vivo交易号列表
     * @param missedOrder   是否为掉单
     */
    public void reportOrderComplete(List<String> lostOrderList, boolean missedOrder) {
        // All numbers in the list share one missedOrder flag and are sent to vivo in a single
        // call.
        VivoUnionSDK.reportOrderComplete(lostOrderList, missedOrder);
    }

}
