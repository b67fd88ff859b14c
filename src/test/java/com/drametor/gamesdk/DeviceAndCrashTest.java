/*
 * Checks two device-level paths through the plug-in. First, the identifier that init reads is sent
 * in the config request, and getOAID returns it only while SDKConfig's switch is on. Second, an
 * uncaught exception on a game thread is written to CrashHandler's log file and passed on to the
 * handler that was installed before. The next init then uploads that log as an error_log request
 * and deletes the file. Both tests use initFresh, which clears static SDK state so each init
 * starts over.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.utils.MD5Util;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;
import com.drametor.gamesdk.module.init.handler.CrashHandler;
import com.xh.libcommon.SDKConfig;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class DeviceAndCrashTest extends SdkTestBase {

    /** Plug-in init as a freshly started process does it; returns the config request it sent. */
    private Map<String, String> initFresh() {
        // Clearing the signing key and the cached game id stops init from reusing values that an
        // earlier test left in these static holders.
        MD5Util.key = null;
        MemoryCache.getInstance().setGameId("");
        // The count taken before init lets the method return exactly the request this init sent,
        // even when the list already holds earlier ones. For example, with 2 earlier requests it
        // returns index 2.
        int sent = server.requests("config").size();
        startInit(gameActivity(), () -> { });
        idleUntil(() -> server.requests("config").size() > sent);
        return server.requests("config").get(sent);
    }

    @Test
    public void oaidFromMsaReachesRequestsAndPluginGivesItWhenOn() throws Exception {
        // A fixed ANDROID_ID keeps the device values that init reads the same on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d0e7b864");
        // Clearing the private mOaid field on the singleton by reflection makes init read the
        // identifier again instead of reusing a cached one.
        Field oaid = PhoneParameterUtils.class.getDeclaredField("mOaid");
        oaid.setAccessible(true);
        oaid.set(PhoneParameterUtils.getInstance(), null);

        String sent = initFresh().get("oaid");
        // Only the length of 32 characters is pinned, so the test does not depend on how the value
        // is derived.
        assertEquals(32, sent.length());
        SDKConfig.getInstance().setOaidEenable(true);
        assertEquals(sent, plugin.getOAID());
        SDKConfig.getInstance().setOaidEenable(false);
        assertEquals("", plugin.getOAID());
    }

    @Test
    public void crashIsSavedHandedOnAndUploadedByTheNextInit() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The lambda is installed before onApplicationCreate so that the handler registered there
        // finds it as the one to hand the exception on to. The one-element array lets the lambda
        // store what it receives.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        plugin.onApplicationCreate(app);
        RuntimeException crash = new IllegalStateException("boom in game thread");
        Thread game = new Thread(() -> {
            throw crash;
        });
        game.start();
        // join returns only after the thread's uncaught-exception handling has run, so the
        // assertions below see its effects.
        game.join();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertSame(crash, handedOn[0]);
        File log = new File(app.getFilesDir(), CrashHandler.LOG_FILE);
        assertTrue(log.exists());

        initFresh();
        // The log file disappearing is the signal that the next init has uploaded it.
        waitFor(() -> !log.exists());
        assertTrue(server.requests("error_log").get(0).get("error_log").contains("boom in game thread"));
    }
}
