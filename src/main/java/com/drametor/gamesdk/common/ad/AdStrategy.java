/*
 * Abstract base for one ad network's reward video. It holds the activity, app id, unit id and
 * result callback, and offers tagged logging plus helpers that wrap a code and message into a
 * YwAdError. BaseChannelInit reads the public mActivity when it loads and shows.
 */
package com.drametor.gamesdk.common.ad;

import android.app.Activity;

import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * Base of one ad network's reward video. Results go to {@link #mSDKRewardAdCallback}.
 */
public abstract class AdStrategy {

    public Activity mActivity;
    protected String mAppId;
    protected String mUnitId;
    protected SDKRewardAdCallback mSDKRewardAdCallback;

    /**
     * @param csj unused by this base
     */
    public AdStrategy(Activity activity, SDKRewardAdCallback callback, String appId, String csj, String unitId) {
        mActivity = activity;
        mSDKRewardAdCallback = callback;
        mAppId = appId;
        mUnitId = unitId;
    }

    public abstract String getTag();

    public abstract void initSDK();

    public abstract void loadVideoAd(Activity activity);

    public abstract void realLoadRewardVideoAd();

    public abstract void realShowRewardVideoAd();

    public abstract void showVideoAd(Activity activity, String userId, String installDay, String callbackUrl);

    protected void logD(String msg) {
        LogUtil.dTag(getTag(), msg);
    }

    protected void logE(String msg) {
        LogUtil.eTag(getTag(), msg);
    }

    protected void callBackLoadFail(int code, String msg) {
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoLoadFail(new YwAdError(code, msg));
        }
    }

    protected void callBackShowFail(int code, String msg) {
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoShowFail(new YwAdError(code, msg));
        }
    }

    /**
     * Every helper reports only when a callback was given; with a null callback, results are
     * dropped.
     */
    protected boolean canCallback() {
        return mSDKRewardAdCallback != null;
    }
}
