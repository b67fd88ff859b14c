/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.p;

import com.vivo.unionsdk.utils.SafetyTask;

class g$u$d extends SafetyTask {

    final g$u outer;

    g$u$d(g$u outer) {
        this.outer = outer;
    }

    /** The load found no entries: status -5. */
    @Override
    public void doTask() {
        if (outer.callback != null) {
            outer.callback.onDynamicShortcutsStatus(-5);
        }
    }
}
