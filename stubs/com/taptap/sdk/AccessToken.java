/* Stand-in for the TapTap SDK (sign-in); written from its callers, not the real library. */
package com.taptap.sdk;

public class AccessToken {

    public String mac_key;
    public String access_token;

    public AccessToken(String macKey, String accessToken) {
        mac_key = macKey;
        access_token = accessToken;
    }
}
