/*
 * Stand-in for the app's server (test/dev replacement, not part of the app): the in-memory store
 * of the replacement server. It is filled from seed.json at start and changed by the requests;
 * every list, count and detail the dispatchers answer is computed from it.
 */
package com.lorrazo.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.lorrazo.stubserver.Json.obj;

/**
 * Builds typed maps of people, departments, groups, customers, contacts, workflow items and posts
 * from the parsed seed, then answers queries and renders JSON maps from those maps. The
 * constructor's order matters: customers and contacts get info posts first, then the seeded posts,
 * fan dialogues, comments (which refer to seeded posts by their 1-based position in the seed
 * list), tasks and approvals. newTalk numbers each post one above the highest key in the map.
 * Comments and replies point at their parent through pid, root walks up at most 50 levels, and
 * visible checks the scope entries before approvers and mentions.
 */
final class Store {
    static final class User {
        int id, orgId;
        boolean admin;
        String account, password, name, pinyin = "", sex = "", portrait = "", mood = "";
        final Map<String, String> info = new LinkedHashMap<>(); // duty, email, telno, birthday, ...
        final Map<String, Long> seen = new HashMap<>();         // list key -> last fetch (ms)
    }

    static final class Org { int id, parentId; String name; }

    /** A scope entry of a post: type 0 user, 2 department, 3 group, 4 whole organisation. */
    static final class Scope { final int id, type; Scope(int id, int type) { this.id = id; this.type = type; } }

    static final class Talk {
        int id, ownerId, type, blogType, subType, pid, fanId, customerId, memberId, taskId;
        int needsp, status, voteType, showVotePeople;
        String content = "", title = "", from = "Android", address, lat, lng;
        long ts, voteEnd;
        final List<Scope> scope = new ArrayList<>();
        final List<String> images = new ArrayList<>(), attaches = new ArrayList<>();
        final List<Map<String, Object>> voices = new ArrayList<>(), values = new ArrayList<>();
        final List<String> voteOptions = new ArrayList<>();
        final Map<Integer, List<Integer>> votes = new LinkedHashMap<>();     // user -> option indexes
        final Map<Integer, Long> votedAt = new HashMap<>();
        final Set<Integer> favs = new LinkedHashSet<>();
        final Map<Integer, Long> praises = new LinkedHashMap<>();           // user -> time
        final Map<Integer, String> approvers = new LinkedHashMap<>();       // user -> "0" open, "1" rejected, "2" approved
        final Map<Integer, Long> approvedAt = new HashMap<>();
        final Map<String, Object> attendance = new LinkedHashMap<>();
    }

    static final class Task {
        int id, blogId, parent, resPeople, appointPeople, status, workAmount, isSecret;
        String remark = "", endTime = "", executeTime = "", realTime = "", deliveryStandard = "";
    }

    static final class Group {
        int id, creator;
        boolean closed;
        String name, remarks = "", publicnotice = "", createDate;
        final List<Integer> members = new ArrayList<>(), managers = new ArrayList<>();
    }

    static final class Customer {
        int id, type, parentId, state, ownerId, blogId, orgId;
        String name, relation = "", stateText = "";
        final List<Integer> reps = new ArrayList<>();
    }

    /** A contact person, an individual customer or a fan (follower of the company account). */
    static final class Member {
        int id, customerId, subscribe = 1, blogId, ownerId;
        boolean individual;
        String name = "", sex = "", duty = "", mobilePhone = "", mobilePhone2 = "", email = "", company = "",
                nickName = "", openId = "", content = "";
    }

    static final class Flow {
        int id, creatorId;
        long ts, finishTs;
        String title, type, step;
        final List<Integer> handlers = new ArrayList<>(), done = new ArrayList<>(), supervisors = new ArrayList<>();
        final List<String> opinions = new ArrayList<>();
        final List<String> files = new ArrayList<>();
    }

    static final class Upload {
        String name, orig, kind;
        byte[] data;
        final Map<Integer, byte[]> variants = new HashMap<>();
    }

