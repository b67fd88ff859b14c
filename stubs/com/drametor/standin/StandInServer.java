package com.drametor.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A stand-in for the SDK server and the plug-in server, for tests and the example, not the real
 * servers. One in-memory HTTP server (JDK com.sun.net.httpserver): the SDK API at "/" (hidden paths
 * all arrive there; routed by the form fields), "/log/level-log", the agreement pages and
 * "/update.apk"; the plug-in API under "/xh". Replies are computed from the requests; orders stay
 * unpaid until a test calls {@link #markPaid(String)}. Every handled request is recorded by kind.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String AGREE = "/api/mobile/v1/agree/";
    /** An empty zip file (end-of-central-directory record only). */
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final int mPort;
    private final String mGameId;
    private final String mGameKey;
    private HttpServer mServer;
    private ExecutorService mExecutor;
    /** access_token → uid, for tokens issued by the SDK logins. */
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> mOrders = new ConcurrentHashMap<>();
    private final Set<String> mPaid = ConcurrentHashMap.newKeySet();
    private final Map<String, Object> mConfig = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> mRequests = new ConcurrentHashMap<>();
    private final AtomicInteger mOrderNo = new AtomicInteger();
    private volatile Map<String, String> mArticle;
    private volatile int mCanPlay = 1;
    private volatile String mDevice = "{\"login\":false,\"play\":false}";

    public StandInServer(int port, String gameId, String gameKey) {
        mPort = port;
        mGameId = gameId;
        mGameKey = gameKey;
        mConfig.put("ad_kg", 0);
        mConfig.put("ad_user_id", "vivo_media_1");
        mConfig.put("ad_unit_id", "vivo_unit_1");
        mConfig.put("is_update", 0);
        mConfig.put("update_message", "1.0.1");
    }

    public static void main(String[] args) {
        new StandInServer(Integer.parseInt(args[0]), args[1], args[2]).start();
        System.out.println("stand-in server on " + args[0]);
    }

    public void start() {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mExecutor = Executors.newFixedThreadPool(4);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                ex.close();
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Marks an order created by the SDK server as paid. */
    public void markPaid(String orderId) {
        mPaid.add(orderId);
    }

    /** Sets a game-config field (GameConfigResult key). */
    public void setConfig(String key, Object value) {
        mConfig.put(key, value);
    }

    /** Login results carry this article from now on. */
    public void setArticle(String title, String body) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("title", title);
        a.put("body", body);
        mArticle = a;
    }

    public void setCanPlay(int canPlay) {
        mCanPlay = canPlay;
    }

    /** The device (JSON) that plug-in init replies carry from now on. */
    public void setDevice(String json) {
        mDevice = json;
    }

    /** The parameters of the requests of one kind that arrived, oldest first. */
    public List<Map<String, String>> requests(String kind) {
        return new ArrayList<>(mRequests.getOrDefault(kind, Collections.emptyList()));
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + mPort);
        if ("GET".equals(ex.getRequestMethod())) {
            Map<String, String> p = new LinkedHashMap<>();
            int i = path.indexOf('/', AGREE.length());
            String type = i < 0 ? "" : path.substring(AGREE.length(), i);
            if (path.equals("/update.apk")) {
                record("apk", p);
                send(ex, 200, "application/vnd.android.package-archive", APK);
            } else if (path.startsWith(AGREE) && (type.equals("userAgree") || type.equals("privacyAgree"))) {
                p.put("type", type);
                p.put("vest_id", path.substring(i + 1));
                record("agreement", p);
                String title = type.equals("userAgree") ? "用户协议" : "隐私政策";
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>vest id: " + p.get("vest_id") + "</p></body></html>";
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, 404, "not found", null);
            }
            return;
        }
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.startsWith("/xh/")) {
            xh(ex, path.substring(3), f);
        } else {
            sdk(ex, path, f, base);
        }
    }

    /** The SDK API: signed form posts, routed by their fields. */
    private void sdk(HttpExchange ex, String path, Map<String, String> f, String base) throws Exception {
        String kind = path.equals("/log/level-log") ? "level_log" : f.containsKey("openId") ? "vivo_login"
                : f.containsKey("mac_key") ? "tap_login" : f.containsKey("cp_order_id") ? "create_order"
                : f.containsKey("order_id") ? "order_status" : f.containsKey("error_log") ? "error_log"
                : f.containsKey("quit_time") ? "quit" : f.containsKey("model") ? "activation"
                : f.containsKey("access_token") ? "heartbeat" : "config";
        record(kind, f);
        TreeMap<String, String> signed = new TreeMap<>(f);
        String sign = signed.remove("sign");
        if (!sign(signed).equals(sign)) {
            reply(ex, 200, 1001, "sign error", null);
            return;
        }
        if (!mGameId.equals(f.get("game_id"))) {
            reply(ex, 200, 1002, "unknown game", null);
            return;
        }
        String token = f.get("access_token");
        String uid = token == null ? null : mTokens.get(token);
        Map<String, Object> d = new LinkedHashMap<>();
        switch (kind) {
            case "vivo_login":
                String authToken = f.get("authtoken");
                if (authToken == null || authToken.isEmpty()) {
                    reply(ex, 200, 2001, "vivo login failed", null);
                    return;
                }
                d = login(f.get("openId"));
                break;
            case "tap_login":
                d = login(token);
                break;
            case "create_order":
                if (uid == null) {
                    reply(ex, 200, 401, "token invalid", null);
                    return;
                }
                String id = "SDK" + mOrderNo.incrementAndGet();
                Map<String, String> o = new HashMap<>(f);
                o.put("uid", uid);
                mOrders.put(id, o);
                TreeMap<String, String> v = new TreeMap<>();
                v.put("appId", mGameId);
                v.put("cpOrderNumber", id);
                v.put("extuid", uid);
                v.put("notifyUrl", base + "/notify");
                v.put("orderAmount", f.get("amount"));
                v.put("productDesc", f.get("goods_name"));
                v.put("productName", f.get("goods_name"));
                d.putAll(v);
                d.put("vivoSignature", sign(v));
                d.put("order_id", id);
                d.put("amount", f.get("amount"));
                d.put("goods_name", f.get("goods_name"));
                break;
            case "order_status":
                Map<String, String> order = mOrders.get(f.get("order_id"));
                if (order == null) {
                    reply(ex, 200, 404, "order not found", null);
                    return;
                }
                d.put("pay_status", mPaid.contains(f.get("order_id")) ? 1 : 0);
                d.put("ad_report", 1);
                d.put("pay_amount", order.get("amount"));
                break;
            case "heartbeat":
                if (uid == null) {
                    reply(ex, 200, 401, "token invalid", null);
                    return;
                }
                d = loginData(uid, token);
                break;
            case "config":
                d.putAll(mConfig);
                d.putIfAbsent("update_url", base + "/update.apk");
                break;
            default:
                break;
        }
        reply(ex, 200, 200, "ok", d);
    }

    /** A new SDK session for the user derived from the given account key. */
    private Map<String, Object> login(String account) throws Exception {
        String uid = "u" + md5(account).substring(0, 8);
        String token = UUID.randomUUID().toString();
        mTokens.put(token, uid);
        return loginData(uid, token);
    }

    private Map<String, Object> loginData(String uid, String token) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("access_token", token);
        d.put("uid", uid);
        d.put("name", uid);
        d.put("is_idcard", 1);
        d.put("is_adult", 1);
        d.put("can_play", mCanPlay);
        if (mArticle != null) {
            d.put("article", Collections.singletonList(mArticle));
        }
        return d;
    }

    /** The plug-in API (paths below /xh). */
    private void xh(HttpExchange ex, String path, Map<String, String> f) throws Exception {
        Map<String, Object> d = new LinkedHashMap<>();
        switch (path) {
            case "/init":
                record("xh_init", f);
                if (!mGameId.equals(f.get("gid"))) {
                    reply(ex, 200, 403, "unknown game", null);
                    return;
                }
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5Bytes(mGameKey), "AES"));
                byte[] device = c.doFinal(mDevice.getBytes(StandardCharsets.UTF_8));
                d.put("common", Collections.singletonMap("device", Base64.getEncoder().encodeToString(device)));
                break;
            case "/device/log":
                record("xh_device_log", f);
                break;
            case "/channel/login":
                record("xh_login", f);
                String uid = f.get("uid");
                if (uid == null || f.get("token") == null || !uid.equals(mTokens.get(f.get("token")))) {
                    reply(ex, 200, 401, "token invalid", null);
                    return;
                }
                d.put("access_token", UUID.randomUUID().toString());
                d.put("uinfo", GSON.toJson(Collections.singletonMap("uid", uid)));
                break;
            case "/pay/order":
                record("xh_pay_order", f);
                d.put("my_order_no", "XH" + mOrderNo.incrementAndGet());
                d.put("device", "");
                break;
            case "/role/log":
                record("xh_role_log", f);
                break;
            default:
                reply(ex, 404, 404, "not found", null);
                return;
        }
        reply(ex, 200, 200, "ok", d);
    }

    private void record(String kind, Map<String, String> params) {
        mRequests.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(params);
    }

    /** MD5Util's rule: sorted k=v joined by '&', the game key appended, MD5 in lower-case hex. */
    private String sign(TreeMap<String, String> sorted) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb + mGameKey);
    }

    private static byte[] md5Bytes(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, md5Bytes(s)));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data != null ? data : Collections.emptyMap());
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
