/* Stand-in for the TapTap moment SDK; written from its callers, not the real library: records init. */
package com.tapsdk.moment;

import android.app.Activity;

public class TapMoment {

    private static String sClientId;

    public static void init(Activity activity, String clientId) {
        sClientId = clientId;
    }

    public static String getClientId() {
        return sClientId;
    }
}
