/*
 * Stand-in for the app's server (test/dev replacement, not part of the app). The app's own server
 * cannot be had here, so this small server answers the requests the app sends from an in-memory
 * store seeded from seed.json.
 * Start in-process: StubServer s = StubServer.start(0); s.baseUrl(); s.stop();
 * or standalone: java com.lorrazo.stubserver.StubServer <port>   (binds 127.0.0.1 only).
 * The app is pointed at it through its own server setting (the login screen's server address).
 */
package com.lorrazo.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.lorrazo.stubserver.Json.obj;

public final class StubServer {
    /** One request: its parameters (query, form or multipart text parts), uploaded files and session user. */
    static final class Req {
        String method, path, host, query;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<String[]> fileNames = new ArrayList<>(); // {field name, file name}
        final List<byte[]> files = new ArrayList<>();
        Store.User user;
        int uid;
        String sid; // the session whose cookie came with the request

        String s(String k) { return p.getOrDefault(k, ""); }
        String s(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        int i(String k) { return i(k, 0); }
        int i(String k, int def) { return (int) Json.toLong(p.get(k), def); }
        boolean has(String k) { return p.containsKey(k) && !p.get(k).isEmpty(); }
        String base() { return "http://" + host; }
    }

    /** A non-JSON answer: bytes with a content type, or an error status. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;
        String cookie;
        Raw(int status, String type, byte[] data) { this.status = status; this.type = type; this.data = data; }
        static Raw text(String s) { return new Raw(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Raw html(String title, String body) {
            String h = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
            return new Raw(200, "text/html; charset=UTF-8", h.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    interface Handler { Object handle(Req r) throws Exception; }

    static { System.setProperty("java.awt.headless", "true"); }

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final MainApi main;
    private final OaApi oa;
    private final CtApi ct;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // account -> {code, expiry ms}
    private final SecureRandom random = new SecureRandom();
    private static final SecureRandom SESSION_IDS = new SecureRandom();

    private StubServer(int port) throws IOException {
        store = new Store(Store.loadSeed());
        main = new MainApi(store);
        oa = new OaApi(store);
        ct = new CtApi(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes.put("/wx_login.nx", this::login);
        routes.put("/wx_logout.nx", r -> { store.sessions.remove(r.sid); return obj("result", "0"); });
        routes.put("/wx_access_token.nx", this::accessToken);
        routes.put("/checkversion.nx", this::checkVersion);
        routes.put("/wx_serverInfo.nx", r -> "getTimestamp".equals(r.s("action"))
                ? obj("resultCode", 0, "timestamp", System.currentTimeMillis()) : obj("resultCode", -1));
        routes.put("/wx_userInfo.nx", this::userInfo);
        routes.put("/f5ky/weexun/serverAddr.jsp", this::serverAddr);
        routes.put("/weexun/serverAddr.jsp", this::serverAddr);
        routes.put("/wx_main.nx", main::handle);
        routes.put("/wx_upload.nx", r -> upload(r, "voice"));
        routes.put("/wx_uploadImage.nx", r -> upload(r, "portrait".equals(r.s("type")) ? "portrait" : "image"));
        routes.put("/wx_uploadAttach.nx", r -> upload(r, "attach"));
        for (String path : OaApi.PATHS) routes.put(path, oa::handle);
        for (String path : CtApi.PATHS) routes.put(path, ct::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e.getMessage(), e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public int port() { return http.getAddress().getPort(); }

    /** The SMS code last sent to the account (what its user reads on the phone), or null. */
    public String smsCode(String account) { String[] sent = smsCodes.get(account); return sent == null ? null : sent[0]; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening at " + s.baseUrl());
    }

