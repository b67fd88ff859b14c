/*
 * Reads application meta-data from the manifest as strings and derives typed values from them.
 * Every getter falls back to a default instead of throwing.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host's manifest meta-data (application level).
 */
public class BundleUtils {

    /**
     * The value as text (numbers and booleans arrive typed), or def when absent or unreadable.
     */
    public static String getMetaValue(Context context, String key, String def) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none.
            Object value = meta == null ? null : meta.get(key);
            // String.valueOf keeps typed values readable: integer 10001 becomes "10001" and
            // boolean true becomes "true".
            return value == null ? def : String.valueOf(value);
        } catch (Exception e) {
            return def;
        }
    }

    private static int getMetaIntValue(Context context, String key, int def) {
        try {
            // An absent key yields "", which fails to parse and returns def; " 42 " trims to 42.
            return Integer.parseInt(getMetaValue(context, key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getMetaBoolValue(Context context, String key, boolean def) {
        String value = getMetaValue(context, key, null);
        // parseBoolean is true only for "true" in any letter case, so "1" or "yes" give false;
        // only an absent key gives def.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static int getDomainType(Context context) {
        // Returns 0 when the key is unset or not a number.
        return getMetaIntValue(context, "ywxs_domain_type", 0);
    }

    /**
     * SDK server address for domain type 10001, without trailing slash.
     */
    public static String getHttpDomain(Context context) {
        return getMetaValue(context, "ywxs_http_domain", "");
    }

    /**
     * Class name of the game activity started after the privacy agreement.
     */
    public static String getPrivacyJumpTo(Context context) {
        return getMetaValue(context, "ywxs_privacy_jump_to", "");
    }

    public static int getSDKType(Context context) {
        return getMetaIntValue(context, "ywxs_sdk_type", 0);
    }

    public static String getSDKChannelId(Context context) {
        return getMetaValue(context, "ywxs_channel_id", "");
    }

    public static String getGv(Context context) {
        return getMetaValue(context, "ywxs_gv", "");
    }
}
