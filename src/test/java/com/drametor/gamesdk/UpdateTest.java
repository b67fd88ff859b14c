/*
 * Tests the update prompt that plug-in init shows when the server config has is_update 1. setUp
 * points update_url at the SDK's HTTP domain and builds the activity. Each test starts init and
 * runs the main looper until a dialog is shown. For a normal app, the positive button of an
 * AlertDialog downloads the file and starts an installer, and onResume offers it again until the
 * installed version changes. For a TapTap app, the confirm button of a MessageDialog calls
 * TapUpdate instead.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.view.dialog.MessageDialog;
import com.taptap.services.update.TapUpdate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

public class UpdateTest extends SdkTestBase {
    private Activity activity;

    @Before
    public void setUp() {
        server.setConfig("is_update", 1);
        // Set before every test because the server and its config outlive a single test, and one
        // test points update_url at a missing file.
        server.setConfig("update_url", BundleUtils.getHttpDomain(app) + "/update.apk");
        activity = gameActivity();
    }

    private void initUntil(BooleanSupplier shown) {
        // Init success is not awaited; waiting ends as soon as the given dialog condition holds.
        startInit(activity, () -> { });
        idleUntil(shown);
    }

    private File installer() {
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each installer() call needs a
        // new start. The intent must be a VIEW of an APK, and its data path is the downloaded
        // file.
        waitFor(() -> (i[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, i[0].getAction());
        assertEquals("application/vnd.android.package-archive", i[0].getType());
        return new File(i[0].getData().getPath());
    }

    @Test
    public void updateDialogDownloadsInstallsAndOffersAgainUntilInstalled() {
        initUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = installer();
        // Exactly one download of the APK, and the stored file is not empty.
        assertEquals(1, server.requests("apk").size());
        assertTrue(apk.length() > 0);

        // Same installed version, so resuming must start the installer again on the same file.
        plugin.onResume(activity);
        assertEquals(apk, installer());

        // Raising the installed versionCode makes the update look installed. The next resume must
        // start nothing and must delete the file.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        plugin.onResume(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(apk.exists());
    }

    @Test
    public void failedDownloadToastsAndLeavesNothingToOffer() {
        // A path the server answers with 404, so the download fails.
        server.setConfig("update_url", BundleUtils.getHttpDomain(app) + "/missing.apk");
        initUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure is seen only through the toast, whose text is compared literally.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        plugin.onResume(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapAppUpdatesThroughTapTap() {
        setMeta("ywxs_sdk_type", 17);
        setMeta("ywxs_tap_sdk", true);
        initUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by resource name through id().
        dialog.findViewById(id("btn_confirm")).performClick();
        List<String> calls = TapUpdate.getCalls();
        assertEquals("updateGame", calls.get(calls.size() - 1));
        // No AlertDialog was shown, so the normal download prompt was not used.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
