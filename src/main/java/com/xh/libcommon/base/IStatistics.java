/*
 * Statistics hook that is called when a device step succeeds; PluginUtils holds the single
 * instance, which may be absent.
 */
package com.xh.libcommon.base;

import android.content.Context;

/** Statistics hook of the plug-in layer. */
public interface IStatistics {
    void onDeviceSuccessfully(Context context);
}
