/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.q;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Icon;

public class f {

    /** The activity's icon (or its application's) as an Icon; null when it has none. */
    public Icon OooO00o(ActivityInfo info) {
        int res = info.getIconResource();
        return res == 0 ? null : Icon.createWithResource(info.packageName, res);
    }
}
