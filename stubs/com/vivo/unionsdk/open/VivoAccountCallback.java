/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
