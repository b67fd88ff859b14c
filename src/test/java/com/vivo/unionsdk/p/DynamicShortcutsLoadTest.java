/*
 * Builds g$u loaders whose reported status codes are collected in statuses. The loaders receive
 * the results a load would give them: either a list of a_2 entries, each an ActivityInfo with a
 * label, wrapped in h, or a failure. The main looper is then idled and the tests check the
 * published dynamic shortcuts and the codes. Each entry names the activity "game.<label>" in this
 * app's package, so disable() can switch one off through the package manager before the load.
 */
package com.vivo.unionsdk.p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.vivo.unionsdk.q.h;
import com.vivo.unionsdk.s.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The callbacks of the dynamic-shortcut load (g$u and its tasks) on the data the load hands them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicShortcutsLoadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> statuses = new ArrayList<>();

    /**
     * statuses::add receives every status the loader reports; maxCount is passed through
     * unchanged.
     */
    private g$u loader(int maxCount) {
        return new g$u(new g(), app, statuses::add, maxCount);
    }

    private void load(int maxCount, String... labels) {
        List<a_2> entries = new ArrayList<>();
        for (String label : labels) {
            ActivityInfo info = new ActivityInfo();
            info.packageName = app.getPackageName();
            info.name = "game." + label;
            info.applicationInfo = app.getApplicationInfo();
            entries.add(new a_2(info, label));
        }
        // A new loader for each load. Idling afterwards runs work posted to the main looper before
        // the checks.
        loader(maxCount).onDataLoadSucceeded(new h(entries));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void disable(String label) {
        // A disabled component. The tests expect its entry to be left out of the published
        // shortcuts.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, "game." + label),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
    }

    @Test
    public void enabledEntriesAreSortedTrimmedAndPublished() {
        // B is disabled and maxCount is 2, so of D, B, A, C the remaining D, A, C are expected to
        // be cut to A and C, the first two in label order, with status 0.
        disable("B");
        load(2, "D", "B", "A", "C");
        List<String> published = new ArrayList<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            published.add(shortcut.getShortLabel().toString());
        }
        // Sorted here so that the check does not depend on the order getDynamicShortcuts returns.
        Collections.sort(published);
        assertEquals("[0]", statuses.toString());
        assertEquals("[A, C]", published.toString());
    }

    @Test
    public void emptiedMissingAndFailedLoadsReportTheirStatus() {
        disable("A");
        // The codes are expected in call order: -4 when the only entry is disabled, -5 for an
        // empty load, and -6 for a failed load.
        load(2, "A");
        load(2);
        // Fully qualified because it has the same simple name as the imported
        // com.vivo.unionsdk.s.a_2.
        loader(2).onDataLoadFailed(new com.vivo.unionsdk.q.a_2(new IOException("offline")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[-4, -5, -6]", statuses.toString());
    }
}
