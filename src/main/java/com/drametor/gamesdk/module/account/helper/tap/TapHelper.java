/*
 * Connects the TapTap login, moment, connect and update SDKs to the game SDK's account flow. Each
 * Tap step runs only for the Tap channel types and when the Tap library is present. One shared
 * instance holds the caller's login callback and flags for SDK readiness and for an open login
 * screen. init must run on an Activity before login can proceed. A login asked for earlier is
 * parked in MemoryCache as a "want login" flag with a loading dialog, and init replays it once
 * setup is done. Both paths end by exchanging the Tap token for the game's own account through
 * ChannelModel, and the result reaches the stored callback.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.callback.ViewOnClickCallback;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.common.view.dialog.MessageDialog;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.helper.tap.net.ChannelModel;

/**
 *  taptap 登录
 */
public class TapHelper {

    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile TapHelper INSTANCE;
    /**
     * Replaced on every login call and read by the Tap result callbacks registered in init, so
     * results always go to the most recent caller.
     */
    private ITapLoginCallback mITapLoginCallback;
    /**
     * Set only at the end of init's UI-thread block, after the login callback is registered; login
     * and showTapFloatView check it before touching the Tap SDK.
     */
    private boolean mSDKIsInit = false; // taptap sdk 是否初始化
    /**
     * Stops the Tap login screen from opening twice; login sets it, and it is cleared by each Tap
     * result, by the existing-token path and by switchAccount.
     */
    private boolean mLoginShow = false; // taptap 登录框是否显示
    /**
     * Only tracks whether TapUpdate has been initialised, so tapUpdate calls TapUpdate.init once
     * per instance.
     */
    private boolean mIsInitTapSDK = false;

    private final ChannelModel mChannelModel = new ChannelModel();

