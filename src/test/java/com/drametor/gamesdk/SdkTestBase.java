/*
 * Base class for the plug-in tests. Before each test it loads the channel config, then creates the
 * server if none is running. The server's port comes from the config's plug-in API URL, and its
 * game id and key come from the same config. Each test also gets a new VivoPluginLogic that has
 * received onApplicationCreate. Helpers then init the plug-in on an activity, build a fixed role
 * and edit manifest meta-data. They also wait for results that other threads post, by polling the
 * condition and idling the main looper.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.ChannelManager;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.standin.StandInServer;
import com.xh.channel.vivo.VivoPluginLogic;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.ChannelConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server on the port the settings name and sets the plug-in up as a host app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Shared by every test of a class. The first setUpApp creates it and stopServer stops and
     * clears it after the class, so the next class starts a new server. Its request records
     * therefore accumulate across the tests of one class.
     */
    protected static StandInServer server;
    protected Application app;
    protected VivoPluginLogic plugin;
    /**
     * Null until the init listener answers; then "ok" or the failure message.
     */
    protected String initResult;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Must come first: the server's port, game id and key below are read from this config.
        ChannelConfig.loadConfig();
        if (server == null) {
            server = new StandInServer(URI.create(ChannelConfig.getXhApiUrl()).getPort(),
                    ChannelConfig.getXhGid(), ChannelConfig.getXhGameKey());
            server.start();
        }
        plugin = new VivoPluginLogic();
        plugin.onApplicationCreate(app);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Changes one manifest setting of this test's application. */
    protected void setMeta(String key, Object value) {
        // Edits the package info that Robolectric's package manager holds, so later meta-data
        // reads see the change. An Integer goes to putInt and a Boolean to putBoolean. Any other
        // type is cast to String, so for example a Long throws ClassCastException, while null is
        // stored through putString.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (value instanceof Integer) {
            meta.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            meta.putBoolean(key, (Boolean) value);
        } else {
            meta.putString(key, (String) value);
        }
    }

    protected int id(String name) {
        return MappingDerUtil.getResource(app, "id", name);
    }

    protected Activity gameActivity() {
        // setup() takes the activity through create, start and resume to visible, as for a running
        // game.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Plug-in init on the activity: initResult becomes "ok" (and onSuccess runs) or the failure message. */
    protected void startInit(Activity activity, Runnable onSuccess) {
        // Cleared so that a wait after a second init in the same test does not end on the earlier
        // answer.
        initResult = null;
        plugin.init(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                initResult = "ok";
                onSuccess.run();
            }

            @Override
            public void onInitFailed(String msg) {
                initResult = msg;
            }
        });
    }

    /** Plug-in init until the game heard success; then runs as it hears it. */
    protected Activity initPlugin(Activity activity, Runnable then) {
        startInit(activity, then);
        // idleUntil is used instead of waitFor because init work that is delayed on the main
        // looper runs only when the paused clock moves on.
        idleUntil(() -> initResult != null);
        // A failed init puts its message here, so the assertion shows that message.
        assertEquals("ok", initResult);
        return activity;
    }

    protected static RoleInfo role(String level) {
        RoleInfo role = new RoleInfo();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.roleLevel = level;
        role.serverId = "7";
        role.serverName = "S7";
        return role;
    }

    protected static Channel channel() {
        return ChannelManager.getChannel();
    }

    /** Like waitFor, and moves the clock on a second each round, for delayed work. */
    protected static void idleUntil(BooleanSupplier condition) {
        waitFor(() -> {
            // Each round moves the main looper's clock on by one second. With waitFor's 10 ms
            // sleep, the ten-second wall-clock limit allows at most about a thousand rounds, which
            // is about a thousand simulated seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds (results arrive there from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. A condition that already holds returns without any
        // idling. Otherwise the main looper is idled at least once before a timeout can fail the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep gives the server's worker threads and the plug-in's background
                // threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, which ends the test with an error.
                throw new RuntimeException(e);
            }
        }
    }
}
