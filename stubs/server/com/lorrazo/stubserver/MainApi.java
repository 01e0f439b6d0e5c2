/*
 * Stand-in for the app's server (test/dev replacement, not part of the app): /wx_main.nx, the posts
 * ("talks") and most OA operations, selected by t (with intfver=2 as a second key) and lt.
 */
package com.lorrazo.stubserver;

import com.lorrazo.stubserver.Store.Talk;
import com.lorrazo.stubserver.Store.User;
import com.lorrazo.stubserver.StubServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lorrazo.stubserver.Json.obj;

final class MainApi {
    static final int PAGE = 20;
    private final Store st;

    MainApi(Store st) { this.st = st; }

    Object handle(Req r) throws Exception {
        boolean v2 = "2".equals(r.s("intfver"));
        int t = r.i("t", -1);
        switch (t) {
            case 1:
                if (r.i("bjtype") == 1) return individualCustomer(r);
                if (!r.has("post_param") && r.i("type") == 5 && r.has("status") && r.has("pId")) return statusChange(r);
                return publish(r);
            case 2: case 5: case 7: case 8: case 18: case 37: case 45: {
                Map<String, Object> m = st.talkList(select(r, t, true), r.uid);
                if (t == 2 && r.i("lt") == 0) homeBundle(m);
                return m;
            }
            case 19:
                return v2 ? appTabs(r) : st.talkList(select(r, t, true), r.uid);
            case 31: return detail(r);
            case 48: return replies(r);
            case 29: return praises(r);
            case 16: return approvers(r);
            case 22: return v2 ? obj("resultCode", 0, "count", openApprovals(r)) : favourite(r);
            case 17: return voters(r);
            case 21: return relevance(r);
            case 28: return praise(r);
            case 13: return delete(r);
            case 14: return vote(r);
            case 39: return r.i("lt") == 2 ? orgChildren(r) : userInfo(r);
            case 11: return orgArrays(r);
            case 10: return blogMember(r);
            case 6: return counts(r);
            case 20: return statistics(r);
            case 23: return permissions(r);
            case 46: return rules(r);
            default: return obj("resultCode", -1, "errorMsg", "unknown t=" + r.s("t"));
        }
    }

