/*
 * Covers plug-in setup and init against the test server. onApplicationCreate installs a
 * CrashHandler, selects VivoChannel, caches the Application and creates the user database. It adds
 * dynamic shortcuts only once the guide has been agreed. init reports its outcome through
 * initResult: "ok", the server's refusal message, or an HTTP status line. Meta-data overrides made
 * with setMeta reach each failure path by changing the game id, API URL, app id or game key. The
 * last two tests follow the connectivity receiver that init registers.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.drametor.gamesdk.channel.sdk.VivoChannel;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.channel.ChannelManager;
import com.drametor.gamesdk.common.utils.MD5Util;
import com.drametor.gamesdk.module.init.handler.CrashHandler;
import com.xh.channel.constants.SDKConstants;
import com.xh.libcommon.tools.ChannelConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class InitTest extends SdkTestBase {
    private void init() {
        startInit(gameActivity(), () -> { });
        // initResult is set by the init callback, so idling until it is non-null covers success
        // and failure alike.
        idleUntil(() -> initResult != null);
    }

    @Test
    public void applicationSetupWiresTheSdk() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(ChannelManager.getChannel() instanceof VivoChannel);
        assertEquals(app, MemoryCache.getInstance().getApplication());
        assertTrue(app.getDatabasePath(SDKConstants.USER_DATA_BASE).exists());
        // Shortcuts start empty because the guide has not been agreed yet. Agreeing and then
        // running onApplicationCreate again adds them in the background, hence the waitFor.
        assertTrue(app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());

        SharePreferencesCache.setAgreeGuide(true);
        plugin.onApplicationCreate(app);
        waitFor(() -> !app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());

        // With the app id meta-data set to 0, onApplicationCreate posts a toast to the main
        // looper. The looper is idled so the toast is shown before it is read.
        setMeta("ywxs_vivo_app_id", 0);
        plugin.onApplicationCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请配置vivo appId", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initReachesTheGameWithTheServerConfig() {
        init();
        assertEquals("ok", initResult);
        assertFalse(server.requests("config").isEmpty());
        assertFalse(server.requests("activation").isEmpty());
    }

    @Test
    public void initThePluginServerRefusesFails() {
        int configs = server.requests("config").size();
        setMeta("ywxs_xh_gid", "999");
        init();
        assertEquals("unknown game", initResult);
        // The config count does not grow, which shows that a refused plug-in init stops before the
        // config request is sent.
        assertEquals(configs, server.requests("config").size());
    }

    @Test
    public void initThatCannotReachThePluginServerFails() {
        setMeta("ywxs_xh_api_url", ChannelConfig.getXhApiUrl() + "/gone");
        // onApplicationCreate runs again so the changed API URL in meta-data takes effect before
        // init.
        plugin.onApplicationCreate(app);
        init();
        assertEquals("404 Not Found", initResult);
        assertEquals("网络连接失败，请重新尝试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondInitKeepsOneNetworkReceiverAndAnyDestroyRemovesIt() {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        Activity first = gameActivity();
        initPlugin(first, () -> { });
        initPlugin(gameActivity(), () -> { });
        // Two inits from two activities still leave only one connectivity receiver registered on
        // the Application.
        assertEquals(1, shadowOf(app).getReceiversForIntent(connectivity).size());
        // Destroying the first activity, not the latest one, removes the receiver, so any destroy
        // unregisters it.
        plugin.onDestroy(first);
        assertTrue(shadowOf(app).getReceiversForIntent(connectivity).isEmpty());
    }

    @Test
    public void refusedConfigFailsAndIsRetriedOnReconnect() {
        String key = ChannelConfig.getXhGameKey();
        setMeta("ywxs_xh_game_key", "wrong key");
        init();
        assertEquals("sign error", initResult);

        initResult = null;
        // Restoring MD5Util.key to the configured game key lets the retry sign correctly without
        // another setMeta.
        MD5Util.key = key;
        // The connectivity broadcast alone drives the retry; the test does not call init again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> initResult != null);
        assertEquals("ok", initResult);
    }
}
