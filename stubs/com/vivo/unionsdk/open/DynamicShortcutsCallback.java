/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

public interface DynamicShortcutsCallback {

    /** 0 published; -1 publishing failed; -4/-5 nothing to publish; -6 loading failed. */
    void onDynamicShortcutsStatus(int status);
}
