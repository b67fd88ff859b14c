/*
 * Runs the SDK's start-up as a singleton reached through three calls. attachBaseContext forwards
 * to YYSDK. initApplication stores the application context, sets up preferences and a chained
 * crash handler, and detects the packaging SDK type. init, called from an activity, may first show
 * a protocol dialog; realInit then stores the game id, key and version, registers a network
 * receiver, probes for an ad SDK, and starts startInit one second later. startInit sends the error
 * log, requests the game config through InitPresenter, activates the device and reports the level.
 * When the network reconnects, the two request statuses decide what is retried; presenter
 * callbacks are forwarded to the InitModuleListener, and the first module success starts the
 * statistics SDK once.
 */
package com.drametor.gamesdk.module.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.drametor.gamesdk.common.base.BaseModule;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.channel.ChannelManager;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.ApkInstallTask;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MD5Util;
import com.drametor.gamesdk.common.utils.MwUtils;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.common.view.dialog.FrontProtocolDialog;
import com.drametor.gamesdk.module.account.helper.tap.TapHelper;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.init.broadcase.NetStateChangeObserver;
import com.drametor.gamesdk.module.init.broadcase.NetworkChangeReceiver;
import com.drametor.gamesdk.module.init.handler.CrashHandler;
import com.drametor.gamesdk.module.init.listener.InitModuleListener;
import com.drametor.gamesdk.module.init.mvp.IInitV;
import com.drametor.gamesdk.module.init.mvp.InitPresenter;
import com.drametor.mwsdk.YYSDK;
import com.drametor.mwsdk.plugins.YYStatistics;

/**
 * 初始化流程总结:
 * 【1】 游戏调用 attachBaseContext
 * 【2】 游戏再在 Application 中调用 initApplication 初始化 Context
 * 【3】 在启动页面调用 init 初始化 SDK、网络状态监听器，获取配置、设备激活，返回初始化结果
 * 初始化成功后调用 initStatisticsSDK 初始化统计SDK
 */
public class InitModule extends BaseModule implements IInitV, NetStateChangeObserver {

    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile InitModule INSTANCE;

    private Application mApplication;
    private Context mApplicationContext;

    private FrontProtocolDialog mFrontProtocolDialog;
    private final InitPresenter mInitPresenter;

    /**
     * Only ApiStatusFail makes onNetConnected resend the request. The field is public, so code
     * outside this class can change it.
     */
    public ApiStatus mConfigApiStatus = ApiStatus.ApiStatusUnknow;  // 获取游戏配置的 api 请求状态
    public ApiStatus mDeviceLogApiStatus = ApiStatus.ApiStatusUnknow;  // 设备激活的 api 请求状态

    /**
     * Changed only through setInitState, which also copies it into MemoryCache.
     */
    private boolean mInitState;  // 初始化状态
    /**
     * Set in realInit when the ad SDK class is found; it is never reset to false.
     */
    private boolean mHasJuHeADSdk;  // 是否接入聚合广告SDK
    private boolean mIsInitOpenStatisticsSDK = false; // 是否初始化了统计数据SDK
    private InitModuleListener mInitModuleListener;
    private NetworkChangeReceiver mNetworkChangeReceiver;

    private MwUtils.MwType mCurrentMwType;

    private InitModule() {
        mInitPresenter = new InitPresenter();
    }

