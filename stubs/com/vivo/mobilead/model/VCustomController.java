/* Stand-in for the vivo ad SDK (reward video); written from its callers, not the real library. */
package com.vivo.mobilead.model;

public interface VCustomController {

    boolean isCanUsePhoneState();

    String getImei();

    boolean isCanUseLocation();

    VLocation getLocation();

    boolean isCanUseWifiState();

    boolean isCanPersonalRecommend();

    boolean isCanUseWriteExternal();
}
