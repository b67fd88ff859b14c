/* Stand-in for the vivo ad SDK (reward video); written from its callers, not the real library. */
package com.vivo.mobilead.model;

public class VAdConfig {

    private String mMediaId;
    private boolean mDebug;
    private VCustomController mCustomController;

    public String getMediaId() {
        return mMediaId;
    }

    public static class Builder {

        private final VAdConfig mConfig = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            mConfig.mMediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            mConfig.mCustomController = controller;
            return this;
        }

        public VAdConfig build() {
            return mConfig;
        }
    }
}
