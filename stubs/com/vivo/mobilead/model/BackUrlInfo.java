/* Stand-in for the vivo ad SDK (reward video); written from its callers, not the real library. */
package com.vivo.mobilead.model;

public class BackUrlInfo {

    private final String mUrl;
    private final String mBtnName;

    public BackUrlInfo(String url, String btnName) {
        mUrl = url;
        mBtnName = btnName;
    }
}