    public static TapHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (TapHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TapHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Probes for the Tap login class by reflection, so callers can bail out instead of crashing
     * when the Tap library is not bundled.
     */
    private boolean hasTapSDK() {
        try {
            Class.forName("com.taptap.sdk.TapLoginHelper");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void logD(String msg, Object... args) {
        LogUtil.dTag("YW_Tap", msg, args);
    }

    private void logE(String msg, Object... args) {
        LogUtil.eTag("YW_Tap", msg, args);
    }

    /**
     * Exchanges the Tap mac key and access token for a game account; the loading dialog shown here
     * is dismissed on both outcomes.
     */
    private void ownLogin(Activity context, String macKey, String token) {
        DialogManagePool.getInstance().showLoadingDialog(context);
        mChannelModel.loadLogin(macKey, token, new CallBackListener<LoginResult>() {
            @Override
            public void onFailure(int type, int code, String msg) {
                // Substitutes a placeholder so the log, the failure listener and the toast never
                // get an empty message.
                if (TextUtils.isEmpty(msg))
                    msg = "null!";
                logE("我方登录失败: " + msg);
                DialogManagePool.getInstance().dismissLoadingDialog();
                // The error code, not the request type, is what gets passed to the account module.
                AccountModule.getInstance().getLoginResultCallBackListener().onFailure(code, msg);
                ToastUtil.show(context, msg);
                SharePreferencesCache.setIsTapLogin(false); // 设置非taplogin
                if (mITapLoginCallback!= null){
                    mITapLoginCallback.onLoginFailed();
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                logD("我方登录成功");
                DialogManagePool.getInstance().dismissLoadingDialog();
                // Success reaches only the stored callback, while failure above also notifies the
                // account module's login listener and shows a toast.
                if (mITapLoginCallback != null){
                    mITapLoginCallback.onLoginSuccess(loginResult);
                }
            }
        });
    }

    /**
     * Returns without touching the Tap SDK when the channel is not Tap, the library is absent, or
     * the client id or token from ChannelConstant is empty.
     */
    public void init(Activity context) {
        Log.d("YW_", "Tap: 231214");
        logD("调用初始化");
        if (!isTapType(context)) {
            // 非Tap类型
            LogUtil.d("非Tap类型");
            return;
        }
        if (!hasTapSDK()) {
            ToastUtil.show(context, "没有TapSDK");
            return;
        }

        String clientId = ChannelConstant.getClientId(context);
        String clientToken = ChannelConstant.getClientToken(context);
        logD("clientId: " + clientId);

        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientToken)) {
            ToastUtil.show(context, "缺少配置参数");
            logE("缺少配置参数");
            return;
        }

        // All Tap setup runs on the UI thread, and mSDKIsInit is only set inside this runnable, so
        // a login called just after init may still be parked.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化 TapSDK
                TapLoginHelper.init(context, clientId);

                // This one callback serves every later startTapLogin; a success goes straight to
                // ownLogin with the token's mac key and access token.
                TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                    @Override
                    public void onLoginSuccess(AccessToken token) {
                        logD("登录成功");
                        mLoginShow = false;
                        ownLogin(context, token.mac_key, token.access_token);
                    }

                    @Override
                    public void onLoginError(AccountGlobalError e) {
                        logE("登录失败: " + e.getErrorDescription());
                        ToastUtil.show(context, e.getErrorDescription());
                        mLoginShow = false;
                        SharePreferencesCache.setIsTapLogin(false); // 设置非taplogin
                        if (mITapLoginCallback != null) {
                            mITapLoginCallback.onLoginFailed();
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        logE("登录取消");
                        mLoginShow = false;
                        if (mITapLoginCallback != null) {
                            mITapLoginCallback.onLoginCancel();
                        }

                    }
                });
                mSDKIsInit = true;

                // 初始化 TapMoment
                TapMoment.init(context, clientId);

                // 初始化 TapConnect
                TapConnect.init(context, clientId, clientToken, true);

                // Hides the TapConnect entry right after setup; the call is not a no-op here
                // because mSDKIsInit was set above.
                showTapFloatView(false);

                // 如果在SDK初始化之前想去登录，这里获取到wantLogin = true，则进行登录
                if (MemoryCache.getInstance().isWantLogin()) {
                    // The flag is cleared before login is called again so the request is not
                    // replayed twice; the callback saved by the parked login call is reused.
                    MemoryCache.getInstance().setWantLogin(false);
                    DialogManagePool.getInstance().dismissLoadingDialog();
                    login(context, mITapLoginCallback);
                }
            }
        });

    }


    public boolean isTapType(Context context) {
        if (context == null) {
            return false;
        }

        // 获取配置的渠道类型，以及配置的tap信息
        int sdkType = BundleUtils.getSDKType(context);
        // Only SDK type codes 17 and 18 qualify, and then only when the ywxs_tap_sdk boolean is
        // true; for example type 17 with the flag absent gives false.
        return (sdkType == 18 || sdkType == 17)
                && BundleUtils.getMetaBoolValue(context, "ywxs_tap_sdk", false);
    }

    public void login(Activity context, ITapLoginCallback channelCallBack) {
        mITapLoginCallback = channelCallBack;
        logD("调用登录 231214");
        if (!isTapType(context)) {
            // 非Tap类型
            LogUtil.d("非Tap类型");
            if (mITapLoginCallback != null) {
                mITapLoginCallback.onLoginFailed();
            }
            return;
        }

        if (!hasTapSDK()) {
            ToastUtil.show(context, "没有TapSDK");
            if (mITapLoginCallback != null) {
                mITapLoginCallback.onLoginFailed();
            }
            return;
        }

        // SDK没初始化好，记下想登录，初始化完成后再登录
        if (!mSDKIsInit) {
            // Parked request: init later sees this flag, dismisses the loading dialog and calls
            // login again with the callback stored above.
            MemoryCache.getInstance().setWantLogin(true);
            DialogManagePool.getInstance().showLoadingDialog(context);
            return;
        }

        // A second login while the Tap screen is open returns silently, without calling the
        // callback.
        if (mLoginShow) return;

        mLoginShow = true;
        // 调用登录
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                // An existing Tap token skips the login screen and goes straight to the token
                // exchange; otherwise the result callback registered in init continues the flow.
                if (accessToken != null) {
                    logD("当前已经登录");
                    mLoginShow = false;
                    ownLogin(context, accessToken.mac_key, accessToken.access_token);
                } else {
                    // 拉起用户登录界面
                    TapLoginHelper.startTapLogin(context, new String[]{"public_profile"});
                }
            }
        });
    }


    /**
     * Does nothing until init has finished, or when the Tap library is missing.
     */
    public void showTapFloatView(boolean visible) {
        if (!mSDKIsInit) return;
        if (!hasTapSDK()) return;
        TapConnect.setEntryVisible(visible);
    }


    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        logD("切换账号");
        if (!isTapType(activity)) {
            // 非Tap类型
            LogUtil.d("非Tap类型");
            return;
        }
        if (!hasTapSDK()) {
            ToastUtil.show(activity, "没有TapSDK");
            return;
        }
        // After the Tap logout the next login finds no current token and opens the Tap screen;
        // mLoginShow is reset so that login is not blocked.
        TapLoginHelper.logout();
        mLoginShow = false;
        AccountModule.getInstance().switchAccount();
    }

    /**
     * Unlike init, this skips the channel and library checks: it initialises TapUpdate on first
     * use, then shows a dialog whose button starts the game update.
     */
    public void tapUpdate(Activity activity) {

        if (!mIsInitTapSDK) {
            String clientId = ChannelConstant.getClientId(activity);
            String clientToken = ChannelConstant.getClientToken(activity);
            TapUpdate.init(activity, clientId, clientToken);
            mIsInitTapSDK = true;
        }

        try {
            MessageDialog messageDialog = new MessageDialog(activity, activity);
            messageDialog.setViewOnClickCallback(new ViewOnClickCallback() {
                @Override
                public void onClick() {
                    TapUpdate.updateGame(activity, new TapUpdateCallback() {
                        @Override
                        public void onCancel() {
                            logD("取消更新");
                        }
                    });
                }
            });
            messageDialog.show("您好！已识别到游戏当前有版本更新，为了您的游戏体验，请前往TapTap下载最新游戏包", "立即前往");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, e.getMessage());
        }

    }
}
