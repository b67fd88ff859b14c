/*
 * Tests the role reports, the exit flow and the questionnaire page against the shared server set
 * up by SdkTestBase. Each test first runs initPlugin on a fresh activity. Before acting, a test
 * counts the recorded requests of a kind, because init and earlier tests may already have added
 * some. last() then waits until that count grows and returns the newest request. Dialogs are
 * driven through Robolectric's shadows, and the main looper is idled so that their click handlers
 * run before the assertions.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drametor.mwsdk.plugins.YYStatistics;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;

public class RoleAndExitTest extends SdkTestBase {

    /**
     * Waits through waitFor until at least count requests of the kind are recorded, then returns
     * the newest one. waitFor fails the test after ten seconds. count is a total, not a number of
     * new requests, so callers pass the earlier size plus the number expected: xh + 2 means two
     * role reports since the baseline.
     */
    private static Map<String, String> last(String kind, int count) {
        waitFor(() -> server.requests(kind).size() >= count);
        List<Map<String, String>> r = server.requests(kind);
        return r.get(r.size() - 1);
    }

    @Test
    public void roleReportsReachTheServersAndVivo() {
        Activity activity = initPlugin(gameActivity(), () -> { });
        // Baselines are taken before acting because the server is static and keeps every request
        // from init and from earlier tests of this class until stopServer runs.
        int xh = server.requests("xh_role_log").size();
        int levels = server.requests("level_log").size();
        plugin.createNewRole(activity, role("1"));
        // A single createNewRole call is expected to give one "roleCreate" plug-in report and one
        // level_log request with action "create" that carries the fields role("1") sets.
        assertEquals("roleCreate", last("xh_role_log", xh + 1).get("action"));
        Map<String, String> level = last("level_log", levels + 1);
        assertEquals("create r1 Hero 7 S7 1", String.join(" ", level.get("action"), level.get("role_id"),
                level.get("role_name"), level.get("server_id"), level.get("server_name"), level.get("level")));
        plugin.roleLevelUp(activity, role("12"));
        assertEquals("roleUplevel", last("xh_role_log", xh + 2).get("action"));
        // The role parameter is JSON text in which the level is a quoted string, so the check
        // looks for "12" in quotes, not the number 12.
        assertTrue(last("xh_role_log", xh + 2).get("role").contains("\"roleLevel\":\"12\""));
        level = last("level_log", levels + 2);
        assertEquals("level 12", level.get("action") + " " + level.get("level"));
        // Only the last role the Vivo SDK received is checked, so after the level-up it must be
        // the same role at level 12, not the created role at level 1.
        VivoRoleInfo vivo = VivoUnionSDK.getLastRoleInfo();
        assertEquals("r1 12 Hero 7 S7", String.join(" ", vivo.getRoleId(), vivo.getRoleLevel(),
                vivo.getRoleName(), vivo.getServerId(), vivo.getServerName()));
    }

    /**
     * Casts the latest dialog to AlertDialog, so it fails if the exit prompt is some other dialog.
     * Idling the looper after the click lets work that the button posts run before the caller
     * asserts.
     */
    private static void answerExit(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAsksVivoAndQuitsOnlyOnConfirm() {
        Activity activity = initPlugin(gameActivity(), () -> { });
        // getCalls hands out the live list, so stats, which is read after the exit, already holds
        // the calls the exit made.
        List<String> stats = YYStatistics.getInstance().getCalls();
        int quits = server.requests("quit").size();
        plugin.exitGame();
        // The first exit is refused and must leave both the activity and the process alive. The
        // second exit is confirmed and must record exitGame, finish the activity and kill the
        // process.
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        plugin.exitGame();
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertEquals("exitGame", stats.get(stats.size() - 1));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // last waits for the quit report, which arrives from another thread. The exact count then
        // shows that only the confirmed exit sent one; the refused exit sent none.
        last("quit", quits + 1);
        assertEquals(quits + 1, server.requests("quit").size());
    }

    @Test
    public void questionnaireShowsThePageAndTellsTheGameWhenClosed() {
        initPlugin(gameActivity(), () -> { });
        // The flag is held in an array so that the lambda can set it while the local variable
        // stays effectively final.
        boolean[] closed = new boolean[1];
        channel().showQuestionnaire("https://survey.example/q", "1", () -> closed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The page is expected to be the first child of the dialog's content view.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://survey.example/q", shadowOf(page).getLastLoadedUrl());
        assertFalse(closed[0]);
        dialog.dismiss();
        // The flag is awaited, not asserted right away, because the close callback may reach the
        // main looper only after the dismiss.
        waitFor(() -> closed[0]);
    }
}
