/*
 * Singleton for the work done after a successful login. It shows the first announcement, builds
 * the real-name result and hands it to the account module's listener, and keeps a heartbeat
 * request on a five-minute main-thread timer. checkRealNameLogin turns that result into the game's
 * login success or failure. Heartbeat replies go to the same listener's onHeart.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.ArticleDataBean;
import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.view.AnnouncementDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Steps after a successful login: announcement, real-name check, heartbeat.
 */
public class BaseChannelAccount {

    /**
     * 300000 ms. Both the first beat after login and every later beat wait this long.
     */
    private static final long HEART_INTERVAL = 5 * 60 * 1000L;

    private static volatile BaseChannelAccount INSTANCE;

    /**
     * Bound to the main looper, so beats start on the main thread and removeCallbacks can find the
     * pending one.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends a beat, then posts itself again, so the chain runs until removeCallbacks stops it. The
     * repost neither waits for nor depends on the reply.
     */
    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            heart();
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    /**
     * Lazy creation with a double check. INSTANCE is volatile, so no other thread can see a
     * half-built object.
     */
    public static BaseChannelAccount getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseChannelAccount.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BaseChannelAccount();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Tells the game the login (as JSON) when it may play now.
     */
    public void checkRealNameLogin(Activity activity, CheckRealNameResult result, AccountListener<String> listener) {
        // If play is allowed, the LoginResult is serialized with Gson and passed as the success
        // string. Otherwise the game gets code -1 and a fixed message.
        if (result.isCanPlay()) {
            listener.onSuccess(new Gson().toJson(result.getLoginResult()));
        } else {
            listener.onFailure(-1, "当前时段不可进行游戏");
        }
    }

    /**
     * 公告: shows the first article of the login result, if any.
     */
    public void onLoginSuccessCheckAnnouncementAction2(LoginResult loginResult) {
        List<ArticleDataBean> articles = loginResult.getArticle();
        if (articles == null || articles.isEmpty()) {
            return;
        }
        // The dialog is built on the activity that AccountModule holds, and it is added to
        // DialogManagePool before it is shown.
        Activity activity = AccountModule.getInstance().getActivity();
        AnnouncementDialog dialog = new AnnouncementDialog(activity, activity,
                MappingDerUtil.getResource(activity, "style", "yw_common_dialog"));
        DialogManagePool.getInstance().add(dialog);
        dialog.show(articles.get(0));
    }

    /**
     * 实名认证: a missing can_play counts as allowed.
     */
    public void onLoginSuccessCheckRealNameAction3(LoginResult loginResult) {
        // can_play null gives true, 0 gives false, and 1 or any other number gives true.
        CheckRealNameResult result = new CheckRealNameResult(loginResult,
                loginResult.getCanPlay() == null || loginResult.getCanPlay() != 0);
        // Delivered through whatever AccountModuleListener the account module holds, with type
        // "login".
        AccountModule.getInstance().getAccountModuleListener().onCheckRealName("login", result);
    }

    /**
     * 心跳: every 5 minutes; each login restarts the timer.
     */
    public void onLoginSuccessTimerAction4(LoginResult loginResult) {
        // Removing first keeps a single timer chain even after repeated logins; loginResult itself
        // is not read.
        mHandler.removeCallbacks(mHeartRunnable);
        mHandler.postDelayed(mHeartRunnable, HEART_INTERVAL);
    }

    /**
     * The whole response goes to the listener, so the full ResponseResult is taken from Retrofit.
     */
    private void heart() {
        // Starts from a fresh common map plus the stored token. rmNullMap filters it before it is
        // logged and signed, so the signature covers the same map that is sent.
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("access_token", SharePreferencesCache.getToken());
        HashMap<String, Object> request = Urls.rmNullMap(map);
        Urls.printRequestLog(Urls.HEARTBEAT_EVENT, request);
        SDKRequestExecutor.getRequestAPI().login(Urls.HEARTBEAT_EVENT, request, SDKRequestExecutor.sign(request))
                .enqueue(new Callback<ResponseResult<LoginResult>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<LoginResult>> call, Response<ResponseResult<LoginResult>> response) {
                        // A null body, which Retrofit gives for an unsuccessful HTTP status, is
                        // ignored. A failure is only logged, and the timer keeps running either
                        // way.
                        if (response.body() != null) {
                            AccountModule.getInstance().getAccountModuleListener().onHeart(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<LoginResult>> call, Throwable t) {
                        LogUtil.e("心跳失败 " + t.getMessage());
                    }
                });
    }
}
