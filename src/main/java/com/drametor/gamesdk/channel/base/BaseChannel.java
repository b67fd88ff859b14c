/*
 * Abstract channel base that stores the current activity and the game's init and login listeners.
 * It turns events from the init, account and pay modules into abstract onSub* hooks that a
 * concrete channel implements. init and login only record their arguments; init also passes the
 * activity to AccountModule. The two module listener fields are not registered anywhere in this
 * class. pay installs a new listener on PayModule on every call, and onDestroy tears down the init
 * and pay modules.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.listener.AccountModuleListener;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.gamesdk.module.init.listener.InitModuleListener;
import com.drametor.gamesdk.module.pay.PayModule;
import com.drametor.gamesdk.module.pay.listener.PayModuleListener;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * Base of a channel: keeps the game's listeners and turns module events into the onSub* hooks.
 */
public abstract class BaseChannel extends Channel {

    /**
     * Holds the last activity passed to init or login; login overwrites what init stored.
     */
    protected Activity mActivity;
    /**
     * The game's init listener. Here it only ever hears a config failure, and only after the
     * subclass hook has run.
     */
    protected CallBackListener mProjectInitListener;
    protected AccountListener<String> mProjectLoginListener;

    /**
     * Activation failure is only logged, while activation success and config success do nothing.
     * Module init success goes only to onSubModuleInitSuccess, never straight to the game.
     */
    protected InitModuleListener mInitModuleListener = new InitModuleListener() {
        @Override
        public void onDeviceActivationFailed(int code, String msg) {
            LogUtil.e("设备激活失败 " + code + " " + msg);
        }

        @Override
        public void onDeviceActivationSuccess() {
        }

        @Override
        public void onGetConfigSuccess(GameConfigResult config) {
        }

        @Override
        public void onModuleInitSuccess(GameConfigResult config) {
            onSubModuleInitSuccess(config);
        }

        @Override
        public void onGetConfigFailed(int code, String msg) {
            // The subclass hook runs first. The game is told only if init was called with a
            // non-null listener.
            onSubGetConfigFailed(code, msg);
            if (mProjectInitListener != null) {
                mProjectInitListener.onFailure(code, msg);
            }
        }
    };

    protected AccountModuleListener mAccountModuleListener = new AccountModuleListener() {
        @Override
        public void onLoginSuccess(LoginResult loginResult) {
            onSubLoginSuccess(loginResult);
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            // mProjectLoginListener is called without a null check, so login must have run before
            // a failure is delivered. The subclass hook gets only the message; the game gets both
            // code and message.
            onSubLoginFailed(msg);
            mProjectLoginListener.onFailure(code, msg);
        }

        @Override
        public void onSwitchAccount() {
            onSubSwitchAccount();
        }

        @Override
        public void onCheckRealName(String type, CheckRealNameResult result) {
            onSubCheckRealName(type, result);
        }

        @Override
        public void onHeart(ResponseResult<LoginResult> result) {
            onSubHeart(result);
        }
    };

    /**
     * The account module gets the activity here too, so the questionnaire can show before login.
     */
    @Override
    public void init(Activity activity, String appid, String appKey, String channel, CallBackListener callBackListener) {
        mActivity = activity;
        mProjectInitListener = callBackListener;
        AccountModule.getInstance().init(activity);
    }

    @Override
    public void login(Activity activity, AccountListener<String> accountListener) {
        mActivity = activity;
        // Only records the activity and listener; the base starts no login request itself.
        mProjectLoginListener = accountListener;
    }

    @Override
    public void pay(String orderId, String productId, String productName, String productDesc, String price,
                    String roleId, String roleName, String roleLevel, int serverId, String serverName,
                    PayStatusCallBack payStatusCallBack) {
        // Each call replaces the listener on PayModule with one that forwards all five pay events
        // to the onSub* hooks. None of the order or role arguments, nor payStatusCallBack, are
        // used in this base.
        PayModule.getInstance().setPayModuleListener(new PayModuleListener() {
            @Override
            public void onCheckOrderStatusSuccess(OrderStatusResult result) {
                onSubCheckOrderStatusSuccess(result);
            }

            @Override
            public void onCreateOrderSuccess(CreateOrderResult result) {
                onSubCreateOrderSuccess(result);
            }

            @Override
            public void onCreateOrderFailed(int code, String msg) {
                onSubCreateOrderFailed(code, msg);
            }

            @Override
            public void onCheckOrderStatusFailed() {
                onSubCheckOrderStatusFailed();
            }

            @Override
            public void onPayClose() {
                onSubPayClose();
            }
        });
    }

    /**
     * The channel itself hands the load to {@link BaseChannelInit}.
     */
    @Override
    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
    }

    @Override
    public void showQuestionnaire(String url, String type, SDKQuestionnaireCallback sdkQuestionnaireCallback) {
        // Only stores the callback on AccountModule; url and type are not used here.
        AccountModule.getInstance().setQuestionnaireCallback(sdkQuestionnaireCallback);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the init and pay modules are destroyed; AccountModule is left untouched.
        InitModule.getInstance().onDestroy(activity);
        PayModule.getInstance().onDestroy(activity);
    }

    /**
     * Each onSub* hook below is called only from the module listeners in this class, one hook per
     * module event.
     */
    public abstract void onSubModuleInitSuccess(GameConfigResult config);

    public abstract void onSubGetConfigFailed(int code, String msg);

    public abstract void onSubLoginSuccess(LoginResult loginResult);

    public abstract void onSubLoginFailed(String msg);

    public abstract void onSubSwitchAccount();

    public abstract void onSubCheckRealName(String type, CheckRealNameResult result);

    public abstract void onSubHeart(ResponseResult<LoginResult> loginResult);

    public abstract void onSubCreateOrderSuccess(CreateOrderResult createOrderResult);

    public abstract void onSubCreateOrderFailed(int errorCode, String msg);

    public abstract void onSubCheckOrderStatusSuccess(OrderStatusResult orderStatusResult);

    public abstract void onSubCheckOrderStatusFailed();

    public abstract void onSubPayClose();
}
