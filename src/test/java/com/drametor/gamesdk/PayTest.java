/*
 * Tests the payment path from the game's pay call through PayModule, the test server and the
 * VivoUnionSDK stub. enterGame inits, logs in and enters a role, then installs pay listeners that
 * record into heard. listenToPayModule records PayModule callbacks into module. pay() sets the
 * stub's result and returns as soon as payV2 has the new order. The server's markPaid and the
 * per-order order_status counts show which orders were confirmed, re-polled after idle time, or
 * reported complete. Statistics calls from YYStatistics are checked as well.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.pay.PayModule;
import com.drametor.gamesdk.module.pay.listener.PayModuleListener;
import com.drametor.mwsdk.plugins.YYStatistics;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.UserInfo;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libnetwork.ApiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PayTest extends SdkTestBase {
    /**
     * heard collects, in order, what the game's login and pay listeners and check()'s callback
     * report.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * module collects PayModule listener callbacks except successful creation, which sets created
     * instead.
     */
    private final List<String> module = new ArrayList<>();
    private CreateOrderResult created;

    /** Init, login and enterGame through the plug-in; the game's listeners record what they hear. */
    private Activity enterGame() {
        Activity a = initPlugin(gameActivity(), () -> { });
        plugin.setLoginListener(new ILoginListener() {
            public void onLoginSuccess(UserInfo u) { heard.add("login"); }
            public void onLoginFailed(String msg) { heard.add(msg); }
        });
        plugin.login(a);
        // Login must succeed before the pay listener is installed. heard is then cleared so tests
        // compare only pay outcomes.
        waitFor(() -> !heard.isEmpty());
        assertEquals("[login]", heard.toString());
        heard.clear();
        plugin.enterGame(a, role("3"));
        plugin.setPayListener(new IPayListener() {
            public void onPaySuccess() { heard.add("paid"); }
            public void onPayFailed() { heard.add("failed"); }
            public void onPayCancel() { heard.add("cancel"); }
        });
        return a;
    }

    private static void idle(int seconds) {
        // Advancing the main looper clock lets polls that PayModule scheduled with a delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static OrderInfo order() {
        OrderInfo o = new OrderInfo();
        o.cpOrderId = "cp1";
        o.productId = "p1";
        o.productName = "Gems";
        o.productDesc = "60 gems";
        // The price of 600 is the amount checked later in the create_order request.
        o.price = "600";
        return o;
    }

    /** The game pays; returns the order id once vivo's payV2 has it, before vivo's answer is handled. */
    private String pay(Activity a, int vivoStatus) {
        VivoUnionSDK.setPayResult(vivoStatus);
        // infos is the stub's own list of received payments, so its growth is the proof that payV2
        // was called.
        List<VivoPayInfo> infos = VivoUnionSDK.getPayInfos();
        int n = infos.size();
        plugin.pay(a, order(), null);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        waitFor(() -> {
            // Running one main-looper task at a time stops as soon as payV2 has its info, so the
            // stub's answer is not yet handled when pay returns. If the looper runs dry first,
            // waitFor keeps retrying while background work finishes.
            while (infos.size() == n && !main.isIdle()) {
                main.runOneTask();
            }
            return infos.size() > n;
        });
        // The new payment sits at index n. For example, after two earlier payments it is
        // infos.get(2).
        return infos.get(n).getCpOrderNo();
    }

    private void listenToPayModule() {
        PayModule.getInstance().setPayModuleListener(new PayModuleListener() {
            public void onCreateOrderSuccess(CreateOrderResult r) { created = r; }
            public void onCreateOrderFailed(int code, String msg) { module.add(code + " " + msg); }
            public void onCheckOrderStatusSuccess(OrderStatusResult r) { module.add("checked " + r.getPayStatus()); }
            public void onCheckOrderStatusFailed() { module.add("check failed"); }
            public void onPayClose() { module.add("closed"); }
        });
    }

    private void check(String orderId) {
        PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(),
                new PayOrderBean(orderId, "p1", "Gems", "", "600", "r1", "Hero", "3", 7, "S7"),
                new CallBackListener<OrderStatusResult>() {
                    public void onSuccess(OrderStatusResult r) { heard.add("status " + r.getPayStatus()); }
                    public void onFailure(int code, String msg) { heard.add(code + " " + msg); }
                });
        // check waits for a new module entry, not for heard. Tests that read heard afterwards rely
        // on both callbacks having been delivered by then.
        int n = module.size();
        waitFor(() -> module.size() > n);
    }

    private String createOrder() {
        created = null;
        PayModule.getInstance().createOrder(SharePreferencesCache.getToken(),
                new PayOrderBean("cp2", "p1", "Gems", "", "600", "r1", "Hero", "3", 7, "S7"));
        waitFor(() -> created != null);
        return created.getOrder_id();
    }

    private static long checks(String orderId) {
        // Counts the order_status requests for one order id, i.e. how many times that order has
        // been polled.
        return server.requests("order_status").stream().filter(r -> orderId.equals(r.get("order_id"))).count();
    }

    @Test
    public void paidOrderIsConfirmedCompletedAndReported() {
        Activity a = enterGame();
        String id = pay(a, 0);
        // Marking the order paid on the server after payV2 has it makes the confirmation succeed.
        // The completion reported to the stub is "T" followed by the order id.
        server.markPaid(id);
        waitFor(() -> !heard.isEmpty());
        assertEquals("[paid]", heard.toString());
        assertTrue(VivoUnionSDK.getCompletedTransNos().contains("T" + id));
        List<Map<String, String>> orders = server.requests("create_order");
        Map<String, String> o = orders.get(orders.size() - 1);
        // The server receives its own cp_order_id starting with "XH" rather than the game's "cp1".
        // The expected string joins amount, role id, server id and level.
        assertTrue(o.get("cp_order_id").startsWith("XH"));
        assertEquals("600 r1 7 3", o.get("amount") + " " + o.get("role_id") + " " + o.get("server_id") + " " + o.get("level"));
    }

    @Test
    public void vivoCancelAndFailuresReachTheGame() {
        Activity a = enterGame();
        // Each stub status is paid in turn, waiting for one new outcome per status. The order of
        // statuses gives cancel, failed, failed.
        for (int status : new int[] {-1, -3, -2}) {
            int n = heard.size();
            pay(a, status);
            waitFor(() -> heard.size() > n);
        }
        assertEquals("[cancel, failed, failed]", heard.toString());
        assertEquals("支付参数不全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unconfirmedPaymentsAreRecoveredAsMissedOrdersEachOnItsOwn() {
        Activity a = enterGame();
        String first = pay(a, 0);
        listenToPayModule();
        // A successful stub status with no server payment produces a check result of 0 and no
        // outcome for the game. After 10 idle seconds the first order is checked once more.
        waitFor(() -> module.size() == 1);
        idle(10);
        waitFor(() -> module.size() == 2);
        String second = pay(a, 0);
        listenToPayModule();
        // The second payment's own check brings the total to three unpaid results, while heard is
        // still empty.
        waitFor(() -> module.size() == 3);
        assertEquals("[checked 0, checked 0, checked 0] []", module + " " + heard);
        // Once the first order is paid on the server, the next payment leads to it being
        // recovered. Only that order reaches the game as paid and is completed; the second stays
        // incomplete.
        server.markPaid(first);
        pay(a, -100);
        waitFor(() -> !heard.isEmpty());
        List<String> done = VivoUnionSDK.getCompletedTransNos();
        assertEquals("[paid] true false", heard + " " + done.contains("T" + first) + " " + done.contains("T" + second));
        VivoUnionSDK.reportOrderComplete(Collections.singletonList("T" + second), false);
    }

    @Test
    public void refusedOrderToastsAndFails() {
        Activity a = enterGame();
        // A stale token makes order creation fail, with the server's message shown as the toast.
        SharePreferencesCache.setToken("stale");
        plugin.pay(a, order(), null);
        waitFor(() -> !heard.isEmpty());
        assertEquals("[failed]", heard.toString());
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
        // Re-initialising ApiService with a base URL the server does not serve turns the next
        // creation into a network failure, shown with the generic connection toast.
        ApiService.init(null, ChannelConfig.getXhApiUrl() + "/gone");
        plugin.pay(a, order(), null);
        waitFor(() -> heard.size() > 1);
        assertEquals("[failed, failed]", heard.toString());
        assertEquals("网络连接失败，请重新尝试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceWithThePlayFlagStillPaysThroughTheChannel() {
        // try/finally limits the device answer with the play flag to this enterGame, so the
        // payment below still runs through the stub and reports its cancel.
        server.setDevice("{\"login\":false,\"play\":true}");
        Activity a;
        try {
            a = enterGame();
        } finally {
            server.setDevice("{\"login\":false,\"play\":false}");
        }
        pay(a, -1);
        waitFor(() -> !heard.isEmpty());
        assertEquals("[cancel]", heard.toString());
    }

    @Test
    public void createdOrderIsShownAndClosingIsReported() {
        Activity a = enterGame();
        listenToPayModule();
        String id = createOrder();
        // The dialog's tv_msg joins product name, amount and order id on separate lines. The
        // confirm button closes it and reports onPayClose.
        PayModule.getInstance().showPayView(a, created);
        Dialog d = ShadowDialog.getLatestDialog();
        // Views are looked up by name through getIdentifier on the activity's own resources.
        TextView msg = d.findViewById(a.getResources().getIdentifier("tv_msg", "id", a.getPackageName()));
        assertEquals("商品：Gems\n金额：600\n订单号：" + id, msg.getText().toString());
        d.findViewById(a.getResources().getIdentifier("btn_confirm", "id", a.getPackageName())).performClick();
        assertFalse(d.isShowing());
        assertEquals("[closed]", module.toString());
        plugin.onDestroy(a);
        Activity next = gameActivity();
        // After the first activity is destroyed, showing the same order for a new activity must
        // create a new dialog rather than reuse the old one.
        PayModule.getInstance().showPayView(next, created);
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkResultsReachCallerListenerStatisticsAndUnpaidOnesArePolled() {
        enterGame();
        // Setting ywxs_statistics_serial_number in the live package info turns on the YYStatistics
        // calls asserted below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ywxs_statistics_serial_number", "1");
        listenToPayModule();
        String paid = createOrder();
        String first = createOrder();
        String second = createOrder();
        // Of the three created orders only the first is marked paid; first and second stay unpaid.
        server.markPaid(paid);
        List<String> stats = YYStatistics.getInstance().getCalls();
        int s = stats.size();
        check(paid);
        check(first);
        check(second);
        assertEquals("[status 1, status 0, status 0]", heard.toString());
        assertEquals("[checked 1, checked 0, checked 0]", module.toString());
        // Only the paid order's check adds a statistics call straight away, flagged true.
        assertEquals("[pay:Gems,p1,4,true,600]", stats.subList(s, stats.size()).toString());
        // Each 10-second idle re-polls one unpaid order and adds a statistics call flagged false.
        // After the first idle, first has 2 checks and second still 1; after the next, second
        // reaches 2.
        idle(10);
        waitFor(() -> stats.size() == s + 2);
        assertEquals(2 + " " + 1, checks(first) + " " + checks(second));
        assertEquals("pay:Gems,p1,4,false,600", stats.get(s + 1));
        idle(10);
        waitFor(() -> stats.size() == s + 3);
        assertEquals(2, checks(second));
    }

    @Test
    public void failedRequestsReachTheCashierListeners() {
        enterGame();
        listenToPayModule();
        check("SDK-none");
        // An unknown order id fails the check: the caller gets code 404 with the server's message,
        // and the module gets "check failed".
        assertEquals("[404 order not found] [check failed]", heard + " " + module);
        assertEquals("order not found", ShadowToast.getTextOfLatestToast());
        // A stale token with an empty bean fails creation. onCreateOrderFailed records the code
        // and message as the second module entry.
        PayModule.getInstance().createOrder("stale", new PayOrderBean());
        waitFor(() -> module.size() > 1);
        assertEquals("401 token invalid", module.get(1));
    }
}
