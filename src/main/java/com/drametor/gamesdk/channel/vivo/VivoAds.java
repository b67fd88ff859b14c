/*
 * Adapts the Vivo reward-video ad SDK to AdStrategy. initSDK initializes VivoAdManager on the UI
 * thread, and its success callback sets mIsInit and builds mAdParams; until then loadVideoAd
 * refuses with code 1010. showVideoAd shows the held ad, or, when there is none, sets mIsWantShow
 * and loads one, so onAdReady shows it instead of reporting load complete. SDK listener events
 * reach mSDKRewardAdCallback only while canCallback() returns true. The ad reference is dropped
 * after a close, a reward or a load failure, so the next show starts a fresh load.
 */
package com.drametor.gamesdk.channel.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.drametor.gamesdk.common.ad.AdStrategy;
import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * @Description: 视频广告加载类
*/
public class VivoAds extends AdStrategy implements UnifiedVivoRewardVideoAdListener, MediaListener {

    /**
     * The ad currently held; null means showVideoAd must load before it can show.
     */
    private UnifiedVivoRewardVideoAd mVivoRewardVideoAd;
    /**
     * Built only in the init success callback, so it stays null until mIsInit becomes true;
     * loadVideoAd checks that flag before this is used.
     */
    private AdParams mAdParams;
    private boolean mIsInit = false;
    /**
     * True when a show was requested before any ad existed. onAdReady then shows the ad instead of
     * reporting load complete; a load that fails or is refused clears it.
     */
    private boolean mIsWantShow = false;
    private String mCallbackUrl;

    /**
     * callbackUrl is kept here for BackUrlInfo; the other arguments go to AdStrategy.
     */
    public VivoAds(Activity activity, SDKRewardAdCallback iBaseChannelInit, String appId, String csj, String unitId, String callbackUrl) {
        super(activity, iBaseChannelInit, appId, csj, unitId);
        this.mCallbackUrl = callbackUrl;
    }

    @Override
    public String getTag() {
        return "YW_VIVO";
    }

