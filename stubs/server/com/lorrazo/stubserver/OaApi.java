/*
 * Stand-in for the app's server (test/dev replacement, not part of the app): the endpoints besides
 * /wx_main.nx - groups and publish rules, topics, help and menu, jobs and plans (wx_task), customers,
 * contacts and fans, workflow documents (wfMsg/otherMsg and their pages), the CT organisation views.
 */
package com.lorrazo.stubserver;

import com.lorrazo.stubserver.Store.Customer;
import com.lorrazo.stubserver.Store.Flow;
import com.lorrazo.stubserver.Store.Group;
import com.lorrazo.stubserver.Store.Member;
import com.lorrazo.stubserver.Store.Task;
import com.lorrazo.stubserver.Store.User;
import com.lorrazo.stubserver.StubServer.Raw;
import com.lorrazo.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorrazo.stubserver.Json.arr;
import static com.lorrazo.stubserver.Json.obj;
import static com.lorrazo.stubserver.StubServer.esc;

final class OaApi {
    static final String[] PATHS = {"/wx_rulesettings.nx", "/wx_group.nx", "/wx_topic.nx", "/weexun/help.jsp",
            "/weexun/actionMenu.jsp", "/wx_task.nx", "/wx_customer.nx", "/wx_individualCustomer.nx", "/wx_weChatMember.nx",
            "/wfMsg.nx", "/otherMsg.nx", "/attachManager.nx", "/uploadWfRes.nx", "/ct/viewCvtlist.nx", "/ct/viewCtcontent.nx",
            "/wf/step.nx", "/wf/view.nx", "/wf/notice.nx", "/wf/mail.nx", "/wf/person.nx",
            "/wf/WFUSER.nx", "/wf/WFPHOTO.nx", "/wf/WFSTEP.nx", "/wf/WFANA.nx", "/wf/download.nx"};
    private final Store st;

    OaApi(Store st) { this.st = st; }

    Object handle(Req r) throws Exception {
        switch (r.path) {
            case "/wx_rulesettings.nx": return r.i("t") == 9 ? groupDetail(r) : groups(r);
            case "/wx_group.nx": return group(r);
            case "/wx_topic.nx": return obj("topics", topics());
            case "/weexun/help.jsp": return obj("info", Json.list(st.seed, "help"));
            case "/weexun/actionMenu.jsp": return obj("items", Json.list(st.seed, "menu"));
            case "/wx_task.nx": return task(r);
            case "/wx_customer.nx": return customer(r);
            case "/wx_individualCustomer.nx": return individuals(r);
            case "/wx_weChatMember.nx": return fans(r);
            case "/wfMsg.nx": return wf(r);
            case "/otherMsg.nx": return other(r);
            case "/attachManager.nx": return wfUpload(r);
            case "/uploadWfRes.nx": return wfFile(r);
            case "/ct/viewCvtlist.nx": return cvt(r);
            case "/ct/viewCtcontent.nx": return Raw.html(st.orgName, "<p>" + esc(st.nick(r.uid)) + "，欢迎使用。</p>");
            default: return pages(r);
        }
    }

    private List<Object> topics() {
        List<Object> l = new ArrayList<>();
        for (Object t : Json.list(st.seed, "topics"))
            l.add(obj("id", Json.num(t, "id", 0), "parentId", Json.num(t, "parentId", 0), "name", Json.str(t, "name", "")));
        return l;
    }

    // ------------------------------------------------------------------ groups
    private Object groups(Req r) {
        List<Object> l = new ArrayList<>();
        for (Group g : st.groups.values()) {
            if (!st.memberOf(g.id, r.uid) && !r.user.admin) continue;
            if (g.closed && g.creator != r.uid && !r.user.admin) continue;
            if (r.has("i") && r.i("i") != g.id) continue;
            Map<String, Object> m = obj("id", g.id, "name", g.name, "creator", g.creator, "oprname", st.nick(g.creator),
                    "createDate", g.createDate, "remarks", g.remarks, "publicnotice", g.publicnotice);
            Store.Talk last = null;
            for (Store.Talk x : st.talks.values()) if (st.groupOf(x) == g.id && (last == null || x.ts > last.ts)) last = x;
            m.put("blogCreator", last == null ? "" : st.nick(last.ownerId));
            m.put("blogContent", last == null ? "" : last.content);
            m.put("blogTimestamp", last == null ? 0L : last.ts / 1000);
            if (last != null) m.put("blogid", last.id);
            l.add(m);
        }
        return obj("groupadmin", r.user.admin || st.hasPermission(r.uid, "002004") ? 1 : 0, "rules", l);
    }

