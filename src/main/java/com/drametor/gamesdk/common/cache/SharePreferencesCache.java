/*
 * Stores the SDK token and two flags in one private preferences file behind static methods. The
 * instance only holds the Context, and init() opens the file into a static field that every getter
 * and setter shares, so they throw NullPointerException before init() runs.
 */
package com.drametor.gamesdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent SDK values in SharedPreferences "yw_sdk"; init() must run before the static accessors.
 */
public class SharePreferencesCache {

    private static SharedPreferences sPreferences;
    private final Context mContext;

    public SharePreferencesCache(Context context) {
        mContext = context;
    }

    public void init() {
        sPreferences = mContext.getSharedPreferences("yw_sdk", Context.MODE_PRIVATE);
    }

    /**
     * The SDK login token, "" when none.
     */
    public static String getToken() {
        return sPreferences.getString("token", "");
    }

    public static void setToken(String token) {
        // apply() updates the in-memory value at once and writes it to disk in the background, so
        // a getToken right after this sees the new token.
        sPreferences.edit().putString("token", token).apply();
    }

    public static boolean getAgreeGuide() {
        return sPreferences.getBoolean("agree_guide", false);
    }

    public static void setAgreeGuide(boolean agree) {
        sPreferences.edit().putBoolean("agree_guide", agree).apply();
    }

    public static void setIsTapLogin(boolean isTapLogin) {
        sPreferences.edit().putBoolean("is_tap_login", isTapLogin).apply();
    }
}