    final Map<String, Object> seed;
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Org> orgs = new TreeMap<>();
    final Map<Integer, Talk> talks = new TreeMap<>();
    final Map<Integer, Task> tasks = new TreeMap<>();
    final Map<Integer, Group> groups = new TreeMap<>();
    final Map<Integer, Customer> customers = new TreeMap<>();
    final Map<Integer, Member> members = new TreeMap<>();
    final Map<Integer, Flow> flows = new TreeMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, List<String>> wfUploads = new HashMap<>();  // fileSessionId -> stored names
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<Integer, String> devices = new HashMap<>();        // user -> registered push id
    int orgRoot;
    String orgName;
    private int nextId = 1000;

    Store(Map<String, Object> seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        Object org = seed.get("organization");
        orgRoot = (int) Json.num(org, "id", 1);
        orgName = Json.str(org, "name", "");
        for (Object o : Json.list(seed, "orgs")) {
            Org g = new Org();
            g.id = (int) Json.num(o, "id", 0);
            g.parentId = (int) Json.num(o, "parentId", 0);
            g.name = Json.str(o, "name", "");
            orgs.put(g.id, g);
        }
        for (Object o : Json.list(seed, "users")) {
            User u = new User();
            u.id = (int) Json.num(o, "id", 0);
            u.orgId = (int) Json.num(o, "orgId", orgRoot);
            u.admin = Json.num(o, "isAdmin", 0) != 0;
            u.account = Json.str(o, "account", "");
            u.password = Json.str(o, "password", "");
            u.name = Json.str(o, "name", u.account);
            u.pinyin = Json.str(o, "pinyin", u.account);
            u.sex = Json.str(o, "sex", "");
            u.mood = Json.str(o, "mood", "");
            for (String k : new String[] {"duty", "email", "telno", "headtelno", "birthday", "qq", "fax", "ename", "intro"})
                u.info.put(k, Json.str(o, k, ""));
            users.put(u.id, u);
        }
        for (Object o : Json.list(seed, "groups")) {
            Group g = new Group();
            g.id = (int) Json.num(o, "id", 0);
            g.creator = (int) Json.num(o, "creator", 0);
            g.name = Json.str(o, "name", "");
            g.remarks = Json.str(o, "remarks", "");
            g.publicnotice = Json.str(o, "publicnotice", "");
            g.createDate = Json.str(o, "createDate", day(now));
            for (Object m : Json.list(o, "members")) g.members.add((int) Json.toLong(m, 0));
            for (Object m : Json.list(o, "managers")) g.managers.add((int) Json.toLong(m, 0));
            groups.put(g.id, g);
        }
        for (Object o : Json.list(seed, "customers")) {
            Customer c = new Customer();
            c.id = (int) Json.num(o, "id", 0);
            c.name = Json.str(o, "name", "");
            c.type = (int) Json.num(o, "type", 0);
            c.parentId = (int) Json.num(o, "parentId", 0);
            c.state = (int) Json.num(o, "state", 1);
            c.relation = Json.str(o, "customerRelation", "");
            c.ownerId = (int) Json.num(o, "ownerId", 0);
            c.orgId = orgRoot;
            for (Object m : Json.list(o, "reps")) c.reps.add((int) Json.toLong(m, 0));
            customers.put(c.id, c);
        }
        for (Object o : Json.list(seed, "members")) {
            Member m = new Member();
            m.id = (int) Json.num(o, "id", 0);
            m.name = Json.str(o, "name", "");
            m.sex = Json.str(o, "sex", "");
            m.duty = Json.str(o, "duty", "");
            m.mobilePhone = Json.str(o, "mobilePhone", "");
            m.email = Json.str(o, "email", "");
            m.company = Json.str(o, "company", "");
            m.customerId = (int) Json.num(o, "customerId", 0);
            m.nickName = Json.str(o, "nickName", "");
            m.openId = Json.str(o, "openId", "");
            m.subscribe = (int) Json.num(o, "subscribe", 1);
            m.individual = Json.num(o, "individual", 0) != 0;
            members.put(m.id, m);
        }
        // customers and contacts each get an info post, as when they are created through the app
        for (Customer c : customers.values()) {
            Talk t = newTalk(c.ownerId, "客户：" + c.name, now - 86400000L * 3);
            t.blogType = 6;
            t.customerId = c.id;
            c.blogId = t.id;
        }
        for (Member m : members.values()) {
            Talk t = newTalk(1, "联系人：" + m.name, now - 86400000L * 3);
            t.blogType = 6;
            t.subType = m.individual ? 1 : 2;
            t.memberId = m.id;
            m.blogId = t.id;
        }
        List<Integer> seeded = new ArrayList<>();
        for (Object o : Json.list(seed, "talks")) {
            Talk t = newTalk((int) Json.num(o, "ownerId", 1), Json.str(o, "content", ""),
                    now - Json.num(o, "minutesAgo", 0) * 60000L);
            t.title = Json.str(o, "title", "");
            t.blogType = (int) Json.num(o, "blogType", 0);
            t.from = "网页";
            seeded.add(t.id);
            for (Object v : Json.list(o, "values")) t.values.add(castMap(v));
            for (Object u : Json.list(o, "favs")) t.favs.add((int) Json.toLong(u, 0));
            long gid = Json.num(o, "gid", 0);
            t.scope.add(gid > 0 ? new Scope((int) gid, 3) : new Scope(orgRoot, 4));
            int fan = (int) Json.num(o, "fanId", 0);
            if (fan > 0 && members.containsKey(fan)) {
                t.fanId = fan;
                members.get(fan).ownerId = t.id;
                for (Object msg : Json.list(o, "messages")) {
                    Talk c = newTalk(t.ownerId, Json.str(msg, "content", ""), now - Json.num(msg, "minutesAgo", 0) * 60000L);
                    c.type = 5;
                    c.pid = t.id;
                    c.fanId = fan;
                    c.blogType = 3;
                }
            }
        }
        for (Member m : members.values()) // every follower has a dialogue post that carries the chat
            if (!m.openId.isEmpty() && m.ownerId == 0) {
                Talk t = newTalk(1, "粉丝对话：" + m.nickName, now - 86400000L);
                t.blogType = 3;
                t.fanId = m.id;
                m.ownerId = t.id;
            }
        for (Object o : Json.list(seed, "comments")) {
            int idx = (int) Json.num(o, "talk", 1) - 1;
            if (idx < 0 || idx >= seeded.size()) continue;
            Talk c = newTalk((int) Json.num(o, "ownerId", 1), Json.str(o, "content", ""),
                    now - Json.num(o, "minutesAgo", 0) * 60000L);
            c.type = 5;
            c.pid = seeded.get(idx);
        }
        for (Object o : Json.list(seed, "flows")) {
            Flow f = new Flow();
            f.id = (int) Json.num(o, "id", 0);
            f.title = Json.str(o, "title", "");
            f.type = Json.str(o, "type", "");
            f.step = Json.str(o, "step", "");
            f.creatorId = (int) Json.num(o, "creatorId", 1);
            f.ts = now - Json.num(o, "minutesAgo", 0) * 60000L;
            for (Object m : Json.list(o, "handlers")) f.handlers.add((int) Json.toLong(m, 0));
            for (Object m : Json.list(o, "supervisors")) f.supervisors.add((int) Json.toLong(m, 0));
            for (Object a : Json.list(o, "attachments")) { // files attached to the item, downloadable from its page
                Upload u = new Upload();
                u.name = u.orig = Json.str(a, "name", "");
                u.kind = "attach";
                u.data = Json.str(a, "text", "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                uploads.put(u.name, u);
                f.files.add(u.name);
            }
            flows.put(f.id, f);
        }
        // jobs/plans (each with its post, as publish post_param 9 makes them) and applications awaiting approval
        for (Object o : Json.list(seed, "tasks")) {
            Talk t = newTalk((int) Json.num(o, "appointPeople", 1), Json.str(o, "remark", ""), now - Json.num(o, "minutesAgo", 0) * 60000L);
            t.blogType = 5;
            t.type = 7;
            Task k = new Task();
            k.id = (int) Json.num(o, "id", tasks.size() + 1);
            k.blogId = t.id;
            k.remark = t.content;
            k.appointPeople = t.ownerId;
            k.resPeople = (int) Json.num(o, "resPeople", t.ownerId);
            k.parent = (int) Json.num(o, "parent", 0);
            k.status = (int) Json.num(o, "status", 1);
            k.endTime = day(now + 86400000L) + " 18:00:00";
            k.executeTime = time(t.ts);
            t.taskId = k.id;
            t.scope.add(new Scope(orgRoot, 4));
            tasks.put(k.id, k);
        }
        for (Object o : Json.list(seed, "approvals")) {
            Talk t = newTalk((int) Json.num(o, "ownerId", 1), Json.str(o, "content", ""), now - Json.num(o, "minutesAgo", 0) * 60000L);
            t.title = Json.str(o, "title", "");
            t.blogType = 2;
            t.needsp = 1;
            for (Object a : Json.list(o, "approvers")) t.approvers.put((int) Json.toLong(a, 0), "0");
            t.scope.add(new Scope(orgRoot, 4));
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    /** Loads seed.json: class path first, then a path relative to the class location or the working dir. */
    static Map<String, Object> loadSeed() throws IOException {
        String text = null;
        for (String r : new String[] {"/seed.json", "/com/lorrazo/stubserver/seed.json"}) {
            InputStream in = Store.class.getResourceAsStream(r);
            if (in != null) { text = read(in); break; }
        }
        if (text == null) {
            List<File> tries = new ArrayList<>();
            String prop = System.getProperty("stubserver.seed");
            if (prop != null) tries.add(new File(prop));
            try {
                File f = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; f != null; f = f.getParentFile()) {
                    tries.add(new File(f, "seed.json"));
                    tries.add(new File(f, "stubs/server/seed.json"));
                }
            } catch (Exception e) { /* no code source */ }
            for (File f = new File("").getAbsoluteFile(); f != null; f = f.getParentFile()) {
                tries.add(new File(f, "stubs/server/seed.json"));
                tries.add(new File(f, "main/stubs/server/seed.json"));
            }
            for (File f : tries) if (f.isFile()) { text = read(new FileInputStream(f)); break; }
        }
        if (text == null) throw new IOException("seed.json not found (set -Dstubserver.seed=<path>)");
        return castMap(Json.parse(text));
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toByteArray();
        }
    }

    int nextId() { return ++nextId; }

    Talk newTalk(int owner, String content, long ts) {
        Talk t = new Talk();
        t.id = talks.isEmpty() ? 1 : ((TreeMap<Integer, Talk>) talks).lastKey() + 1;
        t.ownerId = owner;
        t.content = content == null ? "" : content;
        t.ts = ts;
        talks.put(t.id, t);
        return t;
    }

    // ---------------------------------------------------------------- people and organisation
    User user(int id) { return users.get(id); }

    String nick(int id) { User u = users.get(id); return u == null ? "" : u.name; }

    User byAccount(String account) {
        for (User u : users.values()) if (u.account.equalsIgnoreCase(account)) return u;
        for (User u : users.values()) if (u.info.getOrDefault("telno", "").equals(account)) return u;
        return null;
    }

    User byName(String name) {
        for (User u : users.values()) if (u.name.equals(name)) return u;
        return null;
    }

    String portraitPath(int uid) {
        User u = users.get(uid);
        String p = u == null || u.portrait.isEmpty() ? "default_" + uid + ".png" : u.portrait;
        return "/weexun/res/portraits/" + p;
    }

    /** True when org id lies in the subtree of org root. */
    boolean inOrg(int id, int root) {
        for (int i = 0; i < 50 && id != 0; i++) {
            if (id == root) return true;
            Org o = orgs.get(id);
            id = o == null ? 0 : o.parentId;
        }
        return false;
    }

    int usersIn(int orgId, boolean deep) {
        int n = 0;
        for (User u : users.values()) if (deep ? inOrg(u.orgId, orgId) : u.orgId == orgId) n++;
        return n;
    }

    List<Org> childOrgs(int parent) {
        List<Org> l = new ArrayList<>();
        for (Org o : orgs.values()) if (o.parentId == parent) l.add(o);
        return l;
    }

    String orgName(int id) { Org o = orgs.get(id); return o == null ? "" : o.name; }

    boolean hasPermission(int uid, String remark) {
        User u = users.get(uid);
        for (Object p : Json.list(seed, "permissions"))
            if (Json.str(p, "remark", "").equals(remark)) {
                if (u != null && u.admin) return true;
                for (Object m : Json.list(p, "users")) if (Json.toLong(m, -1) == uid) return true;
            }
        return false;
    }

    int talkCount(int uid) {
        int n = 0;
        for (Talk t : talks.values()) if (t.ownerId == uid && t.type != 5) n++;
        return n;
    }

    int commentCount(int uid) {
        int n = 0;
        for (Talk t : talks.values()) if (t.ownerId == uid && t.type == 5) n++;
        return n;
    }

    // ---------------------------------------------------------------- talks
    Talk talk(int id) { return talks.get(id); }

    /** The top-level post a comment or reply belongs to. */
    Talk root(Talk t) {
        for (int i = 0; i < 50 && t != null && isComment(t) && t.pid != 0; i++) t = talks.get(t.pid);
        return t;
    }

    boolean isComment(Talk t) { return t.type == 5 || t.type == 6; }

    List<Talk> comments(Talk t) {
        List<Talk> l = new ArrayList<>();
        for (Talk c : talks.values()) if (isComment(c) && c.pid != 0 && root(talks.get(c.pid)) == t) l.add(c);
        for (Talk c : talks.values()) if (isComment(c) && c.pid == t.id && !l.contains(c)) l.add(c);
        l.sort((a, b) -> Long.compare(a.ts, b.ts));
        return l;
    }

    List<Talk> directComments(Talk t) {
        List<Talk> l = new ArrayList<>();
        for (Talk c : talks.values()) if (isComment(c) && c.pid == t.id) l.add(c);
        return l;
    }

    List<Talk> forwards(Talk t) {
        List<Talk> l = new ArrayList<>();
        for (Talk c : talks.values()) if (c.type == 1 && c.pid == t.id) l.add(c);
        return l;
    }

    boolean mentions(Talk t, int uid) {
        for (Map<String, Object> v : t.values)
            if (Json.num(v, "type", 0) == 7 && Json.num(v, "searchValue", -1) == uid) return true;
        User u = users.get(uid);
        return u != null && t.content.contains("@" + u.name);
    }

    boolean memberOf(int gid, int uid) {
        Group g = groups.get(gid);
        return g != null && (g.members.contains(uid) || g.creator == uid);
    }

    /** Whether uid may see a post: author, organisation-wide, own department, group member, named person. */
    boolean visible(Talk t, int uid) {
        if (t.ownerId == uid || t.scope.isEmpty()) return true;
        User u = users.get(uid);
        for (Scope s : t.scope) {
            if (s.type == 4 || s.id == 0) return true;
            if (s.type == 0 && s.id == uid) return true;
            if (s.type == 2 && u != null && inOrg(u.orgId, s.id)) return true;
            if (s.type == 3 && memberOf(s.id, uid)) return true;
        }
        if (t.approvers.containsKey(uid) || mentions(t, uid)) return true;
        return false;
    }

    boolean sentTo(Talk t, int uid) {
        if (t.ownerId == uid) return false;
        for (Scope s : t.scope) if (s.type == 0 && s.id == uid) return true;
        return mentions(t, uid) || t.approvers.containsKey(uid);
    }

    int groupOf(Talk t) {
        for (Scope s : t.scope) if (s.type == 3) return s.id;
        return 0;
    }

    String ruleName(Talk t) {
        for (Scope s : t.scope) {
            if (s.type == 3 && groups.containsKey(s.id)) return groups.get(s.id).name;
            if (s.type == 2 && orgs.containsKey(s.id)) return orgs.get(s.id).name;
        }
        return "";
    }

    /** Latest activity of a post (its own time or its newest comment/forward). */
    long activity(Talk t) {
        long a = t.ts;
        for (Talk c : talks.values()) if (c.pid == t.id && c.ts > a) a = c.ts;
        return a;
    }

    /** The post's approval state as SpObject reads it: 0 pending, 1 rejected, 2 approved. */
    String spStatus(Talk t) {
        if (t.approvers.containsValue("1")) return "1";
        return t.approvers.isEmpty() || t.approvers.containsValue("0") ? "0" : "2";
    }

    /** Approvers still to decide; for one-by-one approval (needsp 1) only the first open one may act. */
    List<Integer> openApprovers(Talk t) {
        List<Integer> l = new ArrayList<>();
        if (t.approvers.containsValue("1")) return l;
        for (Map.Entry<Integer, String> e : t.approvers.entrySet())
            if (e.getValue().equals("0")) {
                l.add(e.getKey());
                if (t.needsp == 1) break;
            }
        return l;
    }

    void delete(Talk t) {
        talks.remove(t.id);
        for (Talk c : new ArrayList<>(talks.values())) if (c.pid == t.id && isComment(c)) delete(c);
        if (t.taskId != 0) tasks.remove(t.taskId);
    }

    // ---------------------------------------------------------------- JSON of a post
    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms)); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    static String relTime(long ms) {
        long d = (System.currentTimeMillis() - ms) / 1000;
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        if (day(ms).substring(0, 4).equals(day(System.currentTimeMillis()).substring(0, 4)))
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(ms));
        return time(ms);
    }

    String fileUrl(String kind, String name) { return "/weexun/res/" + kind + "/" + name; }

    Map<String, Object> talkJson(Talk t, int viewer, boolean withSource) {
        Talk parent = t.pid != 0 ? talks.get(t.pid) : null;
        List<Talk> cm = isComment(t) ? directComments(t) : comments(t);
        Map<String, Object> m = obj("id", t.id, "content", t.content, "count", cm.size(),
                "fav", t.favs.contains(viewer), "from", t.from, "icon", t.from.equals("Android") ? "android" : "web",
                "ownerId", t.ownerId, "nick", t.fanId != 0 && isComment(t) && members.containsKey(t.fanId)
                        ? members.get(t.fanId).nickName : nick(t.ownerId), "pic", portraitPath(t.ownerId),
                "reltime", relTime(t.ts), "praissemax", t.praises.size(), "relayCount", forwards(t).size(),
                "replyCount", cm.size(), "favoriteCount", t.favs.size(), "time", time(t.ts),
                "timestamp", t.ts / 1000, "type", t.type == 1 && parent != null ? 2 : t.type, "title", t.title, "blogType", t.blogType, // a forward whose source is there is type 2
                "subType", t.subType, "ruleName", ruleName(t));
        int reader = t.type == 1 ? 3 : isComment(t) && parent != null && isComment(parent) ? 2 : 1; // the app's templates: 1 comment (or post), 2 reply, 3 forward
        m.put("readerId", reader);
        if (parent != null) {
            m.put("pid", t.pid);
            m.put("citeid", t.pid);
            m.put("pcontent", parent.content);
            m.put(t.type == 1 ? "relayId" : "replyId", t.pid);
            if (withSource) m.put("source", talkJson(parent, viewer, false));
        }
        if (t.address != null) {
            m.put("address", t.address);
            m.put("parallels", t.lat);
            m.put("warp", t.lng);
        }
        if (!t.images.isEmpty()) {
            List<Object> img = new ArrayList<>(), imgs = new ArrayList<>();
            for (String n : t.images) {
                img.add(fileUrl("upload", n));
                imgs.add(obj("url", fileUrl("upload", n)));
            }
            m.put("image", img);
            m.put("images", imgs);
        }
        if (!t.attaches.isEmpty()) {
            List<Object> l = new ArrayList<>();
            int i = 0;
            for (String n : t.attaches) {
                Upload u = uploads.get(n);
                l.add(obj("id", t.id * 100 + i++, "name", u == null ? n : u.orig, "size", u == null ? 0 : u.data.length,
                        "file", n, "url", fileUrl("attach", n)));
            }
            m.put("attaches", l);
        }
        if (!t.voices.isEmpty()) {
            List<Object> l = new ArrayList<>();
            int i = 0;
            for (Map<String, Object> v : t.voices) {
                String n = Json.str(v, "name", "");
                Upload u = uploads.get(n);
                l.add(obj("id", t.id * 100 + i++, "name", u == null ? n : u.orig, "size", u == null ? 0 : u.data.length,
                        "length", Json.num(v, "time", 0), "file", n, "url", fileUrl("voice", n)));
            }
            m.put("voices", l);
        }
        if (!t.values.isEmpty()) {
            List<Object> l = new ArrayList<>();
            int i = 0;
            for (Map<String, Object> v : t.values)
                l.add(obj("blogId", t.id, "id", t.id * 100 + i, "idx", Json.num(v, "idx", i++), "type", Json.num(v, "type", 0),
                        "searchValue", Json.str(v, "searchValue", ""), "strValue", Json.str(v, "strValue", "")));
            int[] links = new int[3]; // linked tasks, customers, contacts: the detail's 关联 row reads their counts as types 14, 15, 16
            for (Map<String, Object> v : t.values) {
                long type = Json.num(v, "type", 0);
                if (type == 9 || type == 11 || type == 10 || type == 12) links[type == 9 ? 0 : type == 11 ? 1 : 2]++;
            }
            if (links[0] + links[1] + links[2] > 0)
                for (int k = 0; k < 3; k++)
                    l.add(obj("blogId", t.id, "id", t.id * 100 + 90 + k, "idx", i++, "type", 14 + k, "searchValue", "", "strValue", String.valueOf(links[k])));
            m.put("values", l);
            m.put("value2", l);
        }
        if (!t.approvers.isEmpty() || t.needsp > 0) {
            m.put("spstatus", Integer.parseInt(spStatus(t)));
            List<Object> row = new ArrayList<>();
            for (Map.Entry<Integer, String> e : t.approvers.entrySet())
                row.add(obj("blogId", String.valueOf(t.id), "needSp", String.valueOf(t.needsp), "ownerName", nick(e.getKey()),
                        "spstatus", e.getValue(), "ownerId", String.valueOf(e.getKey())));
            Map<String, Object> sp = obj("needShowSp", openApprovers(t).contains(viewer) ? 1 : 0,
                    "spstatus", Integer.parseInt(spStatus(t)), "spLists", Json.arr(row));
            if (!t.attendance.isEmpty()) sp.put("attendance", t.attendance);
            m.put("spObject", sp);
        }
        Task k = tasks.get(t.taskId);
        if (k != null) {
            Map<String, Object> task = taskJson(k);
            int related = 0;
            for (Talk o : talks.values()) if (o != t && (valueIs(o, 9, t.taskId) || (t.customerId != 0 && o.customerId == t.customerId))) related++;
            task.put("relatedCount", related); // the app reads it in the task, in lists as in the detail
            m.put("task", task);
        }
        if (t.blogType == 8) {
            List<Object> l = new ArrayList<>();
            int total = 0;
            for (List<Integer> v : t.votes.values()) total += v.size();
            for (int i = 0; i < t.voteOptions.size(); i++) {
                int c = 0;
                for (List<Integer> v : t.votes.values()) if (v.contains(i)) c++;
                l.add(obj("id", t.id * 100 + i, "content", t.voteOptions.get(i), "count", c,
                        "optionResult", total == 0 ? 0 : c * 100 / total));
            }
            m.put("vote", l);
            m.put("isVote", t.votes.containsKey(viewer));
            m.put("voteType", t.voteType);
            m.put("voteTime", t.voteEnd / 1000);
            m.put("showVotePeople", t.showVotePeople);
            m.put("votePeopleCount", t.votes.size());
        }
        if (t.taskId != 0 && k != null) m.put("status", k.status);
        return m;
    }

    boolean valueIs(Talk x, int type, int id) {
        for (Map<String, Object> v : x.values)
            if (Json.num(v, "type", -1) == type && (id == -1 || Json.num(v, "searchValue", -2) == id)) return true; // -1: any object of the type
        return false;
    }

    Map<String, Object> taskJson(Task k) {
        return obj("id", k.id, "endTime", k.endTime, "remark", k.remark, "status", k.status, "executeTime", k.executeTime,
                "realTime", k.realTime, "workAmount", k.workAmount, "deliveryStandard", k.deliveryStandard,
                "parent", k.parent, "resPeople", k.resPeople, "isSecret", k.isSecret, "appointPeople", k.appointPeople,
                "appointName", nick(k.appointPeople), "resName", nick(k.resPeople), "blogId", k.blogId);
    }

    Map<String, Object> talkList(List<Talk> l, int viewer) {
        List<Object> items = new ArrayList<>();
        for (Talk t : l) items.add(talkJson(t, viewer, true));
        return obj("info", obj("talk", items));
    }

    static Set<Integer> ids(String csv) {
        Set<Integer> s = new LinkedHashSet<>();
        if (csv != null)
            for (String p : csv.split("[,;\\s]+"))
                if (!p.isEmpty()) try { s.add(Integer.parseInt(p)); } catch (NumberFormatException e) { /* skip */ }
        return s;
    }

    static Set<Integer> intSet(List<Integer> l) { return new HashSet<>(l); }
}