    private Object groupDetail(Req r) {
        Group g = st.groups.get(r.i("i"));
        if (g == null) return obj("resultCode", -1, "errorMsg", "群组不存在");
        List<Object> ops = new ArrayList<>();
        for (int id : g.members) {
            User u = st.user(id);
            if (u != null) ops.add(obj("id", u.id, "name", u.name, "account", u.account, "isManager", g.managers.contains(id) ? 1 : 0));
        }
        // datalevel 1 = closed: the edit screen ticks its "close" box for 1
        return obj("group", obj("id", g.id, "name", g.name, "creator", g.creator, "oprname", st.nick(g.creator),
                "createDate", g.createDate, "datalevel", g.closed ? 1 : 0, "publicnotice", g.publicnotice, "remarks", g.remarks),
                "operators", ops);
    }

    private Object group(Req r) {
        String action = r.s("action");
        Group g = st.groups.get(r.i("id", r.i("groupId")));
        boolean manage = g != null && (g.creator == r.uid || g.managers.contains(r.uid) || r.user.admin);
        if (action.equals("closeGroup") || action.equals("openGroup")) {
            if (g == null || !manage) return obj("resultCode", 1, "errorMsg", "无权操作该群组");
            g.closed = action.equals("closeGroup");
            return obj("resultCode", 0);
        }
        if (!action.equals("saveGroup")) return obj("resultCode", -1, "errorMsg", "unknown action");
        if (r.s("name").trim().isEmpty()) return obj("resultCode", 1, "errorMsg", "群组名称不能为空");
        if (g == null) {
            if (r.has("id")) return obj("resultCode", 1, "errorMsg", "群组不存在");
            g = new Group();
            g.id = st.groups.isEmpty() ? 1 : ((java.util.TreeMap<Integer, Group>) st.groups).lastKey() + 1;
            g.creator = r.uid;
            g.createDate = Store.day(System.currentTimeMillis());
            g.managers.add(r.uid);
            st.groups.put(g.id, g);
        } else if (!manage) return obj("resultCode", 1, "errorMsg", "无权修改该群组");
        g.name = r.s("name").trim();
        g.remarks = r.s("remarks");
        g.publicnotice = r.s("publicnotice");
        g.members.clear();
        for (int id : Store.ids(r.s("members"))) if (st.user(id) != null) g.members.add(id);
        if (!g.members.contains(g.creator)) g.members.add(0, g.creator);
        return obj("resultCode", 0);
    }

    // ------------------------------------------------------------------ jobs and plans
    static List<Object> taskRow(Store st, Task k, boolean plan) {
        List<Object> row = arr(k.id, k.endTime, k.remark, k.status, k.executeTime, k.realTime, k.workAmount,
                k.deliveryStandard, k.parent, k.resPeople, k.isSecret, k.appointPeople, st.nick(k.appointPeople),
                st.nick(k.resPeople), k.blogId, MainApi.parseTime(k.endTime));
        if (plan) {
            int children = 0;
            for (Task c : st.tasks.values()) if (c.parent == k.id) children++;
            User u = st.user(k.resPeople);
            row.add(u == null ? "" : u.pinyin);
            row.add(children);
        }
        return row;
    }

    private static boolean statusMatches(int status, int want) {
        if (want == -1) return status < 2;      // unfinished
        if (want == 1) return status <= 1;      // started / in progress
        return want == 0 || status == want;
    }

    private boolean canSee(Task k, int uid) {
        Store.Talk b = st.talk(k.blogId);
        return k.resPeople == uid || k.appointPeople == uid || (b != null && st.visible(b, uid));
    }

