/*
 * Tests plug-in login through the VivoUnionSDK stub and the test server. login() sets the test
 * account, inits, registers a listener that appends each UserInfo or failure text to results, and
 * starts login. Login adds one view to the activity's content, which is removed on success.
 * awaitResults then waits for the nth entry. The tests cover success with the server's uid, token
 * and later heartbeat, and a failed login retried through the remaining view. They also cover
 * direct SDKManager calls, the device login flag, a real-name refusal, an account switch, and a
 * login article shown as an AnnouncementDialog.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drametor.gamesdk.channel.vivo.VivoUnionHelper;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.module.account.view.AnnouncementDialog;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.LoginBean;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginTest extends SdkTestBase {
    /**
     * results holds a UserInfo for each success and a String for each failure, in arrival order.
     * Tests index into it and cast as the outcome requires.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    /** Plug-in init, then plug-in login with the given vivo account; results collect UserInfo or the failure text. */
    private void login(String openId, String authToken) {
        VivoUnionSDK.setTestAccount(openId, authToken);
        activity = gameActivity();
        // content is kept so tests can count and click the views that login adds to
        // android.R.id.content.
        content = activity.findViewById(android.R.id.content);
        initPlugin(activity, () -> { });
        plugin.setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                results.add(userInfo);
            }

            @Override
            public void onLoginFailed(String msg) {
                results.add(msg);
            }
        });
        plugin.login(activity);
        // Checked before any result is awaited: login has already added exactly one view to
        // content.
        assertEquals(1, content.getChildCount());
        awaitResults(1);
    }

    private void awaitResults(int n) {
        waitFor(() -> results.size() >= n);
    }

    /**
     * Returns the latest request of a kind, so a test sees what its own login sent even when
     * earlier logins also reached the server.
     */
    private static Map<String, String> last(String kind) {
        List<Map<String, String>> requests = server.requests(kind);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void loginReachesTheGameWithTheServersUidAndToken() {
        login("vivo_open_1", "vivo_token_1");
        UserInfo user = (UserInfo) results.get(0);
        assertEquals("vivo_open_1", last("vivo_login").get("openId"));
        // The token sent to the server in xh_login must be the one stored in
        // SharePreferencesCache.
        assertEquals(SharePreferencesCache.getToken(), last("xh_login").get("token"));
        assertEquals(last("xh_login").get("uid"), user.getUid());
        assertFalse(user.getToken().isEmpty());
        // The view added when login started is gone once login succeeds.
        assertEquals(0, content.getChildCount());
        int beats = server.requests("heartbeat").size();
        // Advancing the main looper clock by five minutes lets a scheduled heartbeat fire. waitFor
        // then covers the request itself finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> server.requests("heartbeat").size() > beats);
        assertEquals(SharePreferencesCache.getToken(), last("heartbeat").get("access_token"));
    }

    @Test
    public void refusedLoginToastsTheServersMessageAndTheMaskRetries() {
        // An empty auth token makes the stubbed login fail. The failure text reaches both the
        // listener and a toast.
        login("vivo_open_2", "");
        assertEquals("vivo login failed", results.get(0));
        assertEquals("vivo login failed", ShadowToast.getTextOfLatestToast());
        VivoUnionSDK.setTestAccount("vivo_open_2", "vivo_token_2");
        // After a failure the added view stays in content and acts as a retry. Clicking it with a
        // now-valid account yields a second result, this time a UserInfo.
        content.getChildAt(0).performClick();
        awaitResults(2);
        assertTrue(results.get(1) instanceof UserInfo);
    }

    @Test
    public void aRefusedOrMissingPluginLoginLeavesTheSessionLoggedOut() {
        login("vivo_open_2", "");
        // The session is forced to logged out so the handleLoginSuccess calls below start from
        // that state.
        SDKManager.getInstance().setLogin(false);
        LoginBean refused = new LoginBean();
        refused.code = 401;
        refused.msg = "token invalid";
        // A bean with code 401 is reported as a failure carrying its msg. The null bean that
        // follows is reported with an empty message, hence the trailing ", ]" in the expected
        // list.
        SDKManager.getInstance().handleLoginSuccess(refused);
        SDKManager.getInstance().handleLoginSuccess(null);
        assertEquals("[vivo login failed, token invalid, ]", results.toString());
        assertFalse(SDKManager.getInstance().isLogin());
    }

    @Test
    public void aDeviceWithTheLoginFlagStillLogsInAndOutThroughTheChannel() {
        // try/finally restores the default device answer even if login throws, so later tests see
        // the normal flags.
        server.setDevice("{\"login\":true,\"play\":false}");
        try {
            login("vivo_open_1", "vivo_token_1");
        } finally {
            server.setDevice("{\"login\":false,\"play\":false}");
        }
        assertTrue(results.get(0) instanceof UserInfo);
        assertTrue(SDKManager.getInstance().isLogin());
        plugin.logout(activity);
        assertFalse(SDKManager.getInstance().isLogin());
    }

    @Test
    public void realNameCheckThatForbidsPlayFailsTheLogin() {
        // A play permission of 0 from the server turns an otherwise valid login into a failure
        // carrying the server's text, and finally restores it.
        server.setCanPlay(0);
        try {
            login("vivo_open_1", "vivo_token_1");
        } finally {
            server.setCanPlay(1);
        }
        assertEquals("当前时段不可进行游戏", results.get(0));
    }

    @Test
    public void vivoLogoutSwitchesAccountAndLogsInAgain() {
        login("vivo_open_1", "vivo_token_1");
        VivoUnionSDK.setTestAccount("vivo_open_3", "vivo_token_3");
        // The logout callback clears the stored token immediately and starts a new login with the
        // account set just above. That second login brings a UserInfo with a different uid.
        VivoUnionHelper.getInstance().onVivoAccountLogout(0);
        assertEquals("", SharePreferencesCache.getToken());
        awaitResults(2);
        assertEquals("vivo_open_3", last("vivo_login").get("openId"));
        assertNotEquals(((UserInfo) results.get(0)).getUid(), ((UserInfo) results.get(1)).getUid());
    }

    @Test
    public void loginArticleShowsTheAnnouncementUntilItsTitleBarCloses() throws Exception {
        server.setArticle("公告", "<p>停服维护</p>");
        login("vivo_open_1", "vivo_token_1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AnnouncementDialog && dialog.isShowing());
        TextView title = dialog.findViewById(id("title_bar_view"));
        WebView body = dialog.findViewById(id("wv"));
        assertEquals("公告", title.getText().toString());
        assertEquals("<p>停服维护</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        // DialogManagePool's private mDialogs list is read by reflection. It shows the dialog is
        // registered while open and removed once its title bar is clicked.
        Field pool = DialogManagePool.class.getDeclaredField("mDialogs");
        pool.setAccessible(true);
        assertTrue(((List<?>) pool.get(DialogManagePool.getInstance())).contains(dialog));
        title.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(((List<?>) pool.get(DialogManagePool.getInstance())).contains(dialog));
    }
}
