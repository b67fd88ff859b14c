/*
 * Drives the host game end to end inside Robolectric. It starts a StandInServer on the configured
 * API port, confirms the privacy gate and builds GameActivity from the intent the gate started. It
 * then calls init, login, enterGame, pay and exitGame on the shared plug-in, strictly one after
 * another, waiting for each result before the next call. Each callback writes its text into mHeard
 * under the step name, and await polls the main looper until that key appears, then prints it. The
 * role step instead waits until the server has received both role reports.
 */
package com.drametor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.drametor.gamesdk.channel.vivo.VivoPrivacyAgreementActivity;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.standin.StandInServer;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xh.channel.SDKManager;
import com.xh.channel.vivo.VivoPluginLogic;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;
import com.xh.libcommon.tools.ChannelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The example host game, run under Robolectric against the stand-in server: launch gate, init,
 * login, role report, pay and exit through the vivo plug-in, printing what each step returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleRun {
    /**
     * Maps a step name to the text its callback produced, e.g. "login" to "uid=… token=…". await
     * waits for a key here, so a callback that never fires leaves its step waiting until the
     * timeout.
     */
    private final Map<String, String> mHeard = new HashMap<>();

    @Test
    public void run() {
        // The server listens on the port of ChannelConfig's API URL, so the plug-in's requests
        // reach it. It is given the same configured game id and game key.
        StandInServer server = new StandInServer(URI.create(ChannelConfig.getXhApiUrl()).getPort(),
                ChannelConfig.getXhGid(), ChannelConfig.getXhGameKey());
        server.start();
        try {
            play(server);
        } finally {
            server.stop();
        }
    }

    private void play(StandInServer server) {
        VivoPluginLogic plugin = GameApplication.PLUGIN;
        VivoPrivacyAgreementActivity gate = Robolectric.buildActivity(VivoPrivacyAgreementActivity.class).setup().get();
        // setup() has already taken the gate through create, start and resume. Clicking the
        // confirm button, found by resource name, makes the gate start its next activity, and that
        // intent is captured on the following line.
        gate.findViewById(MappingDerUtil.getResource(gate, "id", "btn_confirm")).performClick();
        Intent next = shadowOf(gate).getNextStartedActivity();
        print("launch gate", "agreement confirmed, opens " + next.getComponent().getClassName());
        // Building from the captured intent runs GameActivity's onCreate and onResume, which
        // forward to PLUGIN as a real launch would.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();

        plugin.init(game, new IInitListener() {
            @Override
            public void onInitSuccess() {
                mHeard.put("init", "success, device from the server: login=" + SDKManager.getInstance().getDevice().login
                        + " play=" + SDKManager.getInstance().getDevice().play);
            }

            @Override
            public void onInitFailed(String msg) {
                mHeard.put("init", "failed: " + msg);
            }
        });
        await("init");

        // The listener is set before login is called so the result has somewhere to go.
        plugin.setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                mHeard.put("login", "uid=" + userInfo.getUid() + " token=" + userInfo.getToken());
            }

            @Override
            public void onLoginFailed(String msg) {
                mHeard.put("login", "failed: " + msg);
            }
        });
        plugin.login(game);
        await("login");

        RoleInfo role = new RoleInfo();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.roleLevel = "12";
        role.serverId = "3";
        role.serverName = "S3";
        plugin.enterGame(game, role);
        // enterGame reports to no listener, so this waits until the server has logged both an
        // xh_role_log and a level_log request. Only then is the role that vivo received read back.
        idleUntil(() -> !server.requests("xh_role_log").isEmpty() && !server.requests("level_log").isEmpty());
        VivoRoleInfo vivoRole = VivoUnionSDK.getLastRoleInfo();
        print("enter game", "reported to the plug-in server and the SDK server; vivo got role "
                + vivoRole.getRoleId() + " level " + vivoRole.getRoleLevel() + " on " + vivoRole.getServerName());

        plugin.setPayListener(new IPayListener() {
            @Override
            public void onPaySuccess() {
                mHeard.put("pay", "paid");
            }

            @Override
            public void onPayFailed() {
                mHeard.put("pay", "failed");
            }

            @Override
            public void onPayCancel() {
                mHeard.put("pay", "cancelled (the vivo stand-in answers unpaid)");
            }
        });
        OrderInfo order = new OrderInfo();
        order.cpOrderId = "cp-1";
        order.productId = "gem60";
        order.productName = "60 gems";
        order.productDesc = "60 gems";
        order.price = "600";
        plugin.pay(game, order, role);
        await("pay");

        plugin.exitGame();
        // exitGame shows a confirm dialog. Pressing its positive button and idling the main looper
        // lets posted work run before the activity's finishing flag and the shadow's kill record
        // are read.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("exit", "confirmed; game activity finishing=" + game.isFinishing()
                + ", process killed=" + ShadowProcess.wasKilled(Process.myPid()));
    }

    private void await(String step) {
        idleUntil(() -> mHeard.containsKey(step));
        print(step, mHeard.get(step));
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        // Polls for up to 15000 ms of wall time. Each turn advances the main looper's clock by 100
        // ms, running due messages and delayed posts, then sleeps 10 ms so work on other threads,
        // such as HTTP calls, can finish. On timeout it returns quietly, and await then prints
        // null for the step.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void print(String step, String result) {
        System.out.println("[example] " + step + ": " + result);
    }
}
