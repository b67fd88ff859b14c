/*
 * Finds the running Application by reflection on android.app.ActivityThread, so no context has to
 * be passed around.
 */
package com.xh.libcommon.global;

import android.app.Application;

/** Access to the running Application. */
public class AppGlobals {

    /** The current Application, from android.app.ActivityThread.currentApplication(). */
    public static Application getApplication() {
        // A missing class or method, or a failed invocation, is rethrown as an
        // IllegalStateException that carries the cause.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