    // ------------------------------------------------------------------ lists
    private static long date(String d, boolean end) {
        try {
            long ms = new SimpleDateFormat("yyyy-MM-dd").parse(d.trim().substring(0, Math.min(10, d.trim().length()))).getTime();
            return end ? ms + 86400000L - 1 : ms;
        } catch (ParseException | RuntimeException e) {
            return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
    }

    /** The posts a list request names; page = apply paging and the page size. */
    List<Talk> select(Req r, int t, boolean page) {
        int uid = r.uid, lt = r.i("lt");
        if (t == 19 || t == 7 || t == 8 || t == 18) lt = 0;
        boolean comments = t == 37 || (t == 5 && (lt == 3 || lt == 5));
        int mbType = r.i("mbType"), mbId = r.i("mbId"), spStatus = r.i("spStatus"), gid = r.i("gid");
        Set<Integer> operators = Store.ids(r.s("operators"));
        String topic = r.s("topic").trim();
        if (!topic.isEmpty() && !topic.startsWith("#")) topic = "#" + topic + "#";
        long from = r.has("beginDate") ? date(r.s("beginDate"), false) : Long.MIN_VALUE;
        long to = r.has("endDate") ? date(r.s("endDate"), true) : Long.MAX_VALUE;
        List<Talk> out = new ArrayList<>();
        for (Talk x : st.talks.values()) {
            Talk root = st.root(x);
            if (root == null || !st.visible(root, uid)) continue;
            if (comments) {
                if (!st.isComment(x) || x.ownerId == uid || x.blogType == 3) continue;
                Talk parent = st.talk(x.pid);
                boolean toMe = root.ownerId == uid || (parent != null && parent.ownerId == uid);
                if (lt == 5 ? x.ownerId != uid : !(toMe || (lt == 4 && st.mentions(x, uid)))) continue;
            } else {
                if (st.isComment(x) || x.blogType == 3) continue;
                if (mbType == 8) {
                    String mine = x.approvers.get(uid);
                    if (mine == null || (spStatus == 1 ? !st.openApprovers(x).contains(uid) : mine.equals("0"))) continue;
                } else if (mbType != 0 && mbId != 0) {
                    if (!st.valueIs(x, mbType, mbId) && !(mbType == 11 && x.customerId == mbId)) continue;
                } else if (lt == 1 && operators.isEmpty() && x.ownerId != uid) continue;
                else if (lt == 2 && !x.favs.contains(uid)) continue;
                else if ((lt == 4 || lt == 6) && !st.sentTo(x, uid)) continue;
                else if (lt == 5 && x.ownerId != uid) continue;
                if (gid != 0 && st.groupOf(x) != gid) continue;
                if (r.has("blogType") && r.i("blogType") >= 0 && x.blogType != r.i("blogType")) continue; // -1: every type
            }
            if (!operators.isEmpty() && !operators.contains(x.ownerId)) continue;
            if (!topic.isEmpty() && java.util.Arrays.stream(topic.split(",")).noneMatch(x.content::contains)) continue; // any of the topics
            if (x.ts < from || x.ts > to) continue;
            out.add(x);
        }
        boolean byActivity = lt == 10 || (lt == 12 && gid == 0);
        Comparator<Talk> order = byActivity ? Comparator.comparingLong(st::activity) : Comparator.comparingLong((Talk x) -> x.ts);
        out.sort(order.thenComparingInt(x -> x.id).reversed());
        if (!page) return out;
        // t=45 with id: the next (older) page, except the plain feed (DongTai 117) asking for what is newer than its cache
        boolean older45 = t == 45 && r.has("id") && (r.has("clearFilter") || r.has("blogType") || r.has("mbType"));
        if ((t == 5 && (r.has("id") || r.has("time"))) || older45) { // older than the last shown one
            int idx = -1;
            for (int i = 0; i < out.size(); i++) if (out.get(i).id == r.i("id")) idx = i;
            if (idx < 0) {
                long time = r.has("time") ? Json.toLong(r.s("time"), 0) * 1000 : Long.MAX_VALUE;
                out.removeIf(x -> x.ts >= time);
            } else out = out.subList(idx + 1, out.size());
        } else if (t == 37 && r.has("endtime")) {
            long end = Json.toLong(r.s("endtime"), 0) * 1000;
            out.removeIf(x -> x.ts >= end);
        } else if (t == 45 && r.has("id")) { // newer than the cached newest
            Talk last = st.talk(r.i("id"));
            long ts = last == null ? 0 : last.ts;
            out.removeIf(x -> x.ts < ts || x.id == r.i("id"));
        } else markSeen(r, t, lt, gid);
        return new ArrayList<>(out.subList(0, Math.min(PAGE, out.size())));
    }

    private void markSeen(Req r, int t, int lt, int gid) {
        long now = System.currentTimeMillis();
        if (gid != 0) r.user.seen.put("g" + gid, now);
        else if (t == 37) r.user.seen.put("pl", now);
        else if (r.i("mbType") == 8) r.user.seen.put("sp", now);
        else if (r.i("blogType") == 1) r.user.seen.put("ann", now);
        else if (lt == 4) r.user.seen.put("tj", now);
        else if ((t == 2 || t == 45) && (lt == 0 || lt == 10)) r.user.seen.put("all", now);
    }

    private int newSince(User u, String key, Object... params) {
        Req q = new Req();
        q.uid = u.id;
        q.user = u;
        for (int i = 0; i + 1 < params.length; i += 2) q.p.put((String) params[i], String.valueOf(params[i + 1]));
        long seen = u.seen.getOrDefault(key, 0L);
        int n = 0;
        for (Talk x : select(q, q.i("t"), false)) if (x.ts > seen && x.ownerId != u.id) n++;
        return n;
    }

    // ------------------------------------------------------------------ one post
    private Talk visibleTalk(Req r, String key) {
        Talk x = st.talk(r.i(key, r.i(key.toLowerCase(), r.i("blogId"))));
        return x != null && st.visible(st.root(x), r.uid) ? x : null;
    }

    private Map<String, Object> gone() { return obj("result", 1, "resultCode", -1, "msg", "该轻讯不存在或已删除", "errorMsg", "该轻讯不存在或已删除"); }

    Map<String, Object> detailJson(Talk x, int uid) {
        Map<String, Object> m = st.talkJson(x, uid, true);
        List<Object> replies = new ArrayList<>();
        for (Talk c : st.directComments(x)) {
            List<Object> subs = new ArrayList<>();
            for (Talk s : st.comments(c))
                subs.add(obj("pic", st.portraitPath(s.ownerId), "content", s.content, "nick", st.nick(s.ownerId),
                        "reltime", Store.relTime(s.ts), "ownerId", s.ownerId, "replyId", s.pid, "id", s.id, "from", s.from));
            replies.add(obj("replyId", c.pid, "pic", st.portraitPath(c.ownerId), "id", c.id, "nick", st.nick(c.ownerId),
                    "ownerId", c.ownerId, "content", c.content, "reltime", Store.relTime(c.ts), "from", c.from,
                    "count", subs.size(), "ReplyRepList", obj("items", subs)));
        }
        List<Object> relays = new ArrayList<>();
        for (Talk f : st.forwards(x))
            relays.add(obj("citeid", x.id, "pic", st.portraitPath(f.ownerId), "id", f.id, "nick", st.nick(f.ownerId),
                    "content", f.content, "reltime", Store.relTime(f.ts), "from", f.from, "relayId", x.id));
        m.put("ReplyList", obj("count", replies.size(), "items", replies));
        m.put("RelayList", obj("count", relays.size(), "items", relays));
        m.put("pubTime", x.ts / 1000);
        Store.Task k = st.tasks.get(x.taskId);
        if (k != null) m.put("overTime", parseTime(k.endTime) / 1000);
        return m;
    }

    static long parseTime(String s) {
        for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"})
            try { return new SimpleDateFormat(f).parse(s.trim()).getTime(); } catch (ParseException e) { /* next */ }
        return 0;
    }

    private Object detail(Req r) {
        Talk x = visibleTalk(r, "blogId");
        if (x == null) return gone();
        Map<String, Object> m = obj("blog", detailJson(x, r.uid));
        if (x.pid != 0 && st.talk(x.pid) != null) m.put("source", st.talkJson(st.talk(x.pid), r.uid, false));
        return m;
    }

    private Object replies(Req r) {
        Talk x = visibleTalk(r, "blogId");
        if (r.has("fanId")) {
            Store.Member fan = st.members.get(r.i("fanId"));
            if (fan != null) x = st.talk(fan.ownerId);
        }
        if (x == null) return obj("replyCount", 0, "relayCount", 0, "praiseCount", 0, "talk", new ArrayList<>());
        List<Talk> all = st.comments(x);
        List<Talk> fw = st.forwards(x);
        List<Talk> items = new ArrayList<>(all);
        items.addAll(fw);
        Comparator<Talk> byTime = Comparator.comparingLong((Talk c) -> c.ts).thenComparingInt(c -> c.id);
        items.sort(byTime.reversed()); // newest first; the fan chat (order=1) shows each page reversed, earlier pages above
        int pageIndex = Math.max(1, r.i("pageIndex", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (pageIndex - 1) * PAGE; i < Math.min(items.size(), pageIndex * PAGE); i++) {
            Talk c = items.get(i);
            Map<String, Object> m = st.talkJson(c, r.uid, false);
            m.put("templatId", c.type == 1 ? 3 : c.pid == x.id ? 1 : 2);
            Talk parent = st.talk(c.pid);
            if (parent != null && c.pid != x.id) m.put("replyName", st.nick(parent.ownerId));
            out.add(m);
        }
        return obj("replyCount", all.size(), "relayCount", fw.size(), "praiseCount", x.praises.size(), "talk", out);
    }

    private Object praises(Req r) {
        Talk x = visibleTalk(r, "blogid");
        List<Object> l = new ArrayList<>();
        if (x != null)
            for (Map.Entry<Integer, Long> e : x.praises.entrySet()) {
                User u = st.user(e.getKey());
                l.add(obj("praiseid", x.id * 1000 + e.getKey(), "blogid", x.id, "account", u == null ? "" : u.account,
                        "name", st.nick(e.getKey()), "time", Store.time(e.getValue()), "portrait", st.portraitPath(e.getKey()),
                        "timestamp", e.getValue() / 1000));
            }
        return obj("Praise", l);
    }

    private Object praise(Req r) {
        Talk x = visibleTalk(r, "blogid");
        if (x == null) return obj("resultCode", -1, "praiseCount", 0, "msg", "该轻讯不存在或已删除");
        if (x.praises.containsKey(r.uid)) return obj("resultCode", 1, "praiseCount", x.praises.size(), "msg", "您已经赞过了");
        x.praises.put(r.uid, System.currentTimeMillis());
        return obj("resultCode", 0, "praiseCount", x.praises.size(), "msg", "");
    }

    private Object favourite(Req r) {
        Talk x = visibleTalk(r, "id");
        if (x == null) return obj("result", 1, "msg", "失败,该轻讯已删除");
        if (r.i("op") == 2) x.favs.remove(r.uid);
        else x.favs.add(r.uid);
        return obj("result", 0, "msg", "成功");
    }

    private Object delete(Req r) {
        Talk x = st.talk(r.i("id"));
        if (x == null) return obj("result", 1, "msg", "该内容已删除");
        Talk root = st.root(x);
        if (x.ownerId != r.uid && !r.user.admin && (root == null || root.ownerId != r.uid))
            return obj("result", 1, "msg", "只能删除自己发布的内容");
        st.delete(x);
        return obj("result", 0, "msg", "删除成功");
    }

    private Object vote(Req r) {
        Set<Integer> opts = Store.ids(r.s("optionId"));
        if (opts.isEmpty()) return obj("resultCode", "1", "errorMsg", "请选择投票选项");
        Talk x = st.talk(opts.iterator().next() / 100);
        if (x == null || x.blogType != 8 || !st.visible(x, r.uid)) return obj("resultCode", "1", "errorMsg", "投票不存在");
        if (x.votes.containsKey(r.uid)) return obj("resultCode", "2", "errorMsg", "您已经投过票了");
        if (x.voteEnd > 0 && x.voteEnd < System.currentTimeMillis()) return obj("resultCode", "3", "errorMsg", "投票已经结束");
        if (x.voteType == 1 && opts.size() > 1) return obj("resultCode", "4", "errorMsg", "只能选择一项");
        List<Integer> chosen = new ArrayList<>();
        for (int o : opts) {
            if (o / 100 != x.id || o % 100 >= x.voteOptions.size()) return obj("resultCode", "1", "errorMsg", "选项不存在");
            chosen.add(o % 100);
        }
        x.votes.put(r.uid, chosen);
        x.votedAt.put(r.uid, System.currentTimeMillis());
        return obj("resultCode", "0", "errorMsg", "");
    }

    private Object voters(Req r) {
        Talk x = visibleTalk(r, "blogId");
        if (x == null) return obj("resultCode", -1, "errorMsg", "投票不存在");
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < x.voteOptions.size(); i++) {
            List<Object> who = new ArrayList<>();
            for (Map.Entry<Integer, List<Integer>> e : x.votes.entrySet())
                if (e.getValue().contains(i))
                    who.add(obj("operId", e.getKey(), "voteTime", Store.time(x.votedAt.getOrDefault(e.getKey(), 0L)),
                            "operName", st.nick(e.getKey())));
            l.add(obj("option", x.voteOptions.get(i), "voteList", who));
        }
        return obj("resultCode", 0, "objectList", l);
    }

    private Object approvers(Req r) {
        Talk x = visibleTalk(r, "blogid");
        if (x == null) return obj("resultCode", -1, "errorMsg", "轻讯不存在");
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, String> e : x.approvers.entrySet()) {
            Map<String, Object> m = obj("blogId", String.valueOf(x.id), "ownerId", String.valueOf(e.getKey()),
                    "ownerName", st.nick(e.getKey()), "spstatus", e.getValue());
            for (Talk c : st.directComments(x))
                if (c.type == 6 && c.ownerId == e.getKey()) m.put("blog", obj("content", c.content, "timestamp", c.ts / 1000));
            l.add(m);
        }
        return obj("resultCode", 0, "spResult", Json.arr(obj("needSp", x.needsp, "spList", l)));
    }