    private Object task(Req r) {
        int lt = r.i("lt");
        List<Object> rows = new ArrayList<>();
        switch (lt) {
            case 1: {
                int uid = r.i("userId", r.uid), type = r.i("type", 2), last = r.i("lastId", Integer.MAX_VALUE);
                int[] nums = new int[4];
                List<Task> mine = new ArrayList<>();
                for (Task k : st.tasks.values())
                    if (type == 1 ? k.appointPeople == uid : k.resPeople == uid) {
                        mine.add(k);
                        nums[Math.min(3, Math.max(1, k.status))]++;
                    }
                mine.sort((a, b) -> b.id - a.id);
                for (Task k : mine)
                    if (statusMatches(k.status, r.i("status", 1)) && k.id < last && rows.size() < MainApi.PAGE) rows.add(taskRow(st, k, false));
                if (!r.has("lastId")) r.user.seen.put("job", System.currentTimeMillis());
                return obj("resultCode", 0, "excuteNum", nums[2], "preinstallNum", nums[1], "closedNum", nums[3],
                        "taskList", obj("itemList", rows));
            }
            case 2:
                for (Task k : st.tasks.values())
                    if (k.parent == r.i("taskid") && statusMatches(k.status, r.i("status")) && canSee(k, r.uid)) rows.add(taskRow(st, k, true));
                return obj("resultCode", 0, "taskList", obj("itemList", rows));
            case 7:
                for (Task k : st.tasks.values())
                    if (statusMatches(k.status, r.i("status", -1)) && canSee(k, r.uid)) rows.add(arr(k.id, k.remark, k.parent));
                return obj("resultCode", 0, "taskList", obj("itemList", rows));
            case 8: {
                Task k = st.tasks.get(r.i("id"));
                if (k == null) return obj("resultCode", 1, "errorMsg", "计划不存在");
                if (k.appointPeople != r.uid && !r.user.admin) return obj("resultCode", 2, "errorMsg", "无权删除");
                deleteTask(k);
                return obj("resultCode", 0);
            }
            case 10: {
                Task k = st.tasks.get(r.i("id"));
                int to = r.i("pId");
                if (k == null || (to != 0 && st.tasks.get(to) == null)) return obj("resultCode", 1, "errorMsg", "计划不存在");
                for (Task p = st.tasks.get(to); p != null; p = st.tasks.get(p.parent))
                    if (p == k) return obj("resultCode", 2, "errorMsg", "不能移动到自己的下级");
                k.parent = to;
                return obj("resultCode", 0);
            }
            default: return obj("resultCode", -1, "errorMsg", "unknown lt");
        }
    }

    private void deleteTask(Task k) {
        for (Task c : new ArrayList<>(st.tasks.values())) if (c.parent == k.id) deleteTask(c);
        st.tasks.remove(k.id);
        Store.Talk b = st.talk(k.blogId);
        if (b != null) st.delete(b);
    }

    // ------------------------------------------------------------------ customers and contacts
    static int level(Store st, Customer c) {
        int n = 1;
        for (Customer p = st.customers.get(c.parentId); p != null && n < 50; p = st.customers.get(p.parentId)) n++;
        return n;
    }

    static List<Object> customerRow(Store st, Customer c, boolean pinyin) {
        int children = 0, contacts = 0, related = 0;
        for (Customer o : st.customers.values()) if (o.parentId == c.id) children++;
        for (Member m : st.members.values()) if (m.customerId == c.id) contacts++;
        for (Store.Talk x : st.talks.values()) if (x.customerId == c.id && x.id != c.blogId) related++;
        List<Object> row = arr(c.id, c.name, c.type, c.parentId, level(st, c), children, children, contacts,
                contacts + related, related, c.blogId, c.state);
        if (pinyin) row.add(c.name);
        return row;
    }

