/*
 * Exercises VivoPrivacyAgreementActivity as the gate in front of GameActivity. On a first start it
 * shows tv_content with two clickable spans, one per agreement. Its confirm button stores
 * agreement, starts GameActivity, finishes the gate, and leads to dynamic shortcuts being added.
 * Once agreement is stored, the gate shows no content and forwards at once. With an empty
 * ywxs_privacy_jump_to target it starts nothing, shows a toast and finishes. Each span starts
 * PrivacyAgreementShowActivity, whose WebView loads an agreement URL and whose title comes from a
 * string resource.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.drametor.example.GameActivity;
import com.drametor.gamesdk.channel.vivo.VivoPrivacyAgreementActivity;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.view.activity.PrivacyAgreementShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchGateTest extends SdkTestBase {

    private VivoPrivacyAgreementActivity startGate() {
        // setup() runs the whole create, start and resume sequence, so the gate has already chosen
        // between showing content and forwarding before the test inspects it.
        return Robolectric.buildActivity(VivoPrivacyAgreementActivity.class).setup().get();
    }

    private ClickableSpan[] links(VivoPrivacyAgreementActivity gate) {
        TextView content = gate.findViewById(id("tv_content"));
        // Collects every ClickableSpan across the whole of tv_content's text. The tests rely on
        // the first being the user agreement and the second the privacy policy.
        return ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
    }

    @Test
    public void firstStartShowsTheAgreementAndConfirmOpensTheGame() {
        VivoPrivacyAgreementActivity gate = startGate();
        Spanned text = (Spanned) ((TextView) gate.findViewById(id("tv_content"))).getText();
        ClickableSpan[] links = links(gate);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            // Cutting the text at each span's own start and end shows the link covers exactly the
            // bracketed title, so a span shifted by even one character fails here.
            String linked = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            assertEquals(i == 0 ? "《用户协议》" : "《隐私政策》", linked);
        }
        gate.findViewById(id("btn_confirm")).performClick();
        // Confirming stores agreement before the game starts, which is what lets later starts skip
        // the content.
        assertTrue(SharePreferencesCache.getAgreeGuide());
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        waitFor(() -> !app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
    }

    @Test
    public void agreedStartGoesStraightOnAndAnEmptyTargetOnlyToasts() {
        SharePreferencesCache.setAgreeGuide(true);
        VivoPrivacyAgreementActivity gate = startGate();
        // A null tv_content shows the gate never inflated its agreement layout once agreement was
        // already stored.
        assertNull(gate.findViewById(id("tv_content")));
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        // An empty jump target takes the branch that cannot start anything: it only shows a toast
        // and still finishes the gate.
        setMeta("ywxs_privacy_jump_to", "");
        gate = startGate();
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertEquals("className null", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void eachLinkOpensItsAgreementPage() {
        VivoPrivacyAgreementActivity gate = startGate();
        ClickableSpan[] links = links(gate);
        // Each row pairs the path segment that the page URL should use with the name of the string
        // resource expected as its title.
        String[][] pages = {{"userAgree", "yw_user_agreement0"}, {"privacyAgree", "yw_privacy_policy0"}};
        for (int i = 0; i < 2; i++) {
            // The span's onClick is called directly, with tv_content as the view, instead of
            // simulating a touch on the text.
            links[i].onClick(gate.findViewById(id("tv_content")));
            Intent intent = shadowOf(gate).getNextStartedActivity();
            // The intent the span started is fed to a new PrivacyAgreementShowActivity, so its
            // extras alone decide the URL and title checked below.
            PrivacyAgreementShowActivity page = Robolectric.buildActivity(PrivacyAgreementShowActivity.class, intent).setup().get();
            WebView webView = page.findViewById(id("wv_user_agreement"));
            assertEquals(BundleUtils.getHttpDomain(app) + "/api/mobile/v1/agree/" + pages[i][0] + "/12",
                    shadowOf(webView).getLastLoadedUrl());
            TextView title = page.findViewById(id("agreement_title_bar_view"));
            // The expected title is resolved by resource name at run time through MappingDerUtil,
            // so the test does not depend on generated ids.
            assertEquals(app.getString(MappingDerUtil.getResource(app, "string", pages[i][1])), title.getText().toString());
        }
    }
}
