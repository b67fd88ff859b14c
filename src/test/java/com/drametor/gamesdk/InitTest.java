package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xh.libcommon.listener.IInitListener;

import org.junit.Test;

import java.time.Duration;

public class InitTest extends SdkTestBase {

    @Test
    public void initReachesTheGameWithTheServerConfig() {
        final String[] result = new String[1];
        Activity activity = gameActivity();
        plugin.init(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onInitFailed(String msg) {
                result[0] = "failed " + msg;
            }
        });
        waitFor(() -> !server.requests("xh_init").isEmpty());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return result[0] != null;
        });
        assertEquals("ok", result[0]);
        assertTrue(!server.requests("config").isEmpty());
    }
}
