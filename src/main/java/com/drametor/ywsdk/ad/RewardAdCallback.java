/*
 * Reward-video events a game receives. On success, AdTest expects onLoad, onLoadComplete, onShow,
 * onVerify(true) and onClose in that order.
 */
package com.drametor.ywsdk.ad;

/**
 * The game's reward-video callback.
 */
public interface RewardAdCallback {
    void onLoad();

    void onLoadComplete();

    void onLoadFail(int code, String msg);

    void onShow();

    void onShowFail(int code, String msg);

    void onVerify(boolean verify);

    void onClose();
}
