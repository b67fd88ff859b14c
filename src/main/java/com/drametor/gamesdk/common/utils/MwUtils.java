/*
 * Maps the ywxs_mw_type meta-data to one of a fixed set of enum constants.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;

/**
 * Which packaging SDK the build uses (meta-data ywxs_mw_type).
 */
public class MwUtils {

    public enum MwType {
        TT, KS, UC, IQIYI, GDT, BD;

        public String getTypeName() {
            return name();
        }
    }

    /**
     * null when the key is absent or names no known type.
     */
    public static MwType getCurrentMwType(Context context) {
        String value = BundleUtils.getMetaValue(context, "ywxs_mw_type", "");
        for (MwType type : MwType.values()) {
            // The match is exact and case-sensitive, so "tt" gives null; an absent key reads as ""
            // and also gives null.
            if (type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
