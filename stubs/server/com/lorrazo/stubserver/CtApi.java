/*
 * Stand-in for the app's server (test/dev replacement, not part of the app): the CT framework's own
 * URLs - ct/cvt.nx (a view tree's rows), ct/utf8cv.nx (one item of a view) and ct/ctlogin.nx (the
 * framework's login) - from the view trees and views of seed.json's "ctViews", in the form that
 * CvtDataLoader, CvDataLoader and UserInfoLoader/LoginLoader parse (an item's IMGURL, its author's
 * portrait, is fetched into the framework's image cache); a tree of a view's items also lists their
 * AUTHORS, and filters by the P_AUTHOR addparam. The framework reads a reply that is not a
 * JSON object as the error text.
 */
package com.lorrazo.stubserver;

import com.lorrazo.stubserver.StubServer.Raw;
import com.lorrazo.stubserver.StubServer.Req;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.lorrazo.stubserver.Json.obj;

final class CtApi {
    static final String[] PATHS = {"/ct/cvt.nx", "/ct/utf8cv.nx", "/ct/ctlogin.nx"};
    /** The answer to a CT request without a session; AppUrlManager.showLoginError knows "请先登录". */
    static final Raw NEEDS_LOGIN = Raw.text("未登录或登录已超时，请先登录");

    private final Store st;
    private final Map<Integer, Map<String, Object>> trees = new TreeMap<>();
    private final Map<Integer, Map<String, Object>> views = new TreeMap<>();
    /** cvId -> itemId -> the users who read the item (ctAction=Read). */
    private final Map<Integer, Map<Integer, Set<Integer>>> readers = new TreeMap<>();

    CtApi(Store st) {
        this.st = st;
        Object ct = st.seed.get("ctViews");
        for (Object t : Json.list(ct, "trees")) trees.put((int) Json.num(t, "cvtId", 0), Store.castMap(t));
        for (Object v : Json.list(ct, "views")) views.put((int) Json.num(v, "cvId", 0), Store.castMap(v));
    }

    static boolean isCt(String path) {
        for (String p : PATHS) if (p.equals(path)) return true;
        return false;
    }

    Object handle(Req r) {
        switch (r.path) {
            case "/ct/cvt.nx": return cvt(r);
            case "/ct/utf8cv.nx": return cv(r);
            default: return login(r);
        }
    }

    /** The addparam=NAME:value pairs of the request (repeated in the query). */
    private static Map<String, String> addparams(Req r) {
        Map<String, String> m = new LinkedHashMap<>();
        if (r.query != null)
            for (String pair : r.query.split("&")) {
                if (!pair.startsWith("addparam=")) continue;
                String v = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                int p = v.indexOf(':');
                if (p > 0) m.put(v.substring(0, p), v.substring(p + 1));
            }
        return m;
    }

