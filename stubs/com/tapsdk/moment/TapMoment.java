/* Stand-in for the TapTap moment SDK; written from its callers, not the real library; moments have nothing to show here. */
package com.tapsdk.moment;

import android.app.Activity;

public class TapMoment {

    public static void init(Activity activity, String clientId) {
    }
}
