/* Stand-in for the vivo ad SDK (reward video); written from its callers, not the real library. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {

    private static volatile VivoAdManager INSTANCE;

    public static VivoAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (VivoAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VivoAdManager();
                }
            }
        }
        return INSTANCE;
    }

    /** Answers on the main looper: failed when the media id is empty, else suceess. */
    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        final boolean ok = !TextUtils.isEmpty(config.getMediaId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.suceess();
                } else {
                    callback.failed(new VivoAdError(-1, "mediaId is empty"));
                }
            }
        });
    }
}
