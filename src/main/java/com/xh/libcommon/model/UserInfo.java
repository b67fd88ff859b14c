/*
 * Mutable uid and token pair handed to ILoginListener.onLoginSuccess. Both stay null until their
 * setters are called.
 */
package com.xh.libcommon.model;

/** The logged-in user handed to ILoginListener. */
public class UserInfo {
    private String mUid;
    private String mToken;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