    @Override
    public void initSDK() {
        // Posted to the UI thread, so initSDK returns before init finishes and loads stay refused
        // until suceess runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VAdConfig adConfig = new VAdConfig.Builder().setMediaId(mAppId)
                        .setDebug(LogUtil.isOpenLog())
                        .setCustomController(new VCustomController() {

                            // These controller answers grant every permission the SDK asks about;
                            // getLocation supplies no location.
                            @Override
                            public boolean isCanUsePhoneState() {
                                return true;
                            }

                            @Override
                            public String getImei() {
                                return "null";
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return true;
                            }

                            @Override
                            public VLocation getLocation() {
                                return null;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                //允许使用当前Wifi消息列表等信息
                                return true;
                            }

                            @Override
                            public boolean isCanPersonalRecommend() {
                                //允许个性化推荐广告
                                return true;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                //允许使用外部存储卡中信息
                                return true;
                            }
                        }).build();
                VivoAdManager.getInstance().init(MemoryCache.getInstance().getApplication(), adConfig, new VInitCallback() {
                    @Override
                    public void suceess() {
                        logD("广告初始化成功");
                        mIsInit = true;
                        // The ad params use mUnitId and a BackUrlInfo of mCallbackUrl with "load",
                        // and are reused for every later load.
                        AdParams.Builder builder = new AdParams.Builder(mUnitId);
                        BackUrlInfo backUrlInfo = new BackUrlInfo(mCallbackUrl, "load");
                        builder.setBackUrlInfo(backUrlInfo);
                        mAdParams = builder.build();
                    }

                    @Override
                    public void failed(VivoAdError vivoAdError) {
                        // On failure mIsInit stays false, so every later loadVideoAd reports 1010.
                        logE("广告初始化失败: " + vivoAdError.toString());
                    }
                });
            }
        });
    }

    @Override
    public void loadVideoAd(Activity activity) {
        // Missing ids fail with 1001 before the init state is checked.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)) {
            callBackLoadFail(1001, "");
            return;
        }
        // 广告SDK尚未初始化完成
        if (!mIsInit) {
            // Clears a pending show so a refused load does not leave a show waiting for a later
            // onAdReady.
            mIsWantShow = false;
            callBackLoadFail(1010, "");
            return;
        }
        // The caller's activity replaces mActivity; realLoadRewardVideoAd and
        // realShowRewardVideoAd both use it.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                realLoadRewardVideoAd();
            }
        });
    }

    @Override
    public void realLoadRewardVideoAd() {
        // Each load creates a new ad object, replacing any previous one.
        mVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, mAdParams, this);
        mVivoRewardVideoAd.setMediaListener(this);
        mVivoRewardVideoAd.loadAd();
        // onRewardVideoLoad fires right after loadAd is started, before onAdReady; it is skipped
        // when a show is pending.
        if (canCallback()) {
            if (!mIsWantShow)
                mSDKRewardAdCallback.onRewardVideoLoad();
        }
    }

    /**
     * 激励视频加载成功回调
     */
    @Override
    public void onAdReady() {
        logD("激励视频加载成功");
        if (canCallback()) {
            // Example: showVideoAd with no ad sets the flag, loads, and on ready the ad is shown
            // at once, with no load-complete callback; the flag is then cleared.
            if (mIsWantShow) {
                realShowRewardVideoAd();
                mIsWantShow = false;
            } else {
                mSDKRewardAdCallback.onRewardVideoLoadComplete();
            }
        }
    }

    /**
     * 激励视频加载失败回调
     */
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        logE("激励视频加载失败 " + vivoAdError.toString());
        YwAdError ywAdError = new YwAdError(vivoAdError.getCode(), vivoAdError.getMsg());
        // The failed ad is dropped so the next show loads a fresh one.
        mVivoRewardVideoAd = null;
        mIsWantShow = false;
        if (canCallback()) {
            // Code 40217 also shows the SDK message as a toast; the fail callback still fires
            // after it.
            if (vivoAdError.getCode() == 40217) {
                Log.d("YW_", "广告加载频繁");
                ToastUtil.show(mActivity, vivoAdError.getMsg());
            }
            mSDKRewardAdCallback.onRewardVideoLoadFail(ywAdError);
        }
    }

    /**
     * 广告展示失败回调
     */
    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        logD("激励视频播放错误 " + vivoAdError.toString());
        // Every playback error maps to show-fail 1004; the Vivo error is only logged.
        callBackShowFail(1004, "");
    }

    /**
     * 激励视频开始播放回调
     */
    @Override
    public void onVideoStart() {
        logD("激励视频播放开始");
    }

    /**
     * 视频播放结束
     */
    @Override
    public void onVideoCompletion() {
        logD("激励视频播放完成结束");
    }

    @Override
    public void onVideoPlay() {
        logD("激励视频暂停又开始播放");
    }

    /**
     * 广告视频暂停回调
     */
    @Override
    public void onVideoPause() {
        logD("激励视频开始暂停");
    }

    @Override
    public void onVideoCached() {
        logD("激励视频缓存");
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdShow() {
        logD("激励视频展示");
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoShow();
        }
    }

    @Override
    public void onAdClose() {
        logD("激励视频关闭");
        if (canCallback()) {
            // Dropping the ad on close makes the next showVideoAd load a fresh one.
            mVivoRewardVideoAd = null;
            mSDKRewardAdCallback.onRewardVideoClosed();
        }
    }

    @Override
    public void onRewardVerify() {
        logD("激励视频奖励验证");
        if (canCallback()) {
            // The reward is always reported as verified, then the ad is dropped.
            mSDKRewardAdCallback.onRewardVideoVerify(true);
            mVivoRewardVideoAd = null;
        }
    }

    @Override
    public void onAdClick() {
        logD("激励视频点击");
    }

    @Override
    public void realShowRewardVideoAd() {
        // Needs a loaded ad; it is reached from showVideoAd only when the ad is non-null, and from
        // onAdReady after a load.
        mVivoRewardVideoAd.showAd(mActivity);
    }

    @Override
    public void showVideoAd(final Activity activity, String userId, String installDay, String callbackUrl) {
        // With no ad held, the show request becomes a load with a pending show.
        if (mVivoRewardVideoAd == null) {
            logD("还没加载广告");
            mIsWantShow = true;
            loadVideoAd(activity);
            return;
        }
        mActivity = activity;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                realShowRewardVideoAd();
            }
        });
    }
}
