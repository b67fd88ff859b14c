/*
 * Static list of the plug-in layer's open dialogs. closeAll dismisses each held dialog and then
 * empties the list, so the next call starts from nothing.
 */
package com.xh.channel.tools;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/** The plug-in layer's open dialogs. */
public class DialogStack {
    private static final List<Dialog> sDialogs = new ArrayList<>();

    /** Dismisses and forgets every held dialog. */
    public static void closeAll(Activity activity) {
        for (Dialog dialog : sDialogs) {
            dialog.dismiss();
        }
        // The list is cleared after the loop, not inside it, because removing entries while
        // iterating the list would throw.
        sDialogs.clear();
    }
}
