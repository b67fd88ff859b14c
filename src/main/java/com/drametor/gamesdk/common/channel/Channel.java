/*
 * Declares the calls a game makes on a channel implementation: init, login, pay, role and level
 * reports, reward video ads, questionnaire pages, exit and teardown. ChannelManager builds one
 * concrete subclass from the manifest and hands it out, so game code talks only to this type.
 */
package com.drametor.gamesdk.common.channel;

import android.app.Activity;

import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * The game-facing API of a channel.
 */
public abstract class Channel {

    public abstract void init(Activity activity, String appid, String appKey, String channel, CallBackListener callBackListener);

    public abstract void login(Activity activity, AccountListener<String> accountListener);

    /**
     * Here price and roleLevel are Strings and serverId is an int, whereas creatingRole and
     * levelLog take serverId as a String and roleLevel as an int.
     */
    public abstract void pay(String orderId, String productId, String productName, String productDesc, String price,
                             String roleId, String roleName, String roleLevel, int serverId, String serverName,
                             PayStatusCallBack payStatusCallBack);

    public abstract void creatingRole(String roleId, String roleName, String serverId, String serverName, int roleLevel, String extensionStr);

    public abstract void levelLog(String roleId, String roleName, String serverId, String serverName, int roleLevel, String extensionStr);

    public abstract void exit();

    public abstract void loadVideoAd(RewardAdCallback rewardAdCallback);

    public abstract void showVideoAd(String scene, String adUnitId, String userId);

    public abstract void showQuestionnaire(String url, String type, SDKQuestionnaireCallback sdkQuestionnaireCallback);

    public abstract void onDestroy(Activity activity);
}
