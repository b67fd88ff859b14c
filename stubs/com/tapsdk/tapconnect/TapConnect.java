/* Stand-in for the TapTap connect SDK (floating entry); written from its callers, not the real library: records init and visibility. */
package com.tapsdk.tapconnect;

import android.app.Activity;

public class TapConnect {

    private static String sClientId;
    private static boolean sEntryVisible;

    public static void init(Activity activity, String clientId, String clientToken, boolean isRegionCN) {
        sClientId = clientId;
    }

    public static void setEntryVisible(boolean visible) {
        sEntryVisible = visible;
    }

    public static String getClientId() {
        return sClientId;
    }

    public static boolean isEntryVisible() {
        return sEntryVisible;
    }
}
