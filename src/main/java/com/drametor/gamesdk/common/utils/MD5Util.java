/*
 * Builds the request signature from sorted parameters and the static game key.
 */
package com.drametor.gamesdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Util {

    /**
     * The game key, appended to the signed text.
     */
    public static String key;

    /**
     * Request sign: MD5 (lower-case hex) of "k1=v1&...&kn=vn" in key order followed by {@link #key}.
     */
    public static String md5(TreeMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // String.valueOf turns null values into "null"; for example, {a=1, b=2} with key K
            // hashes "a=1&b=2K".
            text.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
        }
        // key must be set before signing; while it is null, "null" is appended.
        text.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff makes the byte unsigned so %02x always gives two digits: -1 becomes "ff"
                // and 5 becomes "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
