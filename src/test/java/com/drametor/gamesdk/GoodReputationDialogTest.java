/*
 * Drives a GoodReputationDialog built from a FindContentByGoodReputationResult. The text view
 * shows tz_content, and the loading view stays visible until the picture at tz_picurl has been
 * fetched from the test server. The button opens tz_url with an ACTION_VIEW intent. If no activity
 * resolves that intent, the click only shows a toast and the dialog stays open. Once Robolectric's
 * package manager resolves it, the click starts the intent and dismisses the dialog.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.drametor.gamesdk.common.bean.FindContentByGoodReputationResult;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.view.dialog.GoodReputationDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

public class GoodReputationDialogTest extends SdkTestBase {

    @Test
    public void showsContentHidesLoadingAndOpensTheLinkOrToasts() {
        Activity activity = gameActivity();
        String url = "https://reviews.example/game/1001";
        FindContentByGoodReputationResult content = new FindContentByGoodReputationResult();
        content.setTz_content("给个好评吧");
        // Pointing the picture URL at the test server's domain makes the image fetch show up as
        // exactly one apk request.
        content.setTz_picurl(BundleUtils.getHttpDomain(app) + "/update.apk");
        content.setTz_url(url);
        GoodReputationDialog dialog = new GoodReputationDialog(activity, content);
        dialog.show();

        View loading = dialog.findViewById(id("yw_loading_view"));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("给个好评吧", ((TextView) dialog.findViewById(id("yw_tv_good_reputation"))).getText().toString());
        // Waiting for the loading view to hide lets the background image load finish before the
        // request count is checked.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(1, server.requests("apk").size());

        View button = dialog.findViewById(id("yw_btn_good_reputation"));
        button.performClick();
        assertEquals("链接错误或无浏览器", ShadowToast.getTextOfLatestToast());
        // A null next activity proves the failed click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // Registering a resolver for exactly this URL's VIEW intent makes it resolvable, so the
        // second click takes the branch that opens the link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                ShadowResolveInfo.newResolveInfo("browser", "com.example.browser", "com.example.browser.Main"));
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        // After a successful open, the dialog dismisses itself.
        assertFalse(dialog.isShowing());
    }
}