    /** The name in pinyin, as the app's A-Z indexes read it: 周经理 -> zhoujingli. */
    static String pinyin(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] p = c < 128 ? null : net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            b.append(p == null || p.length == 0 ? String.valueOf(c) : p[0].replaceAll("[^a-z]", ""));
        }
        return b.toString();
    }

    private static List<Object> memberRow(Member m, Object... tail) {
        List<Object> row = arr(m.nickName.isEmpty() ? m.name : m.nickName, m.id, m.openId, m.nickName, m.name,
                "/weexun/res/portraits/default_0.png", m.subscribe, m.ownerId);
        for (Object o : tail) row.add(o);
        return row;
    }

    private Object customer(Req r) {
        List<Object> rows = new ArrayList<>();
        switch (r.i("t")) {
            case 0: case 13: case 4: // no t: the tree's first load (task 132), the top level
                if (r.has("param")) {
                    for (Customer c : st.customers.values()) rows.add(customerRow(st, c, true));
                } else
                    for (Customer c : st.customers.values()) if (c.parentId == r.i("parentId")) rows.add(customerRow(st, c, false));
                return obj("resultCode", 0, "lists", obj("itemList", rows));
            case 18:
                for (Member m : st.members.values()) if (!m.individual && m.subscribe != 0) rows.add(arr(m.id, m.name, m.sex, m.name));
                return obj("resultCode", 0, "lists", obj("itemList", rows));
            case 2: {
                Customer c = st.customers.get(r.i("id"));
                if (c == null) return obj("resultCode", 1, "errorMsg", "客户不存在");
                if (c.ownerId != r.uid && !r.user.admin) return obj("resultCode", 2, "errorMsg", "无权删除");
                for (Customer o : st.customers.values()) if (o.parentId == c.id) return obj("resultCode", 3, "errorMsg", "请先删除下级客户");
                st.customers.remove(c.id);
                for (Member m : st.members.values()) if (m.customerId == c.id) m.customerId = 0;
                Store.Talk b = st.talk(c.blogId);
                if (b != null) st.delete(b);
                return obj("resultCode", 0);
            }
            case 5: {
                Customer c = st.customers.get(r.i("customerId"));
                if (c == null) return obj("resultCode", 1, "errorMsg", "客户不存在");
                c.reps.clear();
                for (int id : Store.ids(r.s("swdbId"))) if (st.user(id) != null) c.reps.add(id);
                return obj("resultCode", 0);
            }
            case 6: { // the customer's representatives (users; their ids come back as swdbId on edit)
                Customer c = st.customers.get(r.i("customerId"));
                if (c != null)
                    for (int id : c.reps) {
                        User u = st.user(id);
                        if (u != null) rows.add(arr(u.id, c.id, u.name));
                    }
                return obj("resultCode", 0, "lists", obj("itemList", rows));
            }
            case 7: // a customer's contacts; -1: the hub's tab, those of every customer
                for (Member m : st.members.values())
                    if (m.customerId != 0 && (m.customerId == r.i("customerId") || r.i("customerId") == -1))
                        rows.add(arr(m.id, m.mobilePhone, m.name, m.sex, m.duty, m.subscribe, m.blogId, m.nickName, "",
                                m.customerId, m.mobilePhone2, pinyin(m.name)));
                return obj("resultCode", 0, "customerList", obj("itemList", rows));
            case 8:
                if (r.s("name").trim().isEmpty()) return obj("resultCode", 1, "errorMsg", "姓名不能为空");
                new MainApi(st).newMember(r, false);
                return obj("resultCode", 0);
            case 9: {
                Member m = st.members.get(r.i("id"));
                if (m == null) return obj("resultCode", 1, "errorMsg", "联系人不存在");
                m.subscribe = r.i("subscribe");
                if (m.subscribe == 0 && m.customerId == r.i("customerId")) m.customerId = 0;
                return obj("resultCode", 0);
            }
            case 12: { // links the contact (ids) to the fan (id): the contact takes the fan's WeChat identity
                Member m = st.members.get(Store.ids(r.s("ids")).stream().findFirst().orElse(0));
                Member fan = st.members.get(r.i("id"));
                if (m == null || fan == null || fan.openId.isEmpty()) return obj("resultCode", 1, "errorMsg", "联系人或粉丝不存在");
                String openId = fan.openId, nick = fan.nickName;
                if (!m.openId.isEmpty()) { // the identity the contact gives up stays a fan of its own, with its dialogue
                    Member own = new Member();
                    own.id = ((java.util.TreeMap<Integer, Member>) st.members).lastKey() + 1;
                    own.openId = m.openId;
                    own.nickName = m.nickName;
                    own.ownerId = m.ownerId;
                    st.members.put(own.id, own);
                    for (Store.Talk x : st.talks.values()) if (x.fanId == m.id) x.fanId = own.id;
                    m.ownerId = 0;
                }
                fan.openId = fan.nickName = "";
                m.openId = openId;
                m.nickName = nick;
                return obj("resultCode", 0);
            }
            default: return obj("resultCode", -1, "errorMsg", "unknown t");
        }
    }

    private Object individuals(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Member m : st.members.values()) {
            if (!m.individual) continue;
            int posts = 0;
            for (Store.Talk x : st.talks.values()) if (x.memberId == m.id || x.fanId == m.id) posts++;
            rows.add(arr(m.id, m.name, m.duty, m.sex, m.mobilePhone, m.blogId, m.customerId == 0 ? 0 : 1, posts, pinyin(m.name))); // 8: pinyin
        }
        return obj("resultCode", 0, "customerList", obj("itemList", rows));
    }

    private Object fans(Req r) {
        List<Object> linked = new ArrayList<>(), other = new ArrayList<>();
        if (r.i("t") == 6) {
            long seen = r.user.seen.getOrDefault("fan", 0L);
            r.user.seen.put("fan", System.currentTimeMillis());
            List<Object[]> recent = new ArrayList<>();
            for (Member m : st.members.values()) {
                Store.Talk chat = st.talk(m.ownerId);
                if (m.openId.isEmpty() || chat == null) continue;
                List<Store.Talk> msgs = st.comments(chat);
                Store.Talk last = msgs.isEmpty() ? chat : msgs.get(msgs.size() - 1);
                int unseen = 0;
                for (Store.Talk x : msgs) if (x.fanId == m.id && x.ts > seen) unseen++;
                List<Object> row = memberRow(m, last.content, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(last.ts)),
                        m.ownerId, "", last.images.isEmpty() ? "" : st.fileUrl("upload", last.images.get(0)),
                        last.voices.isEmpty() ? "" : st.fileUrl("voice", Json.str(last.voices.get(0), "name", "")), unseen);
                row.remove(7); // here the chat's owner id comes after the message and its time
                recent.add(new Object[] {last.ts, row});
            }
            recent.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
            for (Object[] o : recent) linked.add(o[1]);
            return obj("resultCode", 0, "list", obj("itemList", linked));
        }
        for (Member m : st.members.values()) {
            if (m.openId.isEmpty()) continue;
            List<Object> row = memberRow(m);
            row.set(0, pinyin((String) row.get(0))); // the fans list sorts and indexes by this pinyin
            (m.customerId != 0 || m.individual ? linked : other).add(row);
        }
        return obj("resultCode", 0, "otherList", obj("itemList", other), "list", obj("itemList", linked));
    }

    // ------------------------------------------------------------------ workflow (VOA)
    private Map<String, Object> todoRow(Flow f) {
        return obj("LBUTTONCOUNT", 4, "LBUTTONS", "提交,委托,征询,流程图",
                "LURLS", "/wf/step.nx?id=" + f.id + ",/wf/step.nx?id=" + f.id + ",/wf/step.nx?id=" + f.id + ",/wf/WFUSER.nx?id=" + f.id,
                "LCREATORID", String.valueOf(f.creatorId), "LCREATOR", st.nick(f.creatorId), "LEXCUTEURL", "/wf/step.nx?id=" + f.id,
                "LTITLE", f.title, "LTYPE", f.type, "LSENDER", st.nick(f.creatorId), "LSTEP", f.step, "ID", String.valueOf(f.id),
                "LDATE", Store.time(f.ts), "LCVID", String.valueOf(f.id), "LINSID", String.valueOf(f.id), "LSTEPID", String.valueOf(f.id),
                "LVIEWURL", "/wf/view.nx?id=" + f.id);
    }

    private Map<String, Object> doneRow(Flow f) {
        return obj("LCREATORID", String.valueOf(f.creatorId), "LFINISHTIME", Store.time(f.finishTs > 0 ? f.finishTs : f.ts),
                "LFINISHTITLE", f.title, "ID", String.valueOf(f.id), "LCREATOR", st.nick(f.creatorId),
                "LFINISHVIEWURL", "/wf/view.nx?id=" + f.id, "LFINISHBUTTONS", "流程图", "LFINISHURLS", "/wf/WFUSER.nx?id=" + f.id);
    }

    private List<Object> flows(int uid, int kind) {
        List<Flow> l = new ArrayList<>();
        for (Flow f : st.flows.values())
            if (kind == 2 ? f.handlers.contains(uid) : kind == 6 ? f.done.contains(uid) : f.supervisors.contains(uid)) l.add(f);
        l.sort((a, b) -> Long.compare(b.ts, a.ts));
        List<Object> out = new ArrayList<>();
        for (Flow f : l) out.add(kind == 2 ? todoRow(f) : doneRow(f));
        return out;
    }

    private Flow flow(Req r, String... keys) {
        for (String k : keys) if (r.has(k) && st.flows.containsKey(r.i(k))) return st.flows.get(r.i(k));
        return null;
    }

    private Object wf(Req r) {
        switch (r.i("PAR_TYPE")) {
            case 1: {
                List<Object> todo = flows(r.uid, 2), done = flows(r.uid, 6), mails = otherRows(r.uid, 3), news = otherRows(r.uid, 1),
                        book = otherRows(r.uid, 2);
                return obj("LFIRSTFINISHWORK", first(done), "LFIRSTTODOWORK", first(todo), "LFIRSTEMAIL", first(mails),
                        "LFIRSTNEWS", first(news), "LFIRSTADDRESS", first(book));
            }
            case 2: return obj("result", "1", "LRESULT", flows(r.uid, 2));
            case 6: return obj("FINISHWORK", flows(r.uid, 6));
            case 8: return obj("DUBANWORK", flows(r.uid, 8));
            case 7: {
                List<Object> l = new ArrayList<>();
                for (User u : st.users.values()) if (u.id != r.uid) l.add(obj("LRECEIVERID", u.id, "LRECEIVERNAME", u.name));
                return obj("result", "1", "LRECEIVERSLIST", l);
            }
            case 3: {
                Flow f = flow(r, "PAR_WORKID");
                User to = st.user(r.i("PAR_WORKERID"));
                if (f == null || to == null || !f.handlers.contains(r.uid)) return obj("result", "0", "errorMsg", "委托失败");
                f.handlers.set(f.handlers.indexOf(r.uid), to.id);
                f.opinions.add(st.nick(r.uid) + " 委托给 " + to.name);
                return obj("result", "1");
            }
            case 4: {
                Flow f = flow(r, "PAR_INSID", "PAR_CVID", "PAR_PROCID");
                if (f == null || !f.handlers.contains(r.uid)) return obj("result", "0", "errorMsg", "您不是当前办理人");
                f.handlers.remove(Integer.valueOf(r.uid));
                if (!f.done.contains(r.uid)) f.done.add(r.uid);
                f.opinions.add(st.nick(r.uid) + "（" + r.s("PAR_CURSIGNTYPE", "办理") + "）：" + r.s("PAR_CURSIGN"));
                for (int id : Store.ids(r.s("PAR_RECEIVER"))) if (st.user(id) != null && !f.handlers.contains(id)) f.handlers.add(id);
                for (int id : Store.ids(r.s("PAR_MSGRECEIVER"))) if (st.user(id) != null && !f.supervisors.contains(id)) f.supervisors.add(id);
                f.step = f.handlers.isEmpty() ? "结束" : r.s("PAR_CURSIGNTYPE", "下一步");
                f.finishTs = System.currentTimeMillis();
                return obj("result", "1");
            }
            case 5: {
                Flow f = flow(r, "PAR_INSID", "PAR_CVID", "PAR_PROCID");
                if (f == null || !f.handlers.contains(r.uid)) return obj("result", "0", "errorMsg", "您不是当前办理人");
                for (int id : Store.ids(r.s("PAR_ZXRECEIVER"))) if (st.user(id) != null && !f.handlers.contains(id)) f.handlers.add(id);
                f.opinions.add(st.nick(r.uid) + "（征询）：" + r.s("PAR_CURSIGN"));
                return obj("result", "1");
            }
            default: return obj("result", "0", "errorMsg", "unknown PAR_TYPE");
        }
    }

    private static List<Object> first(List<Object> l) { return l.isEmpty() ? l : arr(l.get(0)); }

    private List<Object> otherRows(int uid, int kind) {
        List<Object> l = new ArrayList<>();
        if (kind == 1)
            for (Object n : Json.list(st.seed, "notices"))
                l.add(obj("LCREATORID", Json.str(n, "creatorId", ""), "LCREATOR", st.nick((int) Json.num(n, "creatorId", 0)),
                        "LTITLE", Json.str(n, "title", ""), "ID", Json.str(n, "id", ""),
                        "LDATE", Store.time(System.currentTimeMillis() - Json.num(n, "minutesAgo", 0) * 60000),
                        "LVIEWURL", "/wf/notice.nx?id=" + Json.str(n, "id", "")));
        else if (kind == 3) {
            for (Object n : Json.list(st.seed, "mails"))
                if (Json.num(n, "to", 0) == uid)
                    l.add(obj("LSENDER", st.nick((int) Json.num(n, "from", 0)), "LTOPIC", Json.str(n, "topic", ""), "ID", Json.str(n, "id", ""),
                            "LDATE", Store.time(System.currentTimeMillis() - Json.num(n, "minutesAgo", 0) * 60000),
                            "LVIEWURL", "/wf/mail.nx?id=" + Json.str(n, "id", "")));
        } else
            for (User u : st.users.values())
                l.add(obj("LEMPNO", u.account, "LEMPNAME", u.name, "LPHONE", u.info.getOrDefault("telno", ""),
                        "LDEPTNAME", st.orgName(u.orgId), "LVIEWURL", "/wf/person.nx?id=" + u.id));
        return l;
    }

    private Object other(Req r) {
        return obj("result", "1", "LRESULT", otherRows(r.uid, r.i("PAR_TYPE")));
    }

    private Object wfUpload(Req r) {
        if (r.files.isEmpty()) return Raw.text("{\"status\":\"error\",\"msg\":\"没有文件\"}");
        List<String> names = st.wfUploads.computeIfAbsent(r.s("sessionId"), k -> new ArrayList<>());
        for (int i = 0; i < r.files.size(); i++) {
            Store.Upload u = new Store.Upload();
            u.orig = r.fileNames.get(i)[1].replaceAll(".*[/\\\\]", "");
            u.name = System.currentTimeMillis() + "" + st.nextId() + (u.orig.contains(".") ? u.orig.substring(u.orig.lastIndexOf('.')) : ".amr");
            u.kind = "voice";
            u.data = r.files.get(i);
            st.uploads.put(u.name, u);
            names.add(u.name);
        }
        return Raw.text("{\"status\":\"ok\",\"msg\":\"上传成功\"}");
    }

    private Object wfFile(Req r) {
        List<String> names = st.wfUploads.get(r.s("fileSessionId"));
        if (names == null || names.isEmpty()) return obj("result", "0", "errorMsg", "没有上传的文件");
        String name = names.get(names.size() - 1);
        Flow f = flow(r, "PAR_PROCID");
        if (f != null) f.files.add(name);
        return obj("result", "1", "FILENAME", name, "url", st.fileUrl("voice", name));
    }

    private Object pages(Req r) throws java.io.IOException {
        Flow f = st.flows.get(r.i("id"));
        switch (r.path) {
            case "/wf/step.nx": {
                if (f == null) return obj("resultCode", "1");
                User c = st.user(f.creatorId);
                return obj("resultCode", "0", "CURSIGNTYPES", "同意,不同意", "ISNEEDRECE", "1,0", "CUSSIGNIDS", "0,1",
                        "LCREATOR", c == null ? "" : c.name + "," + c.id, "LNOTIFIED", "", "LCOMPLICATING", "0",
                        "LISCONSULT", "0", "LNOTIFYTITLE", f.title, "ISMANYMAN", "0");
            }
            case "/wf/view.nx": {
                if (f == null) return Raw.html("公文", "<p>不存在</p>");
                StringBuilder b = new StringBuilder("<p>类型：" + esc(f.type) + "</p><p>发起人：" + esc(st.nick(f.creatorId))
                        + "</p><p>时间：" + Store.time(f.ts) + "</p><p>当前步骤：" + esc(f.step) + "</p><ul>");
                for (String o : f.opinions) b.append("<li>").append(esc(o)).append("</li>");
                for (String n : f.files) b.append("<li><a href=\"/wf/download.nx?id=").append(f.id).append("&path=")
                        .append(java.net.URLEncoder.encode(n, "UTF-8")).append("\">").append(esc(n)).append("</a></li>");
                return Raw.html(f.title, b.append("</ul>").toString());
            }
            case "/wf/download.nx": { // a file of the item, by its name in path
                Store.Upload u = f != null && f.files.contains(r.s("path")) ? st.uploads.get(r.s("path")) : null;
                return u == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, Files.type(u.name), u.data);
            }
            case "/wf/notice.nx": case "/wf/mail.nx":
                for (Object n : Json.list(st.seed, r.path.equals("/wf/notice.nx") ? "notices" : "mails"))
                    if (Json.num(n, "id", -1) == r.i("id"))
                        return Raw.html(Json.str(n, "title", Json.str(n, "topic", "")), "<p>" + esc(Json.str(n, "content", "")) + "</p>");
                return Raw.html("", "<p>不存在</p>");
            case "/wf/WFUSER.nx": case "/wf/WFPHOTO.nx": case "/wf/WFSTEP.nx": case "/wf/WFANA.nx": {
                if (f == null) return new Raw(404, "text/plain", new byte[0]);
                List<String> lines = new ArrayList<>();
                lines.add(f.title + " (" + f.type + ")");
                lines.add("发起: " + st.nick(f.creatorId) + " " + Store.time(f.ts));
                lines.addAll(f.opinions);
                StringBuilder who = new StringBuilder("当前: " + f.step);
                for (int id : f.handlers) who.append(' ').append(st.nick(id));
                lines.add(who.toString());
                return new Raw(200, "image/png", Files.textImage(lines));
            }
            default: {
                User u = st.user(r.i("id"));
                return u == null ? Raw.html("", "<p>不存在</p>") : Raw.html(u.name, "<p>部门：" + esc(st.orgName(u.orgId))
                        + "</p><p>职务：" + esc(u.info.get("duty")) + "</p><p>电话：" + esc(u.info.get("telno")) + "</p>");
            }
        }
    }

    // ------------------------------------------------------------------ CT organisation views
    private Object cvt(Req r) {
        String add = r.s("addparam");
        int value = (int) Json.toLong(add.replaceAll("^[A-Z]+:", ""), 0);
        List<Object> l = new ArrayList<>();
        if (r.i("cvtid") == 13342) {
            int parent = value <= 1 ? st.orgRoot : value;
            for (Store.Org o : st.childOrgs(parent))
                l.add(obj("ID", o.id, "PID", o.parentId, "NAME", o.name, "CVTID", 13342, "CVID", 0, "CHILDCOUNT",
                        st.childOrgs(o.id).size())); // its sub-units, which the tap on them lists
            return obj("resultCode", 0, "itemList", l);
        }
        if (add.startsWith("ID:")) {
            User u = st.user(value);
            Store.Org o = u == null ? null : st.orgs.get(u.orgId);
            if (o != null) l.add(obj("ID", o.id, "NAME", o.name, "PID", o.parentId, "CHILDCOUNT", st.childOrgs(o.id).size() + st.usersIn(o.id, false)));
            return obj("resultCode", 0, "itemList", l);
        }
        for (Store.Org o : st.childOrgs(value))
            l.add(obj("ID", o.id, "NAME", o.name, "PID", o.parentId, "CHILDCOUNT", st.childOrgs(o.id).size() + st.usersIn(o.id, false),
                    "SEX", 0, "TYPE", 0));
        for (User u : st.users.values())
            if (u.orgId == value) l.add(obj("ID", u.id, "NAME", u.name, "PID", u.orgId, "CHILDCOUNT", 0, "SEX", "女".equals(u.sex) ? 2 : 1, "TYPE", 1));
        return obj("resultCode", 0, "itemList", l);
    }
}
