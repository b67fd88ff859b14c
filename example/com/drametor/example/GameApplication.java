/*
 * Application that owns one VivoPluginLogic for the whole process and forwards attachBaseContext
 * and onCreate to it. Android calls these in that order, before any activity, so the plug-in is
 * prepared first.
 */
package com.drametor.example;

import android.app.Application;
import android.content.Context;

import com.xh.channel.vivo.VivoPluginLogic;

/** The example host game's Application: it hands its start to the vivo plug-in, as a game does. */
public class GameApplication extends Application {
    public static final VivoPluginLogic PLUGIN = new VivoPluginLogic();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PLUGIN.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PLUGIN.onApplicationCreate(this);
    }
}
