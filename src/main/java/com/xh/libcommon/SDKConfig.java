/*
 * Process-wide OAID switch, created lazily with double-checked locking on a volatile field. The
 * flag starts false, so OAID stays off until setOaidEenable(true) is called.
 */
package com.xh.libcommon;

/** Plug-in switches (OAID on/off). */
public class SDKConfig {
    private static volatile SDKConfig INSTANCE;
    private boolean mOaidEnable;

    public static SDKConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKConfig();
                }
            }
        }
        return INSTANCE;
    }

    public void setOaidEenable(boolean enable) {
        mOaidEnable = enable;
    }

    public boolean isOaidEenable() {
        return mOaidEnable;
    }
}
