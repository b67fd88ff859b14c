/*
 * Base for channel helpers: it keeps at most one full-screen login click mask and offers a
 * finish-and-kill exit.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shared UI and process helpers of the channel helpers.
 */
public class BaseHelper {

    private View mLoginClickMask;

    /**
     * Covers the activity's content with a transparent view that takes every tap while a login runs.
     */
    protected void showLoginClickMask(Activity activity, View.OnClickListener onClickListener) {
        // Any earlier mask is removed first, so at most one is on screen and the field always
        // refers to the view that was added.
        hideLoginClickMask(activity);
        mLoginClickMask = new View(activity);
        mLoginClickMask.setOnClickListener(onClickListener);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Added last and at full size to the content FrameLayout, the mask draws above the game's
        // views and catches every tap.
        content.addView(mLoginClickMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void hideLoginClickMask(Activity activity) {
        if (mLoginClickMask != null) {
            // Removal uses the content of the activity passed here, so it must be the activity the
            // mask was shown on. With no mask, the call does nothing.
            FrameLayout content = activity.findViewById(android.R.id.content);
            content.removeView(mLoginClickMask);
            mLoginClickMask = null;
        }
    }

    /**
     * Finishes the activity and kills this process.
     */
    protected void exitAndKillProcess(Activity activity) {
        // finish is requested before the kill, and killProcess ends the process at once.
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
