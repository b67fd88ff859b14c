/* Stand-in for the vivo ad SDK (reward video); written from its callers, not the real library. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    private static VivoAdError sPlayError;
    private static VivoAdError sLoadError;
    private boolean mLoaded;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UnifiedVivoRewardVideoAdListener mListener;
    private MediaListener mMediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    /** The video is ready at once: onAdReady, then onVideoCached (or onAdFailed with the test's load error). */
    public void loadAd() {
        final VivoAdError error = sLoadError;
        sLoadError = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onAdFailed(error);
                    return;
                }
                mLoaded = true;
                mListener.onAdReady();
                if (mMediaListener != null) {
                    mMediaListener.onVideoCached();
                }
            }
        });
    }

    /** Test hook: the next playback fails with this error. */
    public static void setPlayError(VivoAdError error) {
        sPlayError = error;
    }

    /** Test hook: the next load fails with this error. */
    public static void setLoadError(VivoAdError error) {
        sLoadError = error;
    }

    /** Plays a loaded video through: show, start, completion, reward, close (or the test's playback error). */
    public void showAd(Activity activity) {
        if (!mLoaded) {
            return;
        }
        final VivoAdError error = sPlayError;
        sPlayError = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mMediaListener.onVideoError(error);
                    return;
                }
                mListener.onAdShow();
                if (mMediaListener != null) {
                    mMediaListener.onVideoStart();
                    mMediaListener.onVideoCompletion();
                }
                mListener.onRewardVerify();
                mListener.onAdClose();
            }
        });
    }
}
