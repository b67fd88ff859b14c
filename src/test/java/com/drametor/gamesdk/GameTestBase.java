package com.drametor.gamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.ChannelManager;
import com.xh.libcommon.listener.IInitListener;

import java.time.Duration;

/** A game that has gone through the plug-in's init. */
public abstract class GameTestBase extends SdkTestBase {

    protected static Channel channel() {
        return ChannelManager.getChannel();
    }

    /** Runs the plug-in init to the game's success; {@code then} runs as the game hears it. */
    protected Activity initGame(Runnable then) {
        Activity activity = gameActivity();
        boolean[] done = new boolean[1];
        plugin.init(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                done[0] = true;
                then.run();
            }

            @Override
            public void onInitFailed(String msg) {
                fail(msg);
            }
        });
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done[0];
        });
        return activity;
    }
}
