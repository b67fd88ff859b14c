/* Stand-in for the vivo ad SDK (reward video); written from its callers, not the real library. */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {

    private String mPosId;
    private BackUrlInfo mBackUrlInfo;

    public static class Builder {

        private final AdParams mParams = new AdParams();

        public Builder(String posId) {
            mParams.mPosId = posId;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            mParams.mBackUrlInfo = backUrlInfo;
            return this;
        }

        public AdParams build() {
            return mParams;
        }
    }
}
