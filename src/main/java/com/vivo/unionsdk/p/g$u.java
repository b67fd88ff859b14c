/*
 * Handles the result of a shortcut data request and moves outcomes to the UI thread as small
 * tasks. A failure posts g$u$a with the error. A success first calls a g helper. A non-empty list
 * is then passed to s.c, sorted in its natural order, cut to maxCount entries, and each entry
 * updated from a new q.f before g$u$b receives it. A null or empty list posts g$u$d.
 */
package com.vivo.unionsdk.p;

import android.content.Context;

import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class g$u implements com.vivo.unionsdk.q.b {
   final g owner;
   final Context context;
   final DynamicShortcutsCallback callback;
   // upper bound on the number of shortcut entries handed back
   final int maxCount;

   g$u(g owner, Context context, DynamicShortcutsCallback callback, int maxCount) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
      this.maxCount = maxCount;
   }

   @Override
   public void onDataLoadFailed(com.vivo.unionsdk.q.a_2 error) {
      ThreadUtils.runOnUiThread(new g$u$a(this, error));
   }

   @Override
   public void onDataLoadSucceeded(com.vivo.unionsdk.q.h result) {
      g.access$6800(this.owner, this.context);
      List list = (List)result.OooO0O0();
      if (list != null && !list.isEmpty()) {
         com.vivo.unionsdk.s.c.OooO0O0(this.context, list);
         Collections.sort(list);
         if (!list.isEmpty()) {
            int size = list.size();
            int limit = this.maxCount;
            // With 8 entries and maxCount 5, only the first 5 after sorting go on; with 3 entries
            // the list is kept whole.
            if (size >= limit) {
               list = list.subList(0, limit);
            }

            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               com.vivo.unionsdk.s.a_2 item = (com.vivo.unionsdk.s.a_2)iterator.next();
               item.OooO00o((new com.vivo.unionsdk.q.f()).OooO00o(item.OooOO0()));
            }

            // A maxCount of 0 trims to an empty view, so nothing is posted and the callback is not
            // told.
            if (!list.isEmpty()) {
               ThreadUtils.runOnUiThread(new g$u$b(this, list));
            }
         } else {
            ThreadUtils.runOnUiThread(new g$u$c(this));
         }

      } else {
         ThreadUtils.runOnUiThread(new g$u$d(this));
      }
   }
}
