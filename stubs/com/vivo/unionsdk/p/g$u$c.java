/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.p;

import com.vivo.unionsdk.utils.SafetyTask;

class g$u$c extends SafetyTask {

    final g$u outer;

    g$u$c(g$u outer) {
        this.outer = outer;
    }

    /** Every entry was dropped before publishing: status -4. */
    @Override
    public void doTask() {
        if (outer.callback != null) {
            outer.callback.onDynamicShortcutsStatus(-4);
        }
    }
}
