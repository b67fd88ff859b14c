/* Stand-in for the TapTap connect SDK (floating entry); written from its callers, not the real library; the floating entry has nothing to show here. */
package com.tapsdk.tapconnect;

import android.app.Activity;

public class TapConnect {

    public static void init(Activity activity, String clientId, String clientToken, boolean isRegionCN) {
    }

    public static void setEntryVisible(boolean visible) {
    }
}
