/*
 * UI-thread task that g$u posts with the sorted, trimmed shortcut list; it hands the owner,
 * context, list and callback to a g helper.
 */
package com.vivo.unionsdk.p;

import com.vivo.unionsdk.utils.SafetyTask;

import java.util.List;

class g$u$b extends SafetyTask {
   final g$u outer;
   final List list;

   g$u$b(g$u outer, List list) {
      this.outer = outer;
      this.list = list;
   }

   @Override
   public void doTask() {
      g.access$7000(this.outer.owner, this.outer.context, this.list, this.outer.callback);
   }
}
