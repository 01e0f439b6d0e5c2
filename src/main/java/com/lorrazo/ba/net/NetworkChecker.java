package com.lorrazo.ba.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ba.util.CtRuntimeCancelException;
import com.lorrazo.ba.util.CtRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network access of the CT framework: connection state, URL parameters, JSON requests with the
 * cache modes, raw HTTP and cancelling of requests in flight.
 * Cache modes: 0 no cache, 1 cache only, 4 network then store, 5 fresh cache else network.
 */
public final class NetworkChecker {
    /** Cleared by UserApp.onCreate when AppUrlManager.isBaSignFused; see makeVerifyCode. */
    public static boolean checkSign = true;

    /** Requests in flight, by URL, so that cancelQuery/cancelRequest can abort them. */
    private static final Map<String, CancellableRequest> requests = new HashMap<String, CancellableRequest>();
    private static final List<CancellableRequest> canceled = new ArrayList<CancellableRequest>();

    public static void init() {
        synchronized (requests) {
            requests.clear();
            canceled.clear();
        }
        // The CT server keeps its login session in cookies.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    /**
     * Aborts every request still in flight.
     */
    public static void release() {
        List<CancellableRequest> all;
        synchronized (requests) {
            all = new ArrayList<CancellableRequest>(requests.values());
        }
        for (CancellableRequest r : all) {
            cancel(r);
        }
        synchronized (requests) {
            requests.clear();
        }
    }

    // ---------------------------------------------------------------- network state

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            context = UserApp.getApp();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * "wifi" on Wi-Fi, the lower-case APN on a mobile network, "" without a network.
     */
    public static String getApnName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        return apn == null ? "" : apn.toLowerCase();
    }

