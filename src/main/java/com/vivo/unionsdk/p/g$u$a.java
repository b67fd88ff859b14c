/*
 * UI-thread task that g$u posts when shortcut data fails to load: it logs the error, calls a g
 * helper with the owner and context, then reports status -6 to any callback.
 */
package com.vivo.unionsdk.p;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class g$u$a extends SafetyTask {
   final g$u outer;
   final com.vivo.unionsdk.q.a_2 error;

   g$u$a(g$u outer, com.vivo.unionsdk.q.a_2 error) {
      this.outer = outer;
      this.error = error;
   }

   @Override
   public void doTask() {
      LOG.e("UnionManager", "getDynamicShortcutsData requestDatas error :" + this.error.toString());
      g.access$5200(this.outer.owner, this.outer.context);
      if (this.outer.callback != null) {
         this.outer.callback.onDynamicShortcutsStatus(-6);
      }

   }
}
