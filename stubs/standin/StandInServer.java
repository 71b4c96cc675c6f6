// Stand-in for the SDK's own game server and for WeChat's OAuth API: a plain in-memory
// HTTP server on 127.0.0.1, started in-process by the tests and the example.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class StandInServer {
    private static final String NOT_VERIFIED = "您还未实名认证，请先完成实名认证";
    // verified devices: device_id -> {mid, age, adult}
    private static final Map<String, JSONObject> VERIFIED = new ConcurrentHashMap<String, JSONObject>();
    // orders: sdk_order_id -> latest fields (guarded by ORDERS)
    private static final Map<String, JSONObject> ORDERS = new HashMap<String, JSONObject>();
    // WeChat access tokens: token -> openid
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

    public static synchronized String start() {
        Properties props = System.getProperties();
        // System properties are shared by every class loader: one stand-in per JVM
        synchronized (props) {
            String url = props.getProperty("sgsdk.server.url");
            if (url != null) {
                return url;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", StandInServer::handle);
                // the JDK's dispatcher thread takes the daemon flag of the thread that starts it
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            props.setProperty("sgsdk.server.url", url);
            props.setProperty("sgsdk.wx.url", url);
            return url;
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            String raw = new String(buf.toByteArray(), "UTF-8").trim();
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
            String dev = body.optString("device_id");
            JSONObject v = VERIFIED.get(dev);
            switch (path) {
                case "/sdk/init":
                    json(ex, dev.isEmpty() ? res(1001, "device_id不能为空", null) : res(2000, "success",
                            new JSONObject().put("mid", mid(dev)).put("loginid", "L" + mid(dev))));
                    return;
                case "/sdk/oaid_cert":
                    String cert = "CERT-" + hash(body.optString("appkey") + "|" + dev);
                    json(ex, res(2000, "success", new JSONObject().put("content", cert)));
                    return;
                case "/user/realname":
                    json(ex, realname(body, dev));
                    return;
                case "/user/indulge_time":
                    // by device_id, else by mid
                    for (Iterator<JSONObject> it = VERIFIED.values().iterator(); v == null && it.hasNext(); ) {
                        JSONObject o = it.next();
                        v = o.optString("mid").equals(body.optString("mid")) ? o : null;
                    }
                    json(ex, v == null ? res(1228, NOT_VERIFIED, null)
                            : v.optBoolean("adult") ? res(2000, "success", null).put("online_seconds", 0L)
                            : res(2120, "根据国家新闻出版署规定，未成年人仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏", null));
                    return;
                case "/user/check_indulge":
                    json(ex, v == null ? res(1228, NOT_VERIFIED, null) : v.optBoolean("adult")
                            ? res(2000, "success", null) : res(1260, "根据国家规定，未成年人暂不支持充值", null));
                    return;
                case "/order/event":
                    String id = body.optString("sdk_order_id");
                    if (id.isEmpty() || !body.optString("price").matches("0*[1-9][0-9]*")
                            || !body.optString("status").matches("[0-3]")) {
                        json(ex, res(1001, "订单参数错误", null));
                        return;
                    }
                    synchronized (ORDERS) {
                        boolean paid = paid(id);
                        JSONObject o = ORDERS.containsKey(id) ? ORDERS.get(id) : new JSONObject();
                        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                            String k = it.next();
                            o.put(k, body.opt(k));
                        }
                        ORDERS.put(id, paid ? o.put("status", "1") : o); // a paid order stays paid
                    }
                    json(ex, res(2000, "success", null));
                    return;
                case "/pay/notify":
                    JSONObject known;
                    synchronized (ORDERS) {
                        known = ORDERS.get(body.optString("sdk_order_id"));
                        if (known != null) {
                            known.put("status", "1");
                        }
                    }
                    json(ex, known == null ? res(1001, "订单不存在", null) : res(2000, "success", null));
                    return;
                case "/pay/ali_h5":
                case "/pay/wx_h5":
                    String order = q.containsKey("attach") ? q.get("attach") : "";
                    send(ex, 200, "<html><head><meta charset=\"UTF-8\"><title>pay</title></head><body>"
                            + "<p>order " + order + ", price " + q.get("price") + "</p><a href=\"" + path
                            + "?closeWindow=1&order=" + order + "\">done</a></body></html>", "text/html");
                    return;
                case "/pay/ali_h5_status":
                case "/pay/wx_h5_status":
                    json(ex, paid(q.get("order")) ? res(2000, "支付成功", null) : res(1001, "未支付", null));
                    return;
                case "/sns/oauth2/access_token":
                    String code = q.get("code");
                    // WeChat's access_token endpoint also requires appid, secret and grant_type,
                    // and accepts each code only once. This stub reads only code, so any non-empty
                    // code yields a fresh token, even when reused, and the same code always gives
                    // the same openid and unionid.
                    if (code == null || code.isEmpty()) {
                        json(ex, new JSONObject().put("errcode", 40029).put("errmsg", "invalid code"));
                        return;
                    }
                    String openid = "o" + hash("openid|" + code);
                    String token = "AT" + UUID.randomUUID().toString().replace("-", "");
                    TOKENS.put(token, openid);
                    // The reply says expires_in 7200, but entries in TOKENS are never removed, so
                    // /sns/auth keeps accepting a token for the life of the JVM. WeChat rejects a
                    // token once it has expired.
                    json(ex, new JSONObject().put("access_token", token).put("expires_in", 7200)
                            .put("refresh_token", "RT" + UUID.randomUUID().toString().replace("-", ""))
                            .put("openid", openid).put("scope", "snsapi_userinfo")
                            .put("unionid", "u" + hash("unionid|" + code)));
                    return;
                case "/sns/auth":
                    String issued = q.containsKey("access_token") ? TOKENS.get(q.get("access_token")) : null;
                    json(ex, issued != null && issued.equals(q.get("openid"))
                            ? new JSONObject().put("errcode", 0).put("errmsg", "ok")
                            : new JSONObject().put("errcode", 40003).put("errmsg", "invalid openid"));
                    return;
                // WeChat also serves a refresh_token exchange, but here that path falls through to
                // this 404, so the refresh_token returned above can never be used.
                default:
                    send(ex, 404, res(404, "not found", null).toString(), "application/json");
            }
        } catch (Exception e) {
            // answer rather than leave the client hanging
            try {
                send(ex, 500, res(500, String.valueOf(e), null).toString(), "application/json");
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static JSONObject realname(JSONObject body, String dev) throws Exception {
        if (body.optString("realname").isEmpty()) {
            return res(1002, "姓名不能为空", null);
        }
        String idcard = body.optString("idcard");
        LocalDate today = LocalDate.now();
        LocalDate birth = null;
        try {
            // strict: rejects dates such as 20010230
            birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            // left null: refused below
        }
        if (idcard.length() != 18 || birth == null || birth.isAfter(today)) {
            return res(1002, "身份证号码有误", null);
        }
        int age = Period.between(birth, today).getYears();
        JSONObject info = new JSONObject().put("mid", mid(dev)).put("age", age).put("adult", age >= 18);
        JSONObject prev = VERIFIED.putIfAbsent(dev, info);
        return prev != null ? res(1005, "已实名", userData(prev)) : res(2000, "success", userData(info));
    }

    private static boolean paid(String id) {
        synchronized (ORDERS) {
            JSONObject o = id == null ? null : ORDERS.get(id);
            return o != null && "1".equals(o.optString("status"));
        }
    }

    private static JSONObject userData(JSONObject v) throws Exception {
        JSONObject indulge = new JSONObject().put("realname_status", true)
                .put("is_adult", v.optBoolean("adult")).put("name_sw", 1)
                .put("online_seconds", 0L) // adults: no limit; minors: no time left
                .put("callback_minutes", 5);
        return new JSONObject().put("mid", v.optString("mid"))
                .put("age", String.valueOf(v.optInt("age"))).put("indulge_info", indulge);
    }

    private static JSONObject res(int code, String msg, JSONObject data) throws Exception {
        JSONObject r = new JSONObject().put("code", code).put("codemsg", msg);
        return data == null ? r : r.put("data", data);
    }

    private static String mid(String deviceId) {
        return String.valueOf(deviceId.hashCode() & 0x7fffffffL);
    }

    private static String hash(String s) {
        return Integer.toHexString(s.hashCode());
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void json(HttpExchange ex, JSONObject o) throws Exception {
        send(ex, 200, o.toString(), "application/json");
    }

    private static void send(HttpExchange ex, int status, String text, String type) throws Exception {
        byte[] out = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }
}
