/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.s;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public class c {

    /** Drops the entries whose activity has been disabled since the load. */
    public static void OooO0O0(Context context, List list) {
        PackageManager pm = context.getPackageManager();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            int state = pm.getComponentEnabledSetting(((a_2) it.next()).getComponent());
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                it.remove();
            }
        }
    }
}
