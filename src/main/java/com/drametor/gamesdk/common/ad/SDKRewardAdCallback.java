/*
 * Events flow from a strategy to BaseChannelInit, which implements this interface and relays each
 * event to the game's RewardAdCallback.
 */
package com.drametor.gamesdk.common.ad;

import com.drametor.ywsdk.bean.YwAdError;

/**
 * Reward-video events an {@link AdStrategy} reports to the SDK.
 */
public interface SDKRewardAdCallback {

    void onRewardVideoLoad();

    void onRewardVideoLoadComplete();

    void onRewardVideoLoadFail(YwAdError error);

    void onRewardVideoShow();

    void onRewardVideoShowFail(YwAdError error);

    void onRewardVideoClosed();

    void onRewardVideoVerify(boolean verify);
}
