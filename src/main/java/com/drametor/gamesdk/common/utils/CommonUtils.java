/*
 * Small helpers for screen orientation and map-to-JSON conversion.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.google.gson.Gson;

import java.util.HashMap;

public class CommonUtils {

    /**
     * true when the context's configuration is landscape.
     */
    public static boolean isHorizontalScreen(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String map2Json(HashMap<String, Object> map) {
        // Default Gson leaves out entries whose value is null.
        return new Gson().toJson(map);
    }
}
