/*
 * Contract for the OAID plug-in: initOAID prepares it with a context, and getOAID answers through
 * an IGetOAIDCallback instead of returning a value.
 */
package com.drametor.gamesdk.plugin.oaid;

import android.content.Context;

/**
 * OAID plug-in.
 */
public interface IPluginOAID {
    void initOAID(Context context);

    void getOAID(Context context, IGetOAIDCallback callback);
}
