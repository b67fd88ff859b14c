/*
 * Singleton that builds the common request fields from MemoryCache and PhoneParameterUtils, for
 * example for the heartbeat.
 */
package com.drametor.gamesdk.common.bean;

import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;

import java.util.HashMap;

/**
 * Builds the common fields every SDK API request carries.
 */
public class ApiDataBean {

    private static volatile ApiDataBean INSTANCE;

    private ApiDataBean() {
    }

    public static ApiDataBean getInstance() {
        if (INSTANCE == null) {
            synchronized (ApiDataBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiDataBean();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A new map on each call: game_id, device_id, oaid, vest_id, gv, time (seconds); unknown values are "".
     */
    public HashMap<String, Object> getHashMap() {
        // A fresh map is built each time, so a caller can add keys such as access_token without
        // touching other maps. oaid and vest_id are stored as returned, without the text() step.
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_id", text(MemoryCache.getInstance().getGameId()));
        map.put("device_id", text(MemoryCache.getInstance().getDeviceId()));
        map.put("oaid", PhoneParameterUtils.getInstance().getOaid());
        map.put("vest_id", PhoneParameterUtils.getInstance().getVestId());
        map.put("gv", text(PhoneParameterUtils.gameVersion));
        // Time is in seconds: 12345678 ms becomes 12345 by integer division.
        map.put("time", System.currentTimeMillis() / 1000);
        return map;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
