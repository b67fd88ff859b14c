/*
 * Process-wide singleton holding the application context, game id, app key, device id and a few
 * flags set while the SDK starts. Readers such as ApiDataBean fetch values here on every request,
 * so a value set later is seen by later requests. The string fields start as "" rather than null.
 */
package com.drametor.gamesdk.common.cache;

import android.app.Application;
import android.content.Context;

import com.drametor.gamesdk.common.utils.BundleUtils;

/**
 * In-memory state of the running SDK.
 */
public class MemoryCache {

    private static volatile MemoryCache INSTANCE;

    /**
     * Must be set before getApplication or getPayChannel is called, since both dereference it.
     */
    private Context mApplicationContext;
    private String mGameId = "";
    private String mAppKey = "";
    private String mDeviceId = "";
    private boolean mWantLogin;
    private boolean mHasJuHeADSdk;
    private boolean mOpenStatisticsSdk;
    private boolean mInit;

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        if (INSTANCE == null) {
            synchronized (MemoryCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MemoryCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The application that initApplication was handed.
     */
    public Application getApplication() {
        // getApplicationContext returns the application context whichever context was stored, so
        // the cast also holds when an activity was stored.
        return (Application) mApplicationContext.getApplicationContext();
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    public String getGameId() {
        return mGameId;
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public boolean isWantLogin() {
        return mWantLogin;
    }

    public void setWantLogin(boolean wantLogin) {
        mWantLogin = wantLogin;
    }

    public void setHasJuHeADSdk(boolean hasJuHeADSdk) {
        mHasJuHeADSdk = hasJuHeADSdk;
    }

    public boolean isOpenStatisticsSdk() {
        return mOpenStatisticsSdk;
    }

    public void setOpenStatisticsSdk(boolean openStatisticsSdk) {
        mOpenStatisticsSdk = openStatisticsSdk;
    }

    public void setInit(boolean init) {
        mInit = init;
    }

    /**
     * The channel id from the manifest (ywxs_channel_id).
     */
    public String getPayChannel() {
        // Read from the manifest through BundleUtils on every call; this class does not cache it.
        return BundleUtils.getSDKChannelId(mApplicationContext);
    }
}
