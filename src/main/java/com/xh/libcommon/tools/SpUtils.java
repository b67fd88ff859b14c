/*
 * Stores and reads plug-in values in the app-private "xh_sp" preferences, fetched again through
 * AppGlobals on every call. putValue picks the typed editor method from the value's runtime class.
 * apply writes to disk in the background, but the in-memory value changes at once, so an immediate
 * getValue already sees it.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.libcommon.global.AppGlobals;

/** SharedPreferences "xh_sp" of the application. */
public class SpUtils {

    private static SharedPreferences sp() {
        return AppGlobals.getApplication().getSharedPreferences("xh_sp", Context.MODE_PRIVATE);
    }

    /** value: String, Boolean, Integer, Long or Float. */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value is cast to String, so an unsupported type throws ClassCastException.
            // A null value passes the cast, and putString with null removes the key.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /** The stored value, or def when there is none. */
    public static Object getValue(String key, Object def) {
        // getAll keeps each value's stored type, so callers cast back to the type they put; a
        // missing key returns def.
        Object value = sp().getAll().get(key);
        return value == null ? def : value;
    }
}