    /**
     * 设备激活
     */
    private void deviceActivation() {
        // Marked as in progress before the call, so a reconnect during the request does not resend
        // it.
        mDeviceLogApiStatus = ApiStatus.ApiStatusReqing;
        DataLogModule.getInstance().deviceActivation(new CallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                onDeviceActivationSuccess();
                mDeviceLogApiStatus = ApiStatus.APiStatusSuccess;
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("InitModule 设备激活失败");
                if (mInitModuleListener != null) {
                    mInitModuleListener.onDeviceActivationFailed(code, msg);
                }
                // The failed state is what lets onNetConnected run activation again.
                mDeviceLogApiStatus = ApiStatus.ApiStatusFail;
            }
        });
    }

    /**
     * 单例
     */
    public static InitModule getInstance() {
        // The first check skips the lock once the instance exists; the second stops two threads
        // from both creating one.
        if (INSTANCE == null) {
            synchronized (InitModule.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitModule();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 打包SDK 初始化操作
     */
    private void mwInitApplication() {
        // Called from initApplication for type BD, or from realInit for TT, KS, UC, IQIYI and GDT.
        // Any other type never initializes the packaging SDK.
        YYSDK.getInstance().onApplicationInit(mApplication,
                PhoneParameterUtils.getInstance().getStatisticsAppId(),
                PhoneParameterUtils.getInstance().getStatisticsAppName(),
                PhoneParameterUtils.getInstance().getStatisticsSerialNumber());
    }

    private void realInit(Activity activity, String gameId, String key, String gv, InitModuleListener initModuleListener) {
        LogUtil.d("开始初始化逻辑 gv = " + gv);
        // These five types start the packaging SDK here, after the user has agreed to any protocol
        // dialog, rather than in Application start-up like BD.
        if (mCurrentMwType != null && (
                mCurrentMwType == MwUtils.MwType.TT ||
                        mCurrentMwType == MwUtils.MwType.KS ||
                        mCurrentMwType == MwUtils.MwType.UC ||
                        mCurrentMwType == MwUtils.MwType.IQIYI ||
                        mCurrentMwType == MwUtils.MwType.GDT)) {
            LogUtil.d("在realInit中初始化打包SDK " + mCurrentMwType.getTypeName());
            // 【渠道打包SDK】 初始化打包SDK
            mwInitApplication();
        }

        // The loading dialog appears only when MemoryCache reports that a login is wanted.
        if (MemoryCache.getInstance().isWantLogin()) {
            DialogManagePool.getInstance().showLoadingDialog(activity, "初始化中");
        }
        MemoryCache.getInstance().setGameId(gameId);
        // The key goes both to MD5Util for signing and to MemoryCache, and must be set before
        // startInit sends signed requests.
        MD5Util.key = key;
        MemoryCache.getInstance().setAppKey(key);
        PhoneParameterUtils.gameVersion = gv;
        PhoneParameterUtils.getInstance().initOAID(activity);
        PhoneParameterUtils.getInstance().init(activity);

        registerNetworkReceiver(activity);
        // 判断下是否存在聚合广告SDK
        try {
            // The presence of this class is taken to mean the aggregated ad SDK is linked; if it
            // is absent, only a log line is written.
            Class.forName("com.bytedance.msdk.api.TTPrivacyConfig");
            mHasJuHeADSdk = true;
            MemoryCache.getInstance().setHasJuHeADSdk(true);
            LogUtil.d("当前已经接入聚合广告SDK");
        } catch (ClassNotFoundException e) {
            LogUtil.e("当前没有接入聚合广告SDK");
        }

        // startInit runs 1000 ms later on sApiHandler, not on the caller's stack.
        sApiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startInit(activity);
            }
        }, 1000);
    }

    /**
     * 注册网络监听器
     */
    private void registerNetworkReceiver(Activity activity) {
        // Any exception is only printed; without a receiver, no retry happens on reconnect.
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver lives on the application context, so any activity's onDestroy can
            // remove it; the one of an earlier init is removed once its successor is registered.
            NetworkChangeReceiver oldReceiver = mNetworkChangeReceiver;
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            mNetworkChangeReceiver.add(this);
            activity.getApplicationContext().registerReceiver(mNetworkChangeReceiver, filter);
            if (oldReceiver != null) {
                activity.getApplicationContext().unregisterReceiver(oldReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 错误日志上报
     */
    private void reportErrorLog() {
        // Uses the context saved by initApplication, so initApplication must have run first.
        DataLogModule.getInstance().reportErrorLog(mApplicationContext);
    }

    /**
     * 开始初始化 ( 错误日志上报 -> 请求游戏配置 -> 设备激活 -> 等级上报 )
     */
    private void startInit(Activity activity) {
        // The device id must be in MemoryCache before the requests go out; the error log is sent
        // here, once the game id and key are set, so it is signed for this game.
        MemoryCache.getInstance().setDeviceId(PhoneParameterUtils.getInstance().getDeviceId());
        // Called after the device id is cached and before the config and activation requests go
        // out.
        reportErrorLog();
        getGameConfiguration();
        deviceActivation();
        // 等级上报
        DataLogModule.getInstance().reportLevelNow(mApplicationContext, null);
    }

    public void attachBaseContext(Application application, Context baseContext) {
        // Meant for the Application's attachBaseContext, before initApplication.
        YYSDK.getInstance().onAppAttachBaseContext(application, baseContext);
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public ApiStatus getConfigApiStatus() {
        return mConfigApiStatus;
    }

    public ApiStatus getDeviceLogApiStatus() {
        return mDeviceLogApiStatus;
    }

    public void getGameConfiguration() {
        // In progress from here until the presenter's result; a retry happens only after the
        // status becomes Fail.
        mConfigApiStatus = ApiStatus.ApiStatusReqing;
        mInitPresenter.getGameConfiguration(this);
    }

    public void init(final Activity activity, final String gameId, final String key, String gv,
                     final InitModuleListener initModuleListener, boolean showFrontProtocolDialog) {
        mActivity = activity;
        mInitModuleListener = initModuleListener;
        Log.d("YW_", "当前渠道id: " + BundleUtils.getSDKChannelId(activity));
        // A non-empty manifest value replaces the gv argument: with gv "1.0" and a manifest value
        // of "1.2", init continues with "1.2".
        String newGv = BundleUtils.getGv(activity);//从清单文件读取版本号
        if (!TextUtils.isEmpty(newGv)) {
            gv = newGv;
            LogUtil.d("从清单文件读取gv = " + newGv);
        }
        // Effectively final copy, so the anonymous Runnable can capture it.
        final String finalGv = gv;
        Runnable initApiRunnable = new Runnable() {
            @Override
            public void run() {
                realInit(activity, gameId, key, finalGv, initModuleListener);
            }
        };
        // The protocol dialog is shown only when the caller asks for it and the user has not yet
        // agreed. A second init while it is open returns at once, although mActivity and the
        // listener have already been replaced.
        if (showFrontProtocolDialog && !SharePreferencesCache.getAgreeGuide()) {
            if (mFrontProtocolDialog != null && mFrontProtocolDialog.isShowing()) {
                return;
            }
            mFrontProtocolDialog = new FrontProtocolDialog(activity);
            mFrontProtocolDialog.show(new FrontProtocolDialog.OnFrontProtocolListener() {
                @Override
                public void onConfirm() {
                    initApiRunnable.run();
                }

                @Override
                public void onCancel() {
                    // Declining finishes the activity and ends the process, so init never
                    // continues.
                    if (activity instanceof Activity) {
                        activity.finish();
                    }
                    System.exit(0);
                }
            });
        } else {
            initApiRunnable.run();
        }
    }

    public void initApplication(final Application application, final Context context) {
        mApplication = application;
        mApplicationContext = context;
        LogUtil.init(mApplicationContext);
        // 初始化SharePreferencesCache
        new SharePreferencesCache(mApplicationContext).init();
        MemoryCache.getInstance().setApplicationContext(mApplicationContext);
        // 初始化 UncaughtExceptionHandler 用于错误抓取
        final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, exceptionHandler));
        PhoneParameterUtils.getInstance().obtainOtherID(mApplicationContext);
        ChannelManager.init(application);
        //初始化多渠道sdk
        mCurrentMwType = MwUtils.getCurrentMwType(context);
        if (mCurrentMwType != null) {
            LogUtil.d("currentMwType " + mCurrentMwType.getTypeName());
            // 【渠道打包SDK】 初始化打包SDK
            if (mCurrentMwType == MwUtils.MwType.BD) {
                LogUtil.d("在Application onCreate 中初始化打包SDK " + mCurrentMwType.getTypeName());
                mwInitApplication();
            }
        } else {
            LogUtil.e("当前没有打包SDK");
        }
    }

    public void initStatisticsSDK() {
        // The flag is set before YYSDK.init, so repeated success callbacks start the SDK only
        // once.
        if (mIsInitOpenStatisticsSDK) {
            return;
        }
        LogUtil.d("初始化统计SDK: " + MemoryCache.getInstance().isOpenStatisticsSdk());
        // 防止重复初始化
        mIsInitOpenStatisticsSDK = true;
        YYSDK.getInstance().init(mApplicationContext,
                MemoryCache.getInstance().isOpenStatisticsSdk(),
                DataLogModule.getInstance(),
                PhoneParameterUtils.getInstance().getStatisticsAppId(),
                PhoneParameterUtils.getInstance().getStatisticsAppName());
        // 手动调用一次统计
        if (mActivity != null) {
            // mActivity is the activity passed to init; if init was never called, no resume is
            // reported.
            YYStatistics.getInstance().onResume(mActivity);
        }
    }

    public boolean isHasJuHeADSdk() {
        return mHasJuHeADSdk;
    }

    public boolean isInitState() {
        return mInitState;
    }

    @Override
    public void needShowUpdate(String versionName, String updatePath) {
        // tap平台 需要调用sdk更新
        if (TapHelper.getInstance().isTapType(mApplicationContext)) {
            TapHelper.getInstance().tapUpdate(mActivity);
        } else {
            DialogManagePool.getInstance().showUpdateDialog(mActivity, versionName, updatePath);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The receiver is unregistered and the listener cleared, so later results from the
        // presenter or from activation reach no listener.
        if (mNetworkChangeReceiver != null) {
            try {
                // The receiver is removed from the application context it was registered on. A
                // failure here is only printed, and the reference is cleared either way.
                activity.getApplicationContext().unregisterReceiver(mNetworkChangeReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mNetworkChangeReceiver = null;
        }
        mInitModuleListener = null;
        super.onDestroy(activity);
    }

    @Override
    public void onDeviceActivationSuccess() {
        LogUtil.d("InitModule 设备激活成功");
        if (mInitModuleListener != null) {
            mInitModuleListener.onDeviceActivationSuccess();
        }
    }

    @Override
    public void onGetConfigSuccess(GameConfigResult result) {
        LogUtil.d("InitModule 获取配置成功");
        if (mInitModuleListener != null) {
            mInitModuleListener.onGetConfigSuccess(result);
        }
    }

    @Override
    public void onModuleInitSuccess(GameConfigResult gameConfig) {
        LogUtil.d("InitModule 初始化成功");
        initStatisticsSDK();
        if (mInitModuleListener != null) {
            mInitModuleListener.onModuleInitSuccess(gameConfig);
        }
    }


    @Override
    public void onNetConnected() {
        LogUtil.d("网络状态 - > 连接");
        // After a 2000 ms delay, only requests whose status is Fail are sent again; requests in
        // progress or finished are left alone.
        sApiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设备上报失败
                if (mDeviceLogApiStatus == ApiStatus.ApiStatusFail) {
                    LogUtil.d("重新设备上报");
                    deviceActivation();
                }
                // 获取游戏配置失败
                if (mConfigApiStatus == ApiStatus.ApiStatusFail) {
                    LogUtil.d("重新获取配置");
                    getGameConfiguration();
                }
            }
        }, 2000);
    }

    @Override
    public void onRequestFailed(int requestCode, int errorCode, String errorMsg) {
        // Every failed request shows a toast, but only request code 0, the config request, is
        // passed to the listener.
        ToastUtil.show(MemoryCache.getInstance().getApplicationContext(), errorMsg);
        // 请求码 0 为获取配置
        if (requestCode == 0 && mInitModuleListener != null) {
            LogUtil.e("InitModule 获取配置失败");
            mInitModuleListener.onGetConfigFailed(requestCode, errorMsg);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        //检查自己是否持有未安装 apk
        ApkInstallTask.getInstance().checkExec(activity);
    }

    public void setInitState(boolean initState) {
        // Stored here and copied into MemoryCache.
        mInitState = initState;
        MemoryCache.getInstance().setInit(initState);
    }
}
