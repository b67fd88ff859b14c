/*
 * Activity opened after the privacy gate that hands its lifecycle to the shared
 * GameApplication.PLUGIN. onCreate and onResume reach the plug-in after the framework's own work,
 * and onDestroy reaches it before, so the plug-in sees the activity still intact.
 */
package com.drametor.example;

import android.app.Activity;
import android.os.Bundle;

/** The example host game's activity, opened by the launch gate; it forwards its lifecycle to the plug-in. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApplication.PLUGIN.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameApplication.PLUGIN.onResume(this);
    }

    @Override
    protected void onDestroy() {
        GameApplication.PLUGIN.onDestroy(this);
        super.onDestroy();
    }
}
