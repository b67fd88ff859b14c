/*
 * Singleton that holds the host activity, a listener for account events and a questionnaire
 * callback. Server login results arrive through mLoginResultCallBackListener, which callers obtain
 * from getLoginResultCallBackListener and pass to a login request. On success that callback stores
 * the token and clears the switch-account flag. switchAccount clears the token and sets the flag,
 * which stays set until the next successful login. init must run before showQuestionnaire, because
 * that method builds its WebView and dialog from the stored activity.
 */
package com.drametor.gamesdk.module.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.account.listener.AccountModuleListener;

/**
 * 账号模块: SDK 登录结果、切换账号、问卷
 */
public class AccountModule {

    /**
     * volatile so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile AccountModule INSTANCE;

    private Activity mActivity;
    private AccountModuleListener mAccountModuleListener;
    private SDKQuestionnaireCallback mQuestionnaireCallback;
    /**
     * Set by switchAccount and cleared by a successful login; read through
     * isShowSwitchAccountLogin.
     */
    private boolean mIsShowSwitchAccountLogin;

    /**
     * Receives the SDK server login: stores the token and tells the module listener.
     */
    private final CallBackListener<LoginResult> mLoginResultCallBackListener = new CallBackListener<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            SharePreferencesCache.setToken(loginResult.getAccessToken());
            mIsShowSwitchAccountLogin = false;
            // The token is stored even when no listener is set yet; the event itself is then
            // dropped.
            if (mAccountModuleListener != null) {
                mAccountModuleListener.onLoginSuccess(loginResult);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (mAccountModuleListener != null) {
                mAccountModuleListener.onLoginFailed(code, msg);
            }
        }
    };

    public static AccountModule getInstance() {
        // The lock is taken only while INSTANCE is still null, and the second check stops two
        // threads from each creating an instance.
        if (INSTANCE == null) {
            synchronized (AccountModule.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountModule();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setAccountModuleListener(AccountModuleListener accountModuleListener) {
        mAccountModuleListener = accountModuleListener;
    }

    public AccountModuleListener getAccountModuleListener() {
        return mAccountModuleListener;
    }

    public CallBackListener<LoginResult> getLoginResultCallBackListener() {
        return mLoginResultCallBackListener;
    }

    /**
     * 切换账号: 清除 token, 标记切换登录
     */
    public void switchAccount() {
        SharePreferencesCache.setToken("");
        mIsShowSwitchAccountLogin = true;
        // The listener is told only after the token is cleared and the flag set, so it already
        // sees the switched state.
        if (mAccountModuleListener != null) {
            mAccountModuleListener.onSwitchAccount();
        }
    }

    public boolean isShowSwitchAccountLogin() {
        return mIsShowSwitchAccountLogin;
    }

    public void setQuestionnaireCallback(SDKQuestionnaireCallback questionnaireCallback) {
        mQuestionnaireCallback = questionnaireCallback;
    }

    /**
     * 显示问卷页面, 关闭时回调 {@link SDKQuestionnaireCallback#onClose()}
     *
     * @param type 问卷方式 (not used by this page)
     */
    public void showQuestionnaire(String url, String type) {
        WebView webView = new WebView(mActivity);
        // JavaScript and DOM storage are enabled, and a plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(webView);
        // Any dismissal counts, including the back key or an outside touch, because the dialog
        // keeps its default cancelable setting; the callback field is read at dismissal time, so a
        // callback set later still applies.
        dialog.setOnDismissListener(d -> {
            if (mQuestionnaireCallback != null) {
                mQuestionnaireCallback.onClose();
            }
        });
        dialog.show();
        // The full-screen size is set after show() so the default dialog sizing applied when the
        // window appears does not replace it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