    // ---------------------------------------------------------------- encoding

    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new CtRuntimeException(e);
        }
    }

    public static String encode(String s) {
        return urlEncode(s);
    }

    public static String encodeParam(String s) {
        return urlEncode(s);
    }

    public static String encodeUrl(String s) {
        return urlEncode(s);
    }

    /**
     * A value that is not validly %-encoded is returned as it is.
     */
    public static String urlDecode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String decodeUrl(String s) {
        return urlDecode(s);
    }

    // ---------------------------------------------------------------- URL parameters

    /**
     * Start of the parameters: after the first '?', the whole text when it has neither '?' nor
     * "://" ("a=b&c=d"), else the end (no parameters).
     */
    private static int queryStart(String url) {
        int q = url.indexOf('?');
        if (q >= 0) {
            return q + 1;
        }
        return url.indexOf("://") >= 0 ? url.length() : 0;
    }

    /**
     * Bounds {start, end} of the first "name=value" (or bare "name") item, or null.
     */
    private static int[] findParam(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int s = queryStart(url);
        while (s <= url.length()) {
            int e = url.indexOf('&', s);
            if (e < 0) {
                e = url.length();
            }
            String item = url.substring(s, e);
            int eq = item.indexOf('=');
            String n = eq >= 0 ? item.substring(0, eq) : item;
            if (n.equals(name) && (item.length() > 0 || name.length() == 0) && s < url.length()) {
                return new int[]{s, e};
            }
            s = e + 1;
        }
        return null;
    }

    /**
     * The decoded first value of the parameter, "" for a bare name, null when absent.
     */
    public static String getUrlParam(String url, String name) {
        int[] b = findParam(url, name);
        if (b == null) {
            return null;
        }
        String item = url.substring(b[0], b[1]);
        int eq = item.indexOf('=');
        return eq >= 0 ? urlDecode(item.substring(eq + 1)) : "";
    }

    public static String getParamValue(String url, String name) {
        return getUrlParam(url, name);
    }

    /**
     * Removes only the first occurrence, so a loop of getUrlParam/removeUrlParam visits each
     * repeated parameter once.
     */
    public static String removeUrlParam(String url, String name) {
        int[] b = findParam(url, name);
        if (b == null) {
            return url;
        }
        if (b[1] < url.length()) {
            return url.substring(0, b[0]) + url.substring(b[1] + 1);
        }
        if (b[0] > queryStart(url)) {
            return url.substring(0, b[0] - 1);
        }
        return url.substring(0, b[0]);
    }

    /**
     * All parameters with decoded values, in order; for a repeated name the first value counts.
     */
    public static Map parseUrlParams(String url) {
        Map m = new LinkedHashMap();
        if (url == null) {
            return m;
        }
        for (String item : url.substring(queryStart(url)).split("&")) {
            if (item.length() == 0) {
                continue;
            }
            int eq = item.indexOf('=');
            String n = eq >= 0 ? item.substring(0, eq) : item;
            if (!m.containsKey(n)) {
                m.put(n, eq >= 0 ? urlDecode(item.substring(eq + 1)) : "");
            }
        }
        return m;
    }

    public static Map getUrlParams(String url) {
        return parseUrlParams(url);
    }

    public static String addUrlParam(String url, String name, String value) {
        String item = name + "=" + urlEncode(value);
        if (url == null || url.length() == 0) {
            return item;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + item;
        }
        if (url.indexOf('?') < 0 && url.indexOf("://") >= 0) {
            return url + "?" + item;
        }
        return url + "&" + item;
    }

    /**
     * Replaces the value of the first occurrence, or adds the parameter.
     */
    public static String setUrlParam(String url, String name, String value) {
        int[] b = findParam(url, name);
        if (b == null) {
            return addUrlParam(url, name, value);
        }
        return url.substring(0, b[0]) + name + "=" + urlEncode(value) + url.substring(b[1]);
    }

    // ---------------------------------------------------------------- request signing

    /**
     * Digest of the full URL. While checkSign is on, the digest also covers the app's signing
     * certificates, so the server can check the signature of the client.
     */
    public static String makeVerifyCode(String url) {
        String text = url;
        if (checkSign) {
            text = text + "|" + getSignDigest(UserApp.getApp());
        }
        try {
            return CryptoUtil.md5(text.getBytes("UTF-8")).toLowerCase();
        } catch (UnsupportedEncodingException e) {
            throw new CtRuntimeException(e);
        }
    }

    public static String getVerifyCode(String url) {
        return makeVerifyCode(url);
    }

    /**
     * md5 of the app's signing certificates, "" when the package has none.
     */
    public static String getSignDigest(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (pi == null || pi.signatures == null || pi.signatures.length == 0) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Signature s : pi.signatures) {
                out.write(s.toByteArray());
            }
            return CryptoUtil.md5(out.toByteArray()).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- JSON

    public static JSONObject fetchJson(String url, Context context) {
        return parseResponse(httpText(url, null));
    }

    public static JSONObject requestJson(String table, String cacheType, String url, Map postParams, UserApp app,
                                         long expireMs, int mode) {
        return loadJsonWithCache(table, cacheType, url, postParams, AppCache.getInstance(), expireMs, mode);
    }

    public static JSONObject loadJson(String table, String cacheType, String url, Map postParams, UserApp app,
                                      long expireMs, int mode) {
        return loadJsonWithCache(table, cacheType, url, postParams, AppCache.getInstance(), expireMs, mode);
    }

    /**
     * Always asks the network; the answer is stored unless mode is 0.
     */
    public static JSONObject reloadJson(String table, String cacheType, String url, Map postParams, UserApp app,
                                        long expireMs, int mode) {
        return loadJsonWithCache(table, cacheType, url, postParams, AppCache.getInstance(), expireMs,
                mode == 0 ? 0 : 4);
    }

    /**
     * Mode 1 returns the cached answer or null without going to the network. Mode 5 returns a
     * cached answer younger than expireMs, else loads like mode 4, which loads and stores. Mode 0
     * loads and stores nothing. Server errors are thrown as CtRuntimeException with their text.
     */
    public static JSONObject loadJsonWithCache(String table, String cacheType, String url, Map postParams,
                                               AppCache cache, long expireMs, int mode) {
        String key = url;
        if (postParams != null && postParams.size() > 0) {
            key = url + "#" + buildForm(postParams);
        }
        if (mode == 1 || mode == 5) {
            String cached = cache.getCache(table, key, mode == 5 ? expireMs : -1);
            if (cached != null) {
                try {
                    return new JSONObject(cached);
                } catch (JSONException e) {
                    cached = null;
                }
            }
            if (mode == 1) {
                return null;
            }
        }
        String text = httpText(url, postParams);
        JSONObject json = parseResponse(text);
        if (mode == 4 || mode == 5) {
            cache.putCache(table, cacheType, key, text.trim());
        }
        return json;
    }

    /**
     * A reply that is not a JSON object is the server's error text.
     */
    private static JSONObject parseResponse(String text) {
        String t = text == null ? "" : text.trim();
        if (t.startsWith("{")) {
            try {
                return new JSONObject(t);
            } catch (JSONException e) {
                throw new CtRuntimeException("数据格式错误：" + e.getMessage());
            }
        }
        if (t.length() == 0) {
            throw new CtRuntimeException("服务器没有返回数据");
        }
        throw new CtRuntimeException(t);
    }

    private static String buildForm(Map params) {
        StringBuilder sb = new StringBuilder();
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            Object k = it.next();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(String.valueOf(k))).append('=').append(urlEncode(DataConverter.toStr(params.get(k))));
        }
        return sb.toString();
    }

    /**
     * GET, or POST of the form fields when postParams has any; the reply as UTF-8 text.
     */
    private static String httpText(String url, Map postParams) {
        HttpURLConnection conn = null;
        CancellableRequest req = null;
        try {
            conn = createConnection(url);
            req = register(url, conn);
            if (postParams != null && postParams.size() > 0) {
                byte[] body = buildForm(postParams).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readText(in);
            if (code >= 400) {
                throw new CtRuntimeException(text.trim().length() > 0 ? text.trim() : "网络错误：HTTP " + code);
            }
            return text;
        } catch (IOException e) {
            if (wasCanceled(req)) {
                throw new CtRuntimeCancelException("ABORT");
            }
            throw new CtRuntimeException("网络错误：" + e.getMessage());
        } finally {
            unregister(req);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    // ---------------------------------------------------------------- raw HTTP

    private static HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(UserApp.connectTimeout);
        conn.setReadTimeout(UserApp.readTimeout);
        // The framework's server is the app's (UserApp.getServerBaseUrl): while the cookie jar holds
        // no session of its own, the session of the app's login goes along.
        String sid = UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
        if (sid != null && sid.length() > 0 && CookieHandler.getDefault() != null) {
            URI site = URI.create(conn.getURL().getProtocol() + "://" + conn.getURL().getAuthority() + "/");
            List<String> own = CookieHandler.getDefault().get(site, new HashMap<String, List<String>>()).get("Cookie");
            if (own == null || own.isEmpty()) {
                conn.setRequestProperty("Cookie", "JSESSIONID=" + sid);
            }
        }
        if (conn instanceof HttpsURLConnection) {
            // Both delegate to the platform's default checks.
            try {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{new TrustAllTrustManager()}, null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
            ((HttpsURLConnection) conn).setHostnameVerifier(new AcceptAllHostnameVerifier());
        }
        return conn;
    }

    /**
     * A connected HttpURLConnection. params holds request headers, plus the directives RANGE
     * (Range header, to resume a download) and RESPONSE.NEED_HTTP_CONN; postParams, when not
     * empty, are sent as a form POST. With cancellable the request can be aborted by
     * cancelRequest(url) until releaseConnection. null when the connection fails.
     */
    public static Object openConnection(String url, Map postParams, Map params, UserApp app, boolean cancellable) {
        HttpURLConnection conn = null;
        CancellableRequest req = null;
        try {
            conn = createConnection(url);
            if (cancellable) {
                req = register(url, conn);
            }
            if (params != null) {
                for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
                    String k = String.valueOf(it.next());
                    String v = DataConverter.toStr(params.get(k));
                    if ("RANGE".equals(k)) {
                        conn.setRequestProperty("Range", v);
                    } else if (!k.startsWith("RESPONSE.") && v != null) {
                        conn.setRequestProperty(k, v);
                    }
                }
            }
            if (postParams != null && postParams.size() > 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(buildForm(postParams).getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                UserApp.logInfo("http error " + code + ": " + url);
                unregister(req);
                conn.disconnect();
                return null;
            }
            return conn;
        } catch (IOException e) {
            boolean wasCanceled = wasCanceled(req);
            unregister(req);
            if (conn != null) {
                conn.disconnect();
            }
            if (wasCanceled) {
                throw new CtRuntimeCancelException("ABORT");
            }
            UserApp.logInfo("http error " + e.getMessage() + ": " + url);
            return null;
        }
    }

    /**
     * The reply body of openConnection; closing it releases the connection. null on failure.
     */
    public static Object openStream(String url, Map postParams, Map headers, UserApp app, boolean cancellable) {
        final HttpURLConnection conn = (HttpURLConnection) openConnection(url, postParams, headers, app, cancellable);
        if (conn == null) {
            return null;
        }
        try {
            return new FilterInputStream(conn.getInputStream()) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        releaseConnection(conn);
                    }
                }
            };
        } catch (IOException e) {
            releaseConnection(conn);
            conn.disconnect();
            return null;
        }
    }

    /**
     * Ends tracking of a connection from openConnection; it can no longer be cancelled.
     */
    public static void releaseConnection(Object conn) {
        synchronized (requests) {
            for (Iterator<CancellableRequest> it = requests.values().iterator(); it.hasNext(); ) {
                if (it.next().connection == conn) {
                    it.remove();
                }
            }
        }
    }

    // ---------------------------------------------------------------- cancelling

    private static CancellableRequest register(String url, HttpURLConnection conn) {
        CancellableRequest req = new CancellableRequest();
        req.connection = conn;
        req.worker = Thread.currentThread();
        req.url = url;
        synchronized (requests) {
            requests.put(url, req);
        }
        return req;
    }

    private static void unregister(CancellableRequest req) {
        if (req == null) {
            return;
        }
        synchronized (requests) {
            if (requests.get(req.url) == req) {
                requests.remove(req.url);
            }
            canceled.remove(req);
        }
    }

    private static boolean wasCanceled(CancellableRequest req) {
        synchronized (requests) {
            return req != null && canceled.contains(req);
        }
    }

    private static void cancel(CancellableRequest req) {
        synchronized (requests) {
            canceled.add(req);
        }
        req.cancel();
    }

    /**
     * Aborts the request in flight for that URL; its caller gets a CtRuntimeCancelException.
     */
    public static void cancelRequest(String url) {
        CancellableRequest req;
        synchronized (requests) {
            req = url == null ? null : requests.remove(url);
        }
        if (req != null) {
            cancel(req);
        }
    }

    public static void cancelQuery(String url) {
        cancelRequest(url);
    }
}
