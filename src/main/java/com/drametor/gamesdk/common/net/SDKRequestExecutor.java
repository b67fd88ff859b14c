/*
 * Holds one lazily built executor for the SDK server and signs request fields.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

public class SDKRequestExecutor extends AbsRequestExecutor<SDKRequestAPI> {

    /**
     * volatile lets the double-checked lock publish a fully built instance; the first getInstance
     * call fixes the server address for the whole process.
     */
    private static volatile SDKRequestExecutor INSTANCE = null;

    public static SDKRequestExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKRequestExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKRequestExecutor();
                }
            }
        }
        return INSTANCE;
    }

    public static SDKRequestAPI getRequestAPI() {
        return SDKRequestExecutor.getInstance().requestAPI;
    }

    /**
     * Signs the request fields (sorted by key) with MD5Util's rule.
     */
    public static String sign(HashMap<String, Object> request) {
        // Copying into a TreeMap leaves the caller's map untouched and orders keys as Strings
        // compare, e.g. "b","a" becomes "a","b".
        return MD5Util.md5(new TreeMap<>(request));
    }

    @Override
    public Class<SDKRequestAPI> getAPI() {
        return SDKRequestAPI.class;
    }
}
