/* Stand-in for the TapTap SDK (sign-in); written from its callers, not the real library. */
package com.taptap.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * A login issues a new random token, which stays current until logout.
 */
public class TapLoginHelper {

    private static String sClientId;
    private static TapLoginResultCallback sCallback;
    private static AccessToken sCurrentToken;

    public interface TapLoginResultCallback {

        void onLoginSuccess(AccessToken token);

        void onLoginError(AccountGlobalError error);

        void onLoginCancel();
    }

    public static void init(Activity activity, String clientId) {
        sClientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        sCallback = callback;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentToken;
    }

    public static void startTapLogin(Activity activity, String[] permissions) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        sCurrentToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sCallback != null) {
                    sCallback.onLoginSuccess(token);
                }
            }
        });
    }

    public static void logout() {
        sCurrentToken = null;
    }
}
