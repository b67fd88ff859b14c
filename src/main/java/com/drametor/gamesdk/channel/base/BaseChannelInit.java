/*
 * Singleton bridge between an AdStrategy and the game's RewardAdCallback. It implements
 * SDKRewardAdCallback and passes each event it receives to the callback given at the most recent
 * loadVideoAd. With no strategy set, load and show report code 1011 instead. A strategy arrives
 * through setAdStrategy, which also starts its SDK.
 */
package com.drametor.gamesdk.channel.base;

import com.drametor.gamesdk.common.ad.AdStrategy;
import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * Reward video entry of the channel: runs the ad strategy and forwards its events to the game.
 */
public class BaseChannelInit implements SDKRewardAdCallback {

    private static volatile BaseChannelInit INSTANCE;

    private boolean mAdKg;
    private AdStrategy mAdStrategy;
    /**
     * Set only by loadVideoAd, and replaced by each later load. Until the first load, every event
     * is dropped.
     */
    private RewardAdCallback mRewardAdCallback;

    public static BaseChannelInit getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseChannelInit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BaseChannelInit();
                }
            }
        }
        return INSTANCE;
    }

    public void setAdKg(boolean adKg) {
        mAdKg = adKg;
    }

    /**
     * Keeps the strategy and starts its ad SDK.
     */
    public void setAdStrategy(AdStrategy adStrategy) {
        mAdStrategy = adStrategy;
        // initSDK runs on every call, even when the same strategy is passed again.
        adStrategy.initSDK();
    }

    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
        // Stored before the branch so that adNotOpen has a callback to report to.
        mRewardAdCallback = rewardAdCallback;
        if (mAdStrategy != null) {
            // The strategy loads on the activity it was built with, not on one chosen by the
            // caller.
            mAdStrategy.loadVideoAd(mAdStrategy.mActivity);
        } else {
            adNotOpen();
        }
    }

    public void showVideoAd(String scene, String adUnitId, String userId) {
        if (mAdStrategy != null) {
            // Only userId is passed on; scene and adUnitId are not, and install day and callback
            // URL go as "".
            mAdStrategy.showVideoAd(mAdStrategy.mActivity, userId, "", "");
        } else {
            // Reports through onLoadFail even for a show. If no load was ever made, the callback
            // is null and nothing is reported.
            adNotOpen();
        }
    }

    /**
     * No strategy: ads are off (ad_kg != 1).
     */
    private void adNotOpen() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onLoadFail(1011, "广告未开启");
        }
    }

    @Override
    public void onRewardVideoLoad() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onLoad();
        }
    }

    @Override
    public void onRewardVideoLoadComplete() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onLoadComplete();
        }
    }

    @Override
    public void onRewardVideoLoadFail(YwAdError error) {
        if (mRewardAdCallback != null) {
            // The YwAdError is flattened into a code and a message for the game.
            mRewardAdCallback.onLoadFail(error.getCode(), error.getMsg());
        }
    }

    @Override
    public void onRewardVideoShow() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onShow();
        }
    }

    @Override
    public void onRewardVideoShowFail(YwAdError error) {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onShowFail(error.getCode(), error.getMsg());
        }
    }

    @Override
    public void onRewardVideoClosed() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onClose();
        }
    }

    @Override
    public void onRewardVideoVerify(boolean verify) {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onVerify(verify);
        }
    }
}
