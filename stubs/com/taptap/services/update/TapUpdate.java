/* Stand-in for the TapTap SDK (update service); written from its callers, not the real library: records its calls. */
package com.taptap.services.update;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TapUpdate {

    private static final List<String> sCalls = new ArrayList<>();

    public static void init(Activity activity, String clientId, String clientToken) {
        sCalls.add("init:" + clientId);
    }

    /** Opens nothing; the call is only recorded. */
    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        sCalls.add("updateGame");
    }

    public static List<String> getCalls() {
        return sCalls;
    }
}
