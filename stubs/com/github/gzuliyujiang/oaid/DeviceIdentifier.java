/* Stand-in for the Android_CN_OAID library (device OAID); written from its callers, not the real library. */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * The OAID is the MD5 hex of "OAID" plus the device's ANDROID_ID ("" without one), as in the MSA stand-in.
 */
public class DeviceIdentifier {

    /** Nothing to prepare here: the OAID is read from the device on each call. */
    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MdidSdkHelper.id("OAID", androidId);
    }
}
