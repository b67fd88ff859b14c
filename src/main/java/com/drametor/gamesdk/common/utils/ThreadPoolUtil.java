/*
 * Delays a task by whole seconds on the main looper, creating a new Handler for each call, so an
 * argument of 3 becomes a 3000 ms delay.
 */
package com.drametor.gamesdk.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadPoolUtil {

    /**
     * Runs the task on the main looper after the given number of seconds.
     */
    public static void schedule(Runnable runnable, long seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, seconds * 1000);
    }
}
