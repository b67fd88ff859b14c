package com.drametor.gamesdk.module.account.helper.tap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * TapTap client settings from manifest meta-data.
 */
public class ChannelConstant {

    private static final String TAP_CLIENT_ID_KEY = "ywxs_tap_client_id";
    private static final String TAP_CLIENT_TOKEN_KEY = "ywxs_tap_client_token";

    /**
     * The meta value as text; "" when absent.
     */
    private static String getMetaString(Context context, String key) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (bundle != null && bundle.get(key) != null) {
                return String.valueOf(bundle.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static String getClientId(Context context) {
        return getMetaString(context, TAP_CLIENT_ID_KEY);
    }

    public static String getClientToken(Context context) {
        return getMetaString(context, TAP_CLIENT_TOKEN_KEY);
    }
}
