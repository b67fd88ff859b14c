/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.unionsdk.p.g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Login answers the current test account, payV2 answers {@link #setPayResult}'s
 * status (default -1, cancelled), paid orders stay "missed" until reported complete.
 */
public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    private static String sOpenId = "vivo_open_1";
    private static String sAuthToken = "vivo_token_1";
    private static int sPayResult = -1;
    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderHandler;
    private static boolean sPrivacyAgreed;
    private static VivoRoleInfo sRoleInfo;
    private static final List<VivoPayInfo> sPayInfos = new ArrayList<>();
    /** Paid, not yet completed orders. */
    private static final List<OrderResultInfo> sMissOrders = new ArrayList<>();
    private static final List<String> sCompletedTransNos = new ArrayList<>();

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        final String openId = sOpenId;
        final String authToken = sAuthToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sAccountCallback != null) {
                    sAccountCallback.onVivoAccountLogin("vivo_" + openId, openId, authToken);
                }
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        Log.d(TAG, "payV2 " + payInfo);
        sPayInfos.add(payInfo);
        final int status = sPayResult;
        final OrderResultInfo result = new OrderResultInfo(payInfo.getCpOrderNo(), "T" + payInfo.getCpOrderNo());
        if (status == 0) {
            sMissOrders.add(result);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(status, result);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderHandler = handler;
    }

    /** Hands the paid, not completed orders to the missed-order handler. */
    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> orders = new ArrayList<>(sMissOrders);
        if (sMissOrderHandler == null || orders.isEmpty()) {
            return;
        }
        final MissOrderEventHandler handler = sMissOrderHandler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.process(orders);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean missedOrder) {
        sCompletedTransNos.addAll(transNos);
        Iterator<OrderResultInfo> it = sMissOrders.iterator();
        while (it.hasNext()) {
            if (transNos.contains(it.next().getTransNo())) {
                it.remove();
            }
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        sRoleInfo = roleInfo;
    }

    public static void onPrivacyAgreed(Context context) {
        sPrivacyAgreed = true;
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onExitCancel())
                .show();
    }

    /** enable: publishes the app's launchable activities as dynamic shortcuts; else removes them all. */
    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        if (enable) {
            new g().loadDynamicShortcuts(context, callback);
            return;
        }
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
        if (callback != null) {
            callback.onDynamicShortcutsStatus(0);
        }
    }

    /** Test hook: the account the next login answers. */
    public static void setTestAccount(String openId, String authToken) {
        sOpenId = openId;
        sAuthToken = authToken;
    }

    /** Test hook: the status the next payV2 answers. */
    public static void setPayResult(int payResult) {
        sPayResult = payResult;
    }

    public static List<VivoPayInfo> getPayInfos() {
        return sPayInfos;
    }

    public static List<String> getCompletedTransNos() {
        return sCompletedTransNos;
    }

    public static VivoRoleInfo getLastRoleInfo() {
        return sRoleInfo;
    }

    public static boolean isPrivacyAgreed() {
        return sPrivacyAgreed;
    }
}
