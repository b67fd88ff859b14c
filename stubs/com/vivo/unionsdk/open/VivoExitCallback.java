/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
