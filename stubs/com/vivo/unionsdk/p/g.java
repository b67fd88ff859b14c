/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.p;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.q.a_2;
import com.vivo.unionsdk.q.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the app's launchable activities on a background thread and hands the
 * result to {@link g$u}, which publishes them through {@link #access$7000}.
 */
public class g {

    /** One load at a time; a request made while one runs is dropped. */
    private static volatile boolean sLoading;

    public void loadDynamicShortcuts(Context context, DynamicShortcutsCallback callback) {
        if (sLoading) {
            return;
        }
        sLoading = true;
        final Context ctx = context.getApplicationContext();
        final int max = ctx.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
        final g$u listener = new g$u(this, ctx, callback, max);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<com.vivo.unionsdk.s.a_2> entries = new ArrayList<>();
                try {
                    PackageManager pm = ctx.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setPackage(ctx.getPackageName());
                    for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
                        entries.add(new com.vivo.unionsdk.s.a_2(ri.activityInfo, String.valueOf(ri.loadLabel(pm))));
                    }
                } catch (Exception e) {
                    listener.onDataLoadFailed(new a_2(e));
                    return;
                }
                listener.onDataLoadSucceeded(new h(entries));
            }
        }, "vivo-shortcuts").start();
    }

    /** The load failed: it is finished. */
    static void access$5200(g owner, Context context) {
        sLoading = false;
    }

    /** The load returned data: it is finished. */
    static void access$6800(g owner, Context context) {
        sLoading = false;
    }

    /** Publishes the entries as the app's dynamic shortcuts; status 0, or -1 when that throws. */
    static void access$7000(g owner, Context context, List list, DynamicShortcutsCallback callback) {
        int status = 0;
        try {
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            for (Object o : list) {
                com.vivo.unionsdk.s.a_2 entry = (com.vivo.unionsdk.s.a_2) o;
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, entry.getComponent().flattenToShortString())
                        .setShortLabel(entry.getLabel())
                        .setIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(entry.getComponent()));
                if (entry.getIcon() != null) {
                    builder.setIcon(entry.getIcon());
                }
                shortcuts.add(builder.build());
            }
            context.getSystemService(ShortcutManager.class).setDynamicShortcuts(shortcuts);
        } catch (Exception e) {
            status = -1;
        }
        if (callback != null) {
            callback.onDynamicShortcutsStatus(status);
        }
    }
}
