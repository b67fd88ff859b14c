/*
 * Reads the TapTap client id and token from the application's manifest meta-data through
 * BundleUtils, under fixed keys, passing a default that is used when a key is absent.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import android.content.Context;

import com.drametor.gamesdk.common.utils.BundleUtils;

/**
 * TapTap client settings from manifest meta-data.
 */
public class ChannelConstant {

    private static final String TAP_CLIENT_ID_KEY = "ywxs_tap_client_id";
    private static final String TAP_CLIENT_TOKEN_KEY = "ywxs_tap_client_token";

    public static String getClientId(Context context) {
        return BundleUtils.getMetaValue(context, TAP_CLIENT_ID_KEY, "");
    }

    public static String getClientToken(Context context) {
        return BundleUtils.getMetaValue(context, TAP_CLIENT_TOKEN_KEY, "");
    }
}