    /** A view tree: its own rows, or one row per item of its view (opening the item in CvActivity). */
    private Object cvt(Req r) {
        int cvtId = r.i("cvtId");
        Map<String, Object> t = trees.get(cvtId);
        if (t == null) return Raw.text("视图树不存在：cvtId=" + cvtId);
        int cvId = (int) Json.num(t, "cvId", 0);
        Map<String, String> addparams = addparams(r);
        String key = addparams.getOrDefault("P_KEY", "").trim(), author = addparams.getOrDefault("P_AUTHOR", "").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> authors = new ArrayList<>(); // the authors of the items the key finds, to pick one from
        if (cvId > 0) {
            Set<String> named = new HashSet<>();
            for (Object it : Json.list(views.get(cvId), "items")) {
                int id = (int) Json.num(it, "ID", 0);
                Map<String, Object> row = obj("ID", id, "TITLE", Json.str(it, "TITLE", ""), "TIME", Json.str(it, "TIME", ""),
                        "STATE", read(cvId, id, r.uid) ? "已读" : "未读",
                        "CLICKURL", "act://CvActivity/?cvId=" + cvId + "&itemId=" + id + "&ctAction=View");
                if (!matches(row, key)) continue;
                String by = Json.str(it, "AUTHOR", "");
                if (named.add(by)) authors.add(obj("NAME", by));
                if (author.isEmpty() || author.equals(by)) rows.add(row);
            }
            rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("TIME")).reversed());
        } else {
            for (Object row : Json.list(t, "rows"))
                if (matches(Store.castMap(row), key)) rows.add(new LinkedHashMap<>(Store.castMap(row)));
            rows.sort(Comparator.comparing((Map<String, Object> m) -> Json.str(m, "ENNAME", "")));
        }
        Map<String, Object> params = obj("CELLVIEWTREEID", cvtId, "CELLVIEWID", cvId, "PARAM_WMCV_TITLE", Json.str(t, "title", ""));
        layout(params, t);
        Map<String, Object> m = obj("resultCode", "0", "CV_CELLVIEWNAME", Json.str(t, "name", ""), "TITLE", Json.str(t, "title", ""),
                "CV_PARAMMAP", params, "CVTLIST", rows);
        if (cvId > 0) m.put("AUTHORS", authors);
        return m;
    }

    private static boolean matches(Map<String, Object> row, String key) {
        if (key.isEmpty()) return true;
        for (Object v : row.values()) if (v instanceof String && ((String) v).contains(key)) return true;
        return false;
    }

    private static void layout(Map<String, Object> params, Map<String, Object> def) {
        if (def.containsKey("layout")) params.put("PARAM_WMCV_ACTLAYOUT", Json.str(def, "layout", ""));
        if (def.containsKey("itemLayout")) params.put("PARAM_WMCV_ITEMLAYOUT_CVTLIST", "res://layout/" + Json.str(def, "itemLayout", ""));
        if (def.containsKey("enName")) params.put("PARAM_WMCV_ENNAME", Json.str(def, "enName", ""));
    }

    private boolean read(int cvId, int itemId, int uid) {
        return readers.getOrDefault(cvId, new TreeMap<>()).getOrDefault(itemId, new HashSet<>()).contains(uid);
    }

    /**
     * One item of a view; ctAction=Read with READ=1 posted marks it read for the session's user, ctAction=Add
     * with TITLE and CONTENT posted adds an item by that user, now, and answers it.
     */
    private Object cv(Req r) {
        int cvId = r.i("cvId");
        Map<String, Object> v = views.get(cvId);
        if (v == null) return Raw.text("视图不存在：cvId=" + cvId);
        int itemId = r.i("itemId");
        if (r.s("ctAction").equals("Add")) {
            if (r.s("TITLE").trim().isEmpty() || r.s("CONTENT").trim().isEmpty()) return Raw.text("请填写通知的标题和内容");
            List<Object> items = Json.list(v, "items");
            for (Object it : items) itemId = Math.max(itemId, (int) Json.num(it, "ID", 0));
            items.add(obj("ID", ++itemId, "TITLE", r.s("TITLE").trim(), "AUTHOR", r.user.name,
                    "TIME", Store.time(System.currentTimeMillis()), "CONTENT", r.s("CONTENT").trim()));
        }
        Map<String, Object> item = null;
        for (Object it : Json.list(v, "items")) if (Json.num(it, "ID", 0) == itemId) item = Store.castMap(it);
        if (item == null) return Raw.text("记录不存在：itemId=" + itemId);
        String action = r.s("ctAction", "View");
        if (action.equals("Read") && "1".equals(r.s("READ")))
            readers.computeIfAbsent(cvId, k -> new TreeMap<>()).computeIfAbsent(itemId, k -> new HashSet<>()).add(r.uid);
        else if (!action.equals("View") && !action.equals("Read") && !action.equals("Add")) return Raw.text("不支持的操作：" + action);
        Map<String, Object> params = obj("CELLVIEWID", cvId, "CELLVIEWNAME", Json.str(v, "name", ""), "ID", itemId);
        layout(params, v);
        Map<String, Object> m = obj("resultCode", "0", "CV_CELLVIEWNAME", Json.str(v, "name", ""), "CV_PARAMMAP", params);
        m.putAll(item);
        m.put("STATE", read(cvId, itemId, r.uid) ? "已读" : "未读");
        for (Store.User u : st.users.values())
            if (u.name.equals(item.get("AUTHOR"))) m.put("IMGURL", r.base() + "/wx_userInfo.nx?actionType=4&userId=" + u.id);
        return m;
    }

    /** The framework's login: the account and password (CryptoUtil-encoded or plain) open a session. */
    private Object login(Req r) {
        Store.User u = st.byAccount(r.s("username").trim());
        if (u == null || !u.password.equals(StubServer.decodePassword(r.s("password"))))
            return Raw.text("登录失败：用户名或密码错误");
        return StubServer.loggedIn(st, u.id, obj("resultCode", "0", "CV_CELLVIEWNAME", "登录", "USERINFO",
                obj("USERNAME", u.account, "USERID", u.id, "NICKNAME", u.name, "ORGNAME", st.orgName),
                "CV_PARAMMAP", obj("CELLVIEWID", r.i("cvId"), "ID", 1)));
    }
}
