/*
 * Gathers device identifiers and build details in one shared instance and reads further host
 * settings from manifest meta-data. obtainOtherID must run before getDeviceId, since it sets the
 * Context that getDeviceId needs when ANDROID_ID is empty. init fills the build fields, which stay
 * "" until then. The OAID arrives later, through the plug-in's callback.
 */
package com.drametor.gamesdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.plugin.oaid.impl.PluginOAIDImpl;

import java.util.UUID;

/**
 * Device identifiers and device parameters, plus the host's statistics settings.
 */
public class PhoneParameterUtils {

    /**
     * Game version sent as "gv" with every request.
     */
    public static String gameVersion = "";

    private static volatile PhoneParameterUtils INSTANCE;

    private Context mContext;
    private String mAndroidId = "";
    /**
     * volatile because the plug-in callback may write it from another thread; null means no answer
     * has arrived yet.
     */
    private volatile String mOaid;
    private String mModel = "";
    private String mOsVersion = "";
    private String mBrand = "";

    private PhoneParameterUtils() {
    }

    public static PhoneParameterUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (PhoneParameterUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PhoneParameterUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Asks the OAID plug-in for the ids; the oaid of the first answer is kept.
     */
    public void initOAID(Activity activity) {
        PluginOAIDImpl pluginOAID = new PluginOAIDImpl();
        pluginOAID.initOAID(activity);
        pluginOAID.getOAID(activity, info -> {
            // Later callbacks are ignored, so the first reported value sticks.
            if (mOaid == null) {
                // A null oaid is stored as "", which still marks the answer as received.
                mOaid = info.getOaid() == null ? "" : info.getOaid();
            }
        });
    }

    /**
     * The OAID, "" while unknown or when the device has none.
     */
    public String getOaid() {
        return mOaid == null ? "" : mOaid;
    }

    /**
     * Records the device parameters sent with the device activation.
     */
    public void init(Activity activity) {
        mModel = Build.MODEL;
        mOsVersion = Build.VERSION.RELEASE;
        mBrand = Build.BRAND;
    }

    public String getModel() {
        return mModel;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getBrand() {
        return mBrand;
    }

    /**
     * Reads ANDROID_ID.
     */
    public void obtainOtherID(Context context) {
        mContext = context.getApplicationContext();
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        mAndroidId = androidId == null ? "" : androidId;
    }

    /**
     * ANDROID_ID, or a UUID kept in SharedPreferences when there is none.
     */
    public String getDeviceId() {
        // A non-empty ANDROID_ID always wins, so the UUID below is never created on such devices.
        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        }
        // Uses the same "yw_sdk" file as SharePreferencesCache, under its own key.
        SharedPreferences sp = mContext.getSharedPreferences("yw_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("device_uuid", "");
        if (uuid.isEmpty()) {
            // The UUID is generated once and persisted, so the id stays stable until the app's
            // data is cleared.
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public String getVestId() {
        return meta("ywxs_vest_id", "");
    }

    public String getStatisticsAppId() {
        return meta("ywxs_statistics_app_id", "");
    }

    public String getStatisticsAppName() {
        return meta("ywxs_statistics_app_name", "");
    }

    public String getStatisticsSerialNumber() {
        // Defaults to "0", unlike the other meta-data getters here.
        return meta("ywxs_statistics_serial_number", "0");
    }

    private static String meta(String key, String def) {
        return BundleUtils.getMetaValue(MemoryCache.getInstance().getApplicationContext(), key, def);
    }
}
