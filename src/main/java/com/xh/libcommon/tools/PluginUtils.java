/*
 * Lazy process-wide singleton that holds the optional statistics hook. getInstance uses
 * double-checked locking on a volatile field, so only one instance is created across threads.
 */
package com.xh.libcommon.tools;

import com.xh.libcommon.base.IStatistics;

/** Holds the plug-in's optional statistics hook (none is registered). */
public class PluginUtils {
    private static volatile PluginUtils INSTANCE;
    private IStatistics miStatistics;

    public static PluginUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * May return null, because the field starts unset.
     */
    public IStatistics getiStatistics() {
        return miStatistics;
    }
}
