/* Stand-in for the MSA OAID SDK (device ids); written from its callers, not the real library. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Each id is the MD5 hex of its kind plus the device's ANDROID_ID ("" without one).
 */
public class MdidSdkHelper {

    /** Returns 1008614 ("wait for OnSupport") and answers the listener on the main looper. */
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        // isLogOn is ignored, and the ids are hashes of ANDROID_ID. The real MSA SDK instead reads
        // them from the phone maker's identifier service.
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return id("OAID", androidId);
            }

            @Override
            public String getVAID() {
                return id("VAID", androidId);
            }

            @Override
            public String getAAID() {
                return id("AAID", androidId);
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(!TextUtils.isEmpty(androidId), supplier);
            }
        });
        return 1008614;
    }

    /** Also the OAID of the DeviceIdentifier stand-in, so both libraries see one device id. */
    public static String id(String kind, String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((kind + androidId).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }
}
