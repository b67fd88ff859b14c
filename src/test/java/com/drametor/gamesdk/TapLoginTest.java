/*
 * Tests TapHelper's login and account switch against the server. setUp clears TapHelper's
 * singleton through reflection, so each test starts with a helper that is not initialised, and
 * then inits the plug-in. The login callback and the account listener both append to results: the
 * LoginResult, "failed", "cancel" or "switch". The list therefore shows the order of the events.
 * tapApp writes the manifest settings that mark the app as a TapTap game. Tap sign-ins show on the
 * server as tap_login requests, and the mac_key each request carries identifies the sign-in.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.helper.tap.ITapLoginCallback;
import com.drametor.gamesdk.module.account.helper.tap.TapHelper;
import com.drametor.gamesdk.module.account.listener.AccountModuleListener;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TapLoginTest extends SdkTestBase {
    /**
     * Written to by both the callback and the account listener, so the order of its entries is the
     * order of the events.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity activity;

    private final ITapLoginCallback callback = new ITapLoginCallback() {
        @Override
        public void onLoginSuccess(LoginResult loginResult) {
            results.add(loginResult);
        }

        @Override
        public void onLoginFailed() {
            results.add("failed");
        }

        @Override
        public void onLoginCancel() {
            results.add("cancel");
        }
    };

    /** A fresh (not yet initialised) TapHelper, SDK init done, account events recorded. */
    @Before
    public void setUp() throws Exception {
        // Clears TapHelper's static INSTANCE so that a helper initialised by an earlier test is
        // not reused.
        Field instance = TapHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = gameActivity();
        initPlugin(activity, () -> { });
        // Only onSwitchAccount is recorded; login outcomes reach results through the TapHelper
        // callback instead.
        AccountModule.getInstance().setAccountModuleListener(new AccountModuleListener() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }

            @Override
            public void onSwitchAccount() {
                results.add("switch");
            }

            @Override
            public void onCheckRealName(String type, CheckRealNameResult result) {
            }

            @Override
            public void onHeart(ResponseResult<LoginResult> result) {
            }
        });
    }

    private void tapApp() {
        // These settings are written after setUp has already run plug-in init. They reach
        // TapHelper only through its own later reads.
        setMeta("ywxs_sdk_type", 17);
        setMeta("ywxs_tap_sdk", true);
        setMeta("ywxs_tap_client_id", "tap_client_1");
        setMeta("ywxs_tap_client_token", "tap_token_1");
    }

    private String lastMacKey() {
        // Needs at least one tap_login request; with none, get(-1) throws. A new value means a new
        // Tap sign-in took place.
        List<Map<String, String>> requests = server.requests("tap_login");
        return requests.get(requests.size() - 1).get("mac_key");
    }

    @Test
    public void loginBeforeInitIsReplayedOnceAndReachesTheServerLogin() {
        tapApp();
        int sent = server.requests("tap_login").size();
        TapHelper.getInstance().login(activity, callback);
        // A login made before init must neither answer nor fail while the looper runs; it is held
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.size());
        // Init is expected to replay the held login.
        TapHelper.getInstance().init(activity);
        waitFor(() -> !results.isEmpty());
        // Moving the clock on ten more seconds gives any delayed second replay the chance to run.
        // The counts that follow prove there was exactly one answer and one server request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, results.size());
        assertEquals(sent + 1, server.requests("tap_login").size());
        LoginResult result = (LoginResult) results.get(0);
        assertNotNull(result.getAccessToken());
        assertNotNull(result.getUid());
    }

    @Test
    public void switchAccountLogsOutOfTapSoTheNextLoginSignsInAnew() {
        tapApp();
        TapHelper.getInstance().init(activity);
        TapHelper.getInstance().login(activity, callback);
        waitFor(() -> results.size() == 1);
        String firstMacKey = lastMacKey();
        // A token is set so that its clearing by switchAccount can be seen.
        SharePreferencesCache.setToken("sdk_token");
        TapHelper.getInstance().switchAccount(activity);
        // Checked without waiting: switchAccount must call the listener on this thread. Index 1 is
        // used because index 0 holds the first login's result.
        assertEquals("switch", results.get(1));
        assertEquals("", SharePreferencesCache.getToken());
        TapHelper.getInstance().login(activity, callback);
        // Three entries: the first login, the switch, and the second login.
        waitFor(() -> results.size() == 3);
        // A different mac_key shows that the second login signed in to Tap anew instead of reusing
        // the first session.
        assertNotEquals(firstMacKey, lastMacKey());
    }

    @Test
    public void nonTapAppFailsTheLoginAndKeepsTheAccount() {
        TapHelper.getInstance().login(activity, callback);
        TapHelper.getInstance().switchAccount(activity);
        // Without tapApp, the login answers onLoginFailed and switchAccount reports no "switch",
        // so the list is exactly ["failed"].
        assertEquals(Arrays.asList("failed"), results);
    }
}