    private int openApprovals(Req r) {
        Talk x = visibleTalk(r, "blogid");
        return x == null ? 0 : st.openApprovers(x).size();
    }

    private Object relevance(Req r) {
        Talk x = visibleTalk(r, "blogId");
        List<Object> tasks = new ArrayList<>(), customers = new ArrayList<>(), contacts = new ArrayList<>();
        if (x != null)
            for (Map<String, Object> v : x.values) {
                int type = (int) Json.num(v, "type", 0), id = (int) Json.num(v, "searchValue", 0);
                Store.Task k = st.tasks.get(id);
                Store.Customer c = st.customers.get(id);
                Store.Member m = st.members.get(id);
                if (type == 9 && k != null) tasks.add(OaApi.taskRow(st, k, false));
                else if (type == 11 && c != null) customers.add(OaApi.customerRow(st, c, false));
                else if ((type == 10 || type == 12) && m != null) contacts.add(Json.arr(m.id, m.name, m.sex));
            }
        return obj("resultCode", 0, "taskList", obj("itemList", tasks), "customerList", obj("itemList", customers),
                "contects", obj("itemList", contacts));
    }

    // ------------------------------------------------------------------ publish (t=1)
    static List<Store.Scope> scope(String s, String receives) {
        List<Store.Scope> l = new ArrayList<>();
        for (String text : new String[] {s, receives}) {
            if (text == null || text.trim().isEmpty()) continue;
            if (text.trim().startsWith("[")) {
                Object arr = Json.parseOr(text, new ArrayList<>());
                if (arr instanceof List)
                    for (Object o : (List<?>) arr) l.add(new Store.Scope((int) Json.num(o, "id", 0), (int) Json.num(o, "type", 4)));
            } else
                for (String part : text.split(",")) {
                    String[] kv = part.trim().split(":");
                    if (kv.length == 2 && kv[0].matches("-?\\d+") && kv[1].matches("-?\\d+"))
                        l.add(new Store.Scope(Integer.parseInt(kv[0]), Integer.parseInt(kv[1])));
                }
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    private Talk newPost(Req r) {
        Talk x = st.newTalk(r.uid, r.s("content"), System.currentTimeMillis());
        x.title = r.s("title");
        x.type = r.i("type");
        x.blogType = r.i("blogType");
        x.subType = r.i("subType");
        x.from = "2".equals(r.s("from")) ? "Android" : "网页";
        x.pid = x.type == 1 || x.type == 5 || x.type == 6 ? r.i("pId", r.i("citeid")) : 0;
        if (x.pid != 0 && st.talk(x.pid) == null) x.pid = 0;
        for (String n : (r.has("pic") ? r.s("pic") : r.s("images")).split(";"))
            if (!n.trim().isEmpty()) x.images.add(n.trim());
        for (String n : r.s("attaches").split("\n"))
            if (!n.trim().isEmpty()) x.attaches.add(n.trim());
        for (Object v : (List<Object>) Json.parseOr(r.s("voice"), new ArrayList<>())) x.voices.add(Store.castMap(v));
        Object values = Json.parseOr(r.has("values") && !r.s("values").equals("[]") ? r.s("values") : r.s("pkgs"), new ArrayList<>());
        if (values instanceof List) for (Object v : (List<Object>) values) x.values.add(Store.castMap(v));
        if (r.has("address")) {
            x.address = r.s("address");
            x.lat = r.s("parallels");
            x.lng = r.s("warp");
        }
        if (x.pid == 0) x.scope.addAll(scope(r.s("s"), r.s("receives")));
        x.needsp = r.i("needsp");
        if (x.needsp > 0 && x.type != 6) {
            for (Map<String, Object> v : x.values) {
                int id = (int) Json.num(v, "searchValue", 0);
                long type = Json.num(v, "type", 0); // 8: the approver picker's people; 7: @people
                if ((type == 8 || type == 7) && id != r.uid && st.user(id) != null) x.approvers.put(id, "0");
            }
            if (x.approvers.isEmpty())
                for (User u : st.users.values()) if (u.admin && u.id != r.uid) x.approvers.put(u.id, "0");
        }
        return x;
    }

    private Object publish(Req r) {
        int pp = r.i("post_param");
        switch (pp) {
            case 8: return approval(r);
            case 9: case 10: return plan(r);
            case 11: return customer(r);
            case 17: return contact(r);
            case 18: {
                Talk x = newPost(r);
                x.blogType = 8;
                for (Object o : (List<?>) Json.parseOr(r.s("vote"), new ArrayList<>())) x.voteOptions.add(String.valueOf(o));
                if (x.voteOptions.isEmpty()) { st.delete(x); return obj("resultCode", 1, "errorMsg", "请填写投票选项"); }
                x.voteType = r.i("voteType", 1);
                x.showVotePeople = r.i("showVotePeople");
                x.voteEnd = parseTime(r.s("voteEndDate"));
                return obj("resultCode", 0);
            }
            default: {
                if (r.s("content").trim().isEmpty() && !r.has("pic") && !r.has("images") && !r.has("voice") && !r.has("attaches"))
                    return obj("result", "1", "errorMsg", "内容不能为空", "info", obj("talk", new ArrayList<>()));
                Talk x = newPost(r);
                List<Object> out = new ArrayList<>();
                out.add(st.talkJson(x, r.uid, true));
                if (x.pid != 0) out.add(detailJson(st.talk(x.pid), r.uid));
                return obj("result", "0", "blogs", obj("info", obj("talk", out)));
            }
        }
    }

    /** post_param 8: an approver's decision on pId (type 6), or a new application/leave request. */
    private Object approval(Req r) {
        if (r.i("type") == 6 && r.has("pId")) {
            Talk x = st.talk(r.i("pId"));
            if (x == null) return obj("resultCode", 1, "errorMsg", "申请不存在");
            if (!st.openApprovers(x).contains(r.uid)) return obj("resultCode", 2, "errorMsg", "您不是当前审批人");
            x.approvers.put(r.uid, r.i("spResult") == 2 ? "2" : "1");
            x.approvedAt.put(r.uid, System.currentTimeMillis());
            Talk c = newPost(r);
            c.type = 6;
            c.pid = x.id;
            if (c.content.isEmpty()) c.content = r.i("spResult") == 2 ? "同意" : "不同意";
            return obj("resultCode", 0);
        }
        Talk x = newPost(r);
        if (x.blogType == 0) x.blogType = 2;
        if (r.has("attendanceType") || r.has("leaveType")) {
            x.attendance.put("beginDate", r.s("spBeginDate"));
            x.attendance.put("endDate", r.s("spEndDate"));
            x.attendance.put("attendanceType", r.i("attendanceType"));
            x.attendance.put("blogId", x.id);
            x.attendance.put("ownerId", r.uid);
            x.attendance.put("leaveType", r.i("leaveType"));
            x.attendance.put("leaveDay", r.s("leaveDay"));
        }
        return obj("resultCode", 0);
    }

    /** post_param 9/10: a plan (new: type 7, edit: type 8 with pId) or a forgotten clock-in, each with its task row. */
    private Object plan(Req r) {
        Talk x = r.i("type") == 8 ? st.talk(r.i("pId")) : null;
        Store.Task k;
        if (x != null && st.tasks.containsKey(x.taskId)) {
            if (x.ownerId != r.uid && !r.user.admin) return obj("resultCode", 1, "errorMsg", "无权编辑");
            k = st.tasks.get(x.taskId);
            x.content = r.s("content");
        } else {
            x = newPost(r);
            x.type = r.i("type", 7) == 8 ? 7 : r.i("type", 7);
            x.pid = 0;
            x.blogType = 5;
            k = new Store.Task();
            k.id = st.tasks.isEmpty() ? 1 : ((java.util.TreeMap<Integer, Store.Task>) st.tasks).lastKey() + 1;
            k.blogId = x.id;
            k.appointPeople = r.uid;
            k.parent = r.i("ptId");
            st.tasks.put(k.id, k);
            x.taskId = k.id;
        }
        k.remark = r.s("rwRemark", x.content);
        k.endTime = r.s("rwEndDate");
        k.resPeople = r.i("resId", r.uid);
        k.status = r.i("status", 1);
        if (k.status >= 1 && k.executeTime.isEmpty()) k.executeTime = Store.time(System.currentTimeMillis());
        if (k.status == 2 && k.realTime.isEmpty()) k.realTime = Store.time(System.currentTimeMillis());
        if (x.content.isEmpty()) x.content = k.remark;
        x.scope.clear();
        x.scope.addAll(scope(r.s("s"), r.s("receives")));
        if (k.resPeople != r.uid) x.scope.add(new Store.Scope(k.resPeople, 0));
        return obj("resultCode", 0);
    }

    private Object statusChange(Req r) {
        Talk x = st.talk(r.i("pId"));
        Store.Task k = x == null ? null : st.tasks.get(x.taskId);
        if (k == null) return obj("resultCode", 1, "errorMsg", "任务不存在");
        if (k.resPeople != r.uid && k.appointPeople != r.uid && !r.user.admin) return obj("resultCode", 2, "errorMsg", "无权操作");
        k.status = r.i("status");
        String now = Store.time(System.currentTimeMillis());
        if (k.status == 1) k.executeTime = now;
        if (k.status == 2 || k.status == 3) k.realTime = now;
        Talk c = st.newTalk(r.uid, r.s("content"), System.currentTimeMillis());
        c.type = 5;
        c.pid = x.id;
        return obj("resultCode", 0);
    }

    private Object customer(Req r) {
        if (r.s("customerName").trim().isEmpty()) return obj("resultCode", 1, "errorMsg", "客户名称不能为空");
        if (r.i("type") == 8 && r.has("pId")) { // an edit (type 8) of the customer whose info post is pId
            for (Store.Customer c : st.customers.values())
                if (c.blogId == r.i("pId")) {
                    c.name = r.s("customerName").trim();
                    c.relation = r.s("customerRelation");
                    c.stateText = r.s("customerState");
                    c.reps.clear();
                    for (int id : Store.ids(r.s("swdbId"))) if (st.user(id) != null) c.reps.add(id);
                    return obj("resultCode", 0, "result", "0");
                }
            return obj("resultCode", 1, "result", "1", "errorMsg", "客户不存在");
        }
        Talk x = newPost(r);
        x.blogType = 6;
        x.pid = 0;
        x.type = 0;
        Store.Customer c = new Store.Customer();
        c.id = st.customers.isEmpty() ? 1 : ((java.util.TreeMap<Integer, Store.Customer>) st.customers).lastKey() + 1;
        c.name = r.s("customerName").trim();
        c.parentId = r.i("customerPid");
        c.type = r.i("type");
        c.relation = r.s("customerRelation");
        c.stateText = r.s("customerState");
        c.state = 1;
        c.ownerId = r.uid;
        c.blogId = x.id;
        c.orgId = st.orgRoot;
        st.customers.put(c.id, c);
        x.customerId = c.id;
        if (x.content.isEmpty()) x.content = "新建客户：" + c.name;
        for (int id : Store.ids(r.s("swdbId"))) if (st.user(id) != null) c.reps.add(id);
        return obj("resultCode", 0, "result", "0", "customerId", c.id);
    }

    Store.Member newMember(Req r, boolean individual) {
        Store.Member m = new Store.Member();
        m.id = st.members.isEmpty() ? 1 : ((java.util.TreeMap<Integer, Store.Member>) st.members).lastKey() + 1;
        m.name = r.s("lxrName", r.s("name")).trim();
        m.sex = r.s("lxrSex", r.s("sex"));
        m.duty = r.s("lxrZhiwu", r.s("duty"));
        m.mobilePhone = r.s("lxrPhone", r.s("phone1"));
        m.mobilePhone2 = r.s("mobilePhone2");
        m.email = r.s("email");
        m.company = r.s("company");
        m.customerId = r.i("lxrPid", r.i("customerId"));
        m.individual = individual;
        m.content = r.s("content");
        st.members.put(m.id, m);
        Talk x = st.newTalk(r.uid, m.content.isEmpty() ? (individual ? "新建个人客户：" : "新建联系人：") + m.name : m.content,
                System.currentTimeMillis());
        x.blogType = 6;
        x.subType = individual ? 1 : 2;
        x.memberId = m.id;
        x.customerId = m.customerId;
        m.blogId = x.id;
        return m;
    }

    private Object contact(Req r) {
        if (r.s("lxrName").trim().isEmpty()) return obj("resultCode", 1, "errorMsg", "姓名不能为空");
        newMember(r, false);
        return obj("resultCode", 0, "result", "0"); // result: the composer's post (post_param 17) went through
    }

    private Object individualCustomer(Req r) {
        if (r.s("lxrName").trim().isEmpty()) return obj("resultCode", 1, "errorMsg", "姓名不能为空");
        Talk e = r.has("pId") ? st.talk(r.i("pId")) : null; // an edit: the customer's own record
        Store.Member old = e == null ? null : st.members.get(e.memberId);
        if (r.has("pId") && (old == null || !old.individual)) return obj("resultCode", 1, "errorMsg", "客户不存在");
        if (old != null) {
            old.name = r.s("lxrName").trim();
            old.sex = r.s("lxrSex");
            old.duty = r.s("lxrZhiwu");
            old.mobilePhone = r.s("lxrPhone");
            old.mobilePhone2 = r.s("mobilePhone2");
            old.company = r.s("company");
            old.content = e.content = r.s("content");
            return obj("resultCode", 0);
        }
        Store.Member m = newMember(r, true);
        // resultCode for task 140; result and the new talk for the composer's post (write_param 19)
        return obj("resultCode", 0, "result", "0", "info", obj("talk", Json.arr(st.talkJson(st.talk(m.blogId), r.uid, false))));
    }

    // ------------------------------------------------------------------ people, organisation
    Map<String, Object> operatorJson(User u) {
        return obj("blogCount", st.talkCount(u.id), "id", u.id, "replyCount", st.commentCount(u.id), "parentId", u.orgId,
                "name", u.name, "pinyin", u.pinyin, "sex", u.sex);
    }

    Map<String, Object> orgJson(Store.Org o) {
        int posts = 0;
        for (Talk x : st.talks.values()) { User u = st.user(x.ownerId); if (u != null && !st.isComment(x) && st.inOrg(u.orgId, o.id)) posts++; }
        return obj("blogCount", posts, "id", o.id, "name", o.name, "parentId", o.parentId, "replyCount", st.usersIn(o.id, true));
    }

    /** Extra keys of the home bundle (t=2 lt=0): organisations, people and topics. */
    void homeBundle(Map<String, Object> m) {
        List<Object> orgs = new ArrayList<>(), ops = new ArrayList<>(), topics = new ArrayList<>();
        for (Store.Org o : st.orgs.values()) orgs.add(orgJson(o));
        for (User u : st.users.values()) ops.add(operatorJson(u));
        Map<String, List<Object>> kinds = new java.util.HashMap<>();
        for (String k : new String[] {"Org", "job", "self"}) m.put("topic" + k, kinds.computeIfAbsent(k.toLowerCase(), x -> new ArrayList<>()));
        for (Object t : Json.list(st.seed, "topics")) {
            Map<String, Object> j = obj("id", Json.num(t, "id", 0), "parentId", Json.num(t, "parentId", 0), "name", Json.str(t, "name", ""));
            topics.add(j);
            // the topic picker reads each kind under its own key: topicOrg, topicjob, topicself
            kinds.computeIfAbsent(Json.str(t, "kind", "org"), x -> new ArrayList<>()).add(j);
        }
        m.put("organizations", orgs);
        m.put("operators", ops);
        m.put("topic", topics);
    }

    private Object userInfo(Req r) {
        User u = st.user(r.i("userids", r.uid));
        if (u == null) return obj("resultCode", -1, "errorMsg", "用户不存在");
        Map<String, Object> o = obj("id", u.id, "name", u.name, "mood", u.mood, "portrait", st.portraitPath(u.id), "sex", u.sex,
                "orgname", st.orgName(u.orgId), "companyName", st.orgName, "account", u.account);
        for (Map.Entry<String, String> e : u.info.entrySet()) o.putIfAbsent(e.getKey(), e.getValue());
        return obj("oper", o);
    }

    private Object orgChildren(Req r) {
        int parent = r.i("blogid", st.orgRoot);
        List<Object> ops = new ArrayList<>(), orgs = new ArrayList<>();
        for (User u : st.users.values()) if (st.inOrg(u.orgId, parent)) ops.add(operatorJson(u));
        if (st.orgs.containsKey(parent)) orgs.add(orgJson(st.orgs.get(parent))); // the unit first: its reader roots the tree on row 0
        for (Store.Org o : st.orgs.values()) if (o.id != parent && st.inOrg(o.id, parent)) orgs.add(orgJson(o)); // and builds it down from there
        return obj("operators", ops, "organizations", orgs);
    }

    private Object orgArrays(Req r) {
        int parent = r.has("orgId") ? r.i("orgId") : 0;
        List<Object> orgs = new ArrayList<>(), ops = new ArrayList<>();
        List<Store.Org> rows = new ArrayList<>(st.childOrgs(parent));
        if (st.orgs.containsKey(parent)) rows.add(0, st.orgs.get(parent)); // the asked org first: the app roots its tree on row 0
        for (Store.Org o : rows)
            orgs.add(Json.arr(o.id, o.name, o.parentId, st.usersIn(o.id, false), st.childOrgs(o.id).size()));
        if (r.i("type") == 0)
            for (User u : st.users.values())
                if (u.orgId == parent) ops.add(Json.arr(u.orgId, u.id, u.name, 0, "", "", "", "", u.sex));
        return obj("resultCode", 0, "orgsList", obj("itemList", orgs), "operatorList", obj("itemList", ops));
    }

    private Object blogMember(Req r) {
        Talk x = visibleTalk(r, "blogId");
        if (x == null) return obj("resultCode", -1, "errorMsg", "记录不存在");
        Map<String, Object> full = st.talkJson(x, r.uid, false);
        Map<String, Object> b = obj("content", x.content, "nick", st.nick(x.ownerId), "ownerId", x.ownerId,
                "timestamp", x.ts / 1000, "longitude", x.lng == null ? "" : x.lng, "latitude", x.lat == null ? "" : x.lat,
                "address", x.address == null ? "" : x.address, "images", full.getOrDefault("images", new ArrayList<>()),
                "voices", full.getOrDefault("voices", new ArrayList<>()), "attaches", full.getOrDefault("attaches", new ArrayList<>()));
        Store.Member m = st.members.get(x.memberId);
        if (m != null)
            b.put("weChatMember", obj("id", m.id, "name", m.name, "nickName", m.nickName, "sex", m.sex, "duty", m.duty,
                    "mobilePhone", m.mobilePhone, "mobilePhone2", m.mobilePhone2, "email", m.email, "company", m.company,
                    "customerId", m.customerId));
        Store.Customer c = st.customers.get(x.customerId);
        if (c != null && x.memberId == 0) {
            int contacts = 0, related = 0;
            for (Store.Member o : st.members.values()) if (o.customerId == c.id) contacts++;
            for (Talk o : st.talks.values()) if (o.id != c.blogId && (o.customerId == c.id || st.valueIs(o, 11, c.id))) related++;
            b.put("customer", obj("id", c.id, "name", c.name, "state", c.stateText.isEmpty() ? String.valueOf(c.state) : c.stateText,
                    "type", c.type, "datalevel", OaApi.level(st, c), "blogId", c.blogId, "customerRelation", c.relation,
                    "count2", contacts, "count3", related));
        }
        return obj("resultCode", 0, "blog", b);
    }

    // ------------------------------------------------------------------ counters, permissions, rules
    private Object counts(Req r) {
        User u = r.user;
        List<Object> info = new ArrayList<>();
        info.add(obj("type", 0, "value", newSince(u, "tj", "t", 2, "lt", 4)));
        info.add(obj("type", -1, "value", newSince(u, "pl", "t", 37, "lt", 4)));
        info.add(obj("type", 5, "value", newSince(u, "all", "t", 2, "lt", 0)));
        int jobs = 0, fans = 0;
        long jobSeen = u.seen.getOrDefault("job", 0L);
        for (Store.Task k : st.tasks.values()) {
            Talk b = st.talk(k.blogId);
            if (k.resPeople == u.id && k.appointPeople != u.id && k.status < 2 && b != null && b.ts > jobSeen) jobs++;
        }
        info.add(obj("type", -6, "value", jobs));
        int sp = 0;
        for (Talk x : st.talks.values()) if (st.openApprovers(x).contains(u.id)) sp++;
        info.add(obj("type", -5, "value", sp));
        info.add(obj("type", -7, "value", newSince(u, "ann", "t", 45, "lt", 0, "blogType", 1)));
        long fanSeen = u.seen.getOrDefault("fan", 0L);
        for (Talk x : st.talks.values()) if (x.fanId != 0 && st.isComment(x) && x.ts > fanSeen) fans++;
        info.add(obj("type", -11, "value", st.hasPermission(u.id, "003004001002") ? fans : 0));
        List<Object> groups = new ArrayList<>();
        for (Store.Group g : st.groups.values())
            if (st.memberOf(g.id, u.id)) groups.add(obj("id", g.id, "value", newSince(u, "g" + g.id, "t", 45, "lt", 12, "gid", g.id)));
        return obj("resultCode", 0, "info", info, "groupDetail", groups);
    }

    private Object statistics(Req r) {
        int sp = 0, exe = 0, appoint = 0;
        for (Talk x : st.talks.values()) if (st.openApprovers(x).contains(r.uid)) sp++;
        for (Store.Task k : st.tasks.values()) {
            if (k.status >= 2) continue;
            if (k.resPeople == r.uid) exe++;
            if (k.appointPeople == r.uid) appoint++;
        }
        return obj("resultCode", 0, "info", obj("spNumAll", sp, "taskExeAll", exe, "taskAppointAll", appoint));
    }

    private Object permissions(Req r) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (Object p : Json.list(st.seed, "permissions")) {
            String remark = Json.str(p, "remark", "");
            m.put(remark, obj("name", Json.str(p, "name", ""), "value", st.hasPermission(r.uid, remark) ? "1" : "0",
                    "parent", Json.num(p, "parent", 0), "id", Json.num(p, "id", 0), "type", Json.num(p, "type", 1),
                    "enabled", 1, "remark", remark));
        }
        return obj("resultCode", 0, "permissions", m);
    }

    private Object appTabs(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object a : Json.list(st.seed, "appTabs")) {
            String perm = Json.str(a, "permission", "");
            l.add(obj("id", Json.num(a, "id", 0), "alias", Json.str(a, "alias", ""), "name", Json.str(a, "name", ""),
                    "hasRight", perm.isEmpty() || st.hasPermission(r.uid, perm) ? 1 : 0));
        }
        return obj("resultCode", 0, "applicationTabList", l);
    }

    private Object rules(Req r) {
        List<Object> l = new ArrayList<>();
        Store.Group only = r.i("lt") == 1 ? st.groups.get(r.i("gid")) : null;
        if (only != null) {
            if (st.memberOf(only.id, r.uid)) l.add(obj("id", only.id, "value", only.name, "type", "3"));
        } else {
            for (Object o : Json.list(st.seed, "rules")) {
                boolean dept = "dept".equals(Json.str(o, "scope", ""));
                l.add(obj("id", dept ? r.user.orgId : st.orgRoot, "value", Json.str(o, "value", ""), "type", dept ? "2" : "4"));
            }
            for (Store.Group g : st.groups.values())
                if (!g.closed && st.memberOf(g.id, r.uid)) l.add(obj("id", g.id, "value", g.name, "type", "3"));
            l.add(obj("id", 0, "value", "自选", "type", "-1")); // id 0: the app opens its own range picker
        }
        return obj("rule", l);
    }
}