    // ------------------------------------------------------------------ transport
    private void serve(HttpExchange ex) throws IOException {
        Object out;
        String cookie = null;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            synchronized (store) {
                Integer uid = store.sessions.get(r.sid = sessionId(ex));
                if (uid != null && store.user(uid) != null) {
                    r.uid = uid;
                    r.user = store.user(uid);
                }
                if (h == null) out = Files.serve(store, r);
                else if (r.user == null && needsLogin(r)) out = r.path.equals("/wx_access_token.nx") ? Raw.text("0")
                        : CtApi.isCt(r.path) ? CtApi.NEEDS_LOGIN
                        : obj("timeout", "1", "errorMsg", "登录超时,请重新登录");
                else out = h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = obj("resultCode", -1, "errorMsg", "服务器错误: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : out instanceof String ? Raw.text((String) out)
                : new Raw(200, "application/json; charset=UTF-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        if (raw.cookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + raw.cookie + "; Path=/; HttpOnly");
        ex.getResponseHeaders().set("Content-Type", raw.type);
        byte[] data = raw.data == null ? new byte[0] : raw.data;
        ex.sendResponseHeaders(raw.status, "HEAD".equals(ex.getRequestMethod()) ? -1 : data.length == 0 ? -1 : data.length);
        if (data.length > 0 && !"HEAD".equals(ex.getRequestMethod()))
            try (OutputStream os = ex.getResponseBody()) { os.write(data); }
        ex.close();
    }

    private boolean needsLogin(Req r) {
        switch (r.path) {
            case "/wx_login.nx": case "/wx_logout.nx": case "/checkversion.nx": case "/wx_serverInfo.nx":
            case "/f5ky/weexun/serverAddr.jsp": case "/weexun/serverAddr.jsp": case "/weexun/help.jsp": case "/ct/ctlogin.nx":
                return false;
            case "/wx_access_token.nx": return !"0".equals(r.s("t"));
            case "/wx_userInfo.nx": return !"4".equals(r.s("actionType"));
            default: return true;
        }
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null)
            for (String line : cookies)
                for (String c : line.split(";")) {
                    String t = c.trim();
                    if (t.startsWith("JSESSIONID=")) return t.substring(11);
                }
        return "";
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        r.query = ex.getRequestURI().getRawQuery();
        form(r, r.query);
        byte[] body = Store.readBytes(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(r, body, type);
        else if (body.length > 0) form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    private static void form(Req r, String q) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                r.p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                r.p.put(k, v);
            }
        }
    }

    private static void multipart(Req r, byte[] body, String type) {
        String b = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*filename=\".*")) {
                r.fileNames.add(new String[] {name, head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1")});
                r.files.add(data);
            } else r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ session, account
    /** Reverses the app's CryptoUtil.encodeString: a DESede key is embedded around the two cipher halves. */
    static String decodePassword(String s) {
        if (s == null || s.length() < 48) return s;
        if (s.startsWith("[ENC]")) s = s.substring(5);
        int half = (s.length() - 48) / 2;
        String key = s.substring(0, 8) + s.substring(8 + half, 16 + half) + s.substring(16 + (s.length() - 48));
        String data = s.substring(8, 8 + half) + s.substring(16 + half, 16 + (s.length() - 48));
        try {
            Cipher c = Cipher.getInstance("DESede");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(key), "DESede"));
            return new String(c.doFinal(hex(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s; // not an encoded value: compared as sent
        }
    }

    private static byte[] hex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private Object login(Req r) {
        String account = r.s("username").trim();
        Store.User u = store.byAccount(account);
        if ("1".equals(r.s("sendVerifyCode"))) {
            if (u == null) return obj("resultCode", "-1", "errorMsg", "该用户不存在");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(u.account, new String[] {code, String.valueOf(System.currentTimeMillis() + 300000)});
            System.out.println("[stub sms] verification code for " + u.account + ": " + code);
            return obj("resultCode", "0", "errorMsg", "");
        }
        List<?> domains = Json.list(store.seed.get("organization"), "domains");
        String domain = r.s("domain");
        if (!domain.isEmpty() && !domains.isEmpty() && !domains.contains(domain))
            return obj("result", false, "resultCode", "-1", "errorMsg", "企业域名不存在");
        if (u == null) return obj("result", false, "resultCode", "-1", "errorMsg", "用户名或密码错误");
        boolean withCode = "1".equals(r.s("needVerifyCode"));
        if (withCode) {
            String[] sent = smsCodes.get(u.account);
            if (sent == null || !sent[0].equals(r.s("messageCode"))) return obj("resultCode", "2", "errorMsg", "验证码错误");
            if (Long.parseLong(sent[1]) < System.currentTimeMillis()) return obj("resultCode", "3", "errorMsg", "验证码已过期");
            smsCodes.remove(u.account);
            if (!"1".equals(r.s("resetPassword")) && r.has("password") && !u.password.equals(decodePassword(r.s("password"))))
                return obj("result", false, "resultCode", "-1", "errorMsg", "用户名或密码错误");
            if ("1".equals(r.s("resetPassword"))) {
                u.password = decodePassword(r.s("newPass"));
                return obj("resultCode", "0", "errorMsg", "重置密码成功");
            }
        } else if (!u.password.equals(decodePassword(r.s("password"))))
            return obj("result", false, "resultCode", "-1", "errorMsg", "用户名或密码错误");
        Map<String, Object> m = obj("result", true, "id", u.id, "username", u.name, "organization", store.orgName,
                "orgid", String.valueOf(store.orgRoot), "isAdmin", u.admin, "photo", store.portraitPath(u.id),
                "blogCount", store.talkCount(u.id));
        Object srv = store.seed.get("server");
        String latest = Json.str(srv, "androidVersion", "");
        if (!latest.isEmpty()) {
            m.put("android_version", latest);
            m.put("android_updateUrl", newer(latest, r.s("curVer")) ? apkUrl(r) : "");
            m.put("android_description", Json.str(srv, "androidDescription", ""));
        }
        return loggedIn(store, u.id, m);
    }

    /** Opens a session of the user and answers the JSON with the session's cookie. */
    static Raw loggedIn(Store store, int uid, Object json) {
        String sid = Long.toHexString(SESSION_IDS.nextLong()) + Long.toHexString(SESSION_IDS.nextLong());
        store.sessions.put(sid, uid);
        Raw raw = new Raw(200, "application/json; charset=UTF-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
        raw.cookie = sid;
        return raw;
    }

    /** The APK offered for updates: only when -Dstubserver.apk names a file (served at /weexun/download/app.apk). */
    private String apkUrl(Req r) {
        String apk = System.getProperty("stubserver.apk");
        return apk != null && new java.io.File(apk).isFile() ? r.base() + "/weexun/download/app.apk" : "";
    }

    /** True when version a is newer than b (numeric dot-separated comparison). */
    static boolean newer(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = (b == null ? "" : b).split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Json.toLong(x[i], 0) : 0, q = i < y.length ? Json.toLong(y[i], 0) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private Object checkVersion(Req r) {
        Object srv = store.seed.get("server");
        String latest = Json.str(srv, "androidVersion", "");
        String url = apkUrl(r);
        Map<String, Object> m = obj("resultCode", 0);
        if (newer(latest, r.s("P_CURVER")) && !url.isEmpty())
            m.put("UPDATEINFO", obj("UPDATEURL", url, "VERSIONSTR", latest, "DESCRIB", Json.str(srv, "androidDescription", "")));
        return Raw.text(Json.write(m));
    }

    private Object accessToken(Req r) {
        switch (r.s("t")) {
            case "0":
                return Raw.text(Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            case "1":
                store.devices.put(r.uid, r.s("user_id"));
                return Raw.text("1");
            case "2":
                return Raw.text(store.devices.remove(r.uid) != null ? "1" : "0");
            default:
                return Raw.text("0");
        }
    }

    private Object serverAddr(Req r) {
        List<Object> items = new ArrayList<>();
        for (Object s : Json.list(store.seed.get("server"), "services"))
            if (r.s("code").isEmpty() || r.s("code").equals(Json.str(s, "code", "")))
                items.add(obj("title", Json.str(s, "title", ""), "url", r.base(), "code", Json.str(s, "code", ""),
                        "alias", Json.str(s, "alias", "")));
        return obj("items", items);
    }

    private static final String[] PROFILE = {"name", "sex", "birthday", "orgname", "duty", "email", "headtelno", "telno",
            "companyName", "ename", "fax", "qq", "wnum", "companyUrl", "intro", "companyWx", "companyWb", "marital"};

    private Object userInfo(Req r) throws IOException {
        String at = r.s("actionType");
        if (at.equals("4")) {
            Store.User u = store.user(r.i("userId"));
            if (u == null) return new Raw(404, "text/plain", new byte[0]);
            return Files.serve(store, r, store.portraitPath(u.id) + (r.has("size") ? "-" + r.i("size") : ""));
        }
        Store.User u = r.user;
        if (at.equals("7")) {
            Store.User who = store.user(r.i("userId", r.uid));
            if (who == null) return Raw.html("考评", "<p>无此用户</p>");
            return Raw.html("考评 - " + who.name, "<p>部门：" + esc(store.orgName(who.orgId)) + "</p><p>发布轻讯："
                    + store.talkCount(who.id) + " 条，评论：" + store.commentCount(who.id) + " 条</p>");
        }
        if (at.equals("2")) {
            if (!u.password.equals(decodePassword(r.s("curPwd")))) return Raw.text(Json.write(obj("resultCode", "-1", "errorMsg", "原密码错误")));
            if (r.s("password").isEmpty()) return Raw.text(Json.write(obj("resultCode", "-1", "errorMsg", "新密码不能为空")));
            u.password = decodePassword(r.s("password"));
            return Raw.text(Json.write(obj("resultCode", "0")));
        }
        if (r.has("mood") || r.p.containsKey("userMood")) u.mood = r.p.containsKey("mood") ? r.s("mood") : r.s("userMood");
        for (String k : PROFILE)
            if (r.p.containsKey(k)) {
                if (k.equals("name") && r.has(k)) u.name = r.s(k);
                else if (k.equals("sex")) u.sex = r.s(k);
                else u.info.put(k, r.s(k));
            }
        if (r.has("portrait")) u.portrait = r.s("portrait").replaceAll(".*/", "");
        return Raw.text(Json.write(obj("resultCode", "0")));
    }

    // ------------------------------------------------------------------ uploads
    private Object upload(Req r, String kind) {
        List<Object> info = new ArrayList<>();
        for (int i = 0; i < r.files.size(); i++) {
            Store.Upload u = new Store.Upload();
            String orig = r.fileNames.get(i)[1].replaceAll(".*[/\\\\]", "");
            String ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')).toLowerCase() : kind.equals("voice") ? ".amr" : "";
            if ((kind.equals("image") || kind.equals("portrait")) && ext.isEmpty()) ext = ".jpg";
            u.name = System.currentTimeMillis() + "" + store.nextId() + ext;
            u.orig = orig;
            u.kind = kind;
            u.data = r.files.get(i);
            store.uploads.put(u.name, u);
            if (kind.equals("portrait") && i == 0) r.user.portrait = u.name;
            info.add(obj("newname", u.name));
        }
        if (info.isEmpty()) return obj("errorMsg", "没有上传文件");
        return info.size() == 1 ? info.get(0) : obj("info", info);
    }
}
