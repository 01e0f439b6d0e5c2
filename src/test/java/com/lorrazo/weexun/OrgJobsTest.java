/*
 * Robolectric tests for the organisation tab and the pickers used to choose colleagues,
 * departments and groups. Each test logs in, clicks views and taps list rows, then checks texts,
 * toasts and result intents. The static helpers here find a list row by its shown text, wait for
 * it to appear, tap it or press a view inside it, and hand a picker's result back to its caller.
 * PersonalJobsTest reuses row and tap. Each picker test keeps the same order: peek at the intent
 * the caller started, follow it, act in the picker, then deliver the result with answer.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.ui.*;
import com.lorrazo.weexun.ui.oa.JobActivity;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;
import com.lorrazo.weexun.ui.oa.SponsorActivity;
import com.lorrazo.weexun.ui.oa.SponsorMenuActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests call login, click, type, follow, show, waitFor and app, all inherited from
 * AppTestCase.
 */
public class OrgJobsTest extends AppTestCase {
    /** The org tab of the main screen; its groups tab opens first (enable_pdchina; enable_qcent2 hides its button). */
    private OrganizationActivity org() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_org);
        // The org tab is a child of MainActivity's local activity manager, so current reads it
        // from there and casts it to OrganizationActivity.
        return current(main);
    }

    /** The journal composer, opened from the write menu. */
    private WriteNewActivity journal() {
        login("zhangsan", "123456");
        // The write menu is built and shown on its own here. It is not reached through the main
        // screen; only the login before it is shared.
        SponsorMenuActivity menu = show(Robolectric.buildActivity(SponsorMenuActivity.class));
        click(menu, R.id.ll_sponsormenu_outer_journal);
        // follow hands back the composer that the journal row's click started.
        return follow(menu, WriteNewActivity.class);
    }

    /**
     * The cast is unchecked, so it takes whatever type the caller assigns. A wrong type fails with
     * ClassCastException at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T current(ActivityGroup host) {
        return (T) host.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * There is no null check here, unlike PersonalJobsTest.text, so a missing view throws
     * NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first position whose label contains the text, or -1 when no row matches.
     * Matching is by substring, so a longer name that contains the text also matches. For labels
     * 研发部 and 销售部, searching 销售 returns 1.
     */
    static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // The label comes from the item's type: Node text, Rules or Operators name, and
            // otherwise String.valueOf. A null label is skipped by the check below.
            String t = o instanceof Node ? ((Node) o).getText() : o instanceof Rules ? ((Rules) o).getName()
                    : o instanceof Operators ? ((Operators) o).getName() : String.valueOf(o);
            if (t != null && t.contains(text)) return i;
        }
        return -1;
    }

    static void shows(ListView list, String text) {
        // The adapter null check comes first because row dereferences the adapter. The lists here
        // get their adapter only after loading.
        waitFor(text, () -> list.getAdapter() != null && row(list, text) >= 0);
    }

    static void tap(ListView list, int pos) {
        // Builds the row's view from the adapter and passes it with the position and the adapter's
        // item id, as a real click on the row would. A position of -1 from row is not guarded.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        runHost();
    }

    /** Clicks a view of the row showing the text (its check box, its expander...). */
    static void press(ListView list, String text, int id) {
        // Builds a fresh row view and clicks its child with the given id, so the click reaches the
        // listener the adapter set on that child. It throws if the text is absent, because row
        // then returns -1.
        list.getAdapter().getView(row(list, text), null, list).findViewById(id).performClick();
        runHost();
    }

    /** Hands the picker's result back to the screen that opened it. */
    static void answer(Activity caller, Intent asked, Activity picker) {
        // receiveResult matches asked to the request the caller made, so asked must be the intent
        // the caller itself started. The picker's result code and intent are passed through
        // unchanged.
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void departmentTree() {
        OrganizationActivity org = org();
        click(org, R.id.btn_department);
        // The department list is a child activity of the org tab, not a separate screen.
        DepartmentActivity dep = current(org);
        shows(dep.listView, "研发部");
        // Tapping a department row lists its members in the same list view, which is why the next
        // wait is on dep.listView again.
        tap(dep.listView, row(dep.listView, "研发部"));
        shows(dep.listView, "张三");
        tap(dep.listView, row(dep.listView, "张三"));
        // Opening one's own page labels the job tab 我的任务; colleaguesSearchAndOpen gets 她的任务 for
        // someone else.
        assertEquals("我的任务", text(follow(dep, KaoPingActivity.class), R.id.tv_job));
    }

    @Test
    public void orgRefreshAndMore() {
        OrganizationActivity org = org();
        click(org, R.id.btn_department);
        DepartmentActivity dep = current(org);
        shows(dep.listView, "研发部");
        // Kept so that the reload can be recognised by a new adapter instance rather than by
        // content alone.
        Object shown = dep.listView.getAdapter();
        click(org, R.id.btn_refresh);
        // Waits until the adapter has been replaced and 研发部 appears at a position past 0.
        waitFor("the reloaded tree", () -> dep.listView.getAdapter() != shown && row(dep.listView, "研发部") > 0);
        click(org, R.id.btn_more);
        follow(org, MoreActivity.class);
    }

    @Test
    public void groupCreate() {
        GroupsActivity groups = current(org());
        shows(groups.groupListView, "销售群");
        click(groups, R.id.ly_group);
        GroupCreateActivity create = follow(groups, GroupCreateActivity.class);
        type(create, R.id.group_name_tv, "新群");
        click(create, R.id.add_people_btn);
        // Peeking leaves the intent in the queue, so follow below can still take the picker. The
        // peeked intent is kept for answer.
        Intent asked = shadowOf(create).peekNextStartedActivity();
        OptionalPublishActivity pick = follow(create, OptionalPublishActivity.class);
        ColleaguesActivity col = current(pick);
        shows(col.listView, "赵六");
        // Tapping rows 0 and 1 picks two colleagues, enough to pass the member-count check that
        // groupCreateChecks provokes.
        tap(col.listView, 0);
        tap(col.listView, 1);
        click(pick, R.id.btn_fabu);
        // The picker's result has to be delivered by hand before saving, or the new group would
        // have no members.
        answer(create, asked, pick);
        click(create, R.id.back_to_group_btn);
        // The save finishes the screen only after the request completes, hence the wait before
        // reading the toast.
        waitFor("created", () -> create.isFinishing());
        assertEquals("创建群组成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupCreateChecks() {
        GroupsActivity groups = current(org());
        click(groups, R.id.ly_group);
        GroupCreateActivity create = follow(groups, GroupCreateActivity.class);
        // The name has 13 characters, over the limit of 8 given in the toast. No members are
        // picked either.
        type(create, R.id.group_name_tv, "一个很长很长很长的群组名称");
        click(create, R.id.back_to_group_btn);
        assertEquals("群组名称必填且群组名称不得超过8个汉字，群成员必须两位以上...", ShadowToast.getTextOfLatestToast());
        // Clearing the active network makes the app treat itself as offline. The member picker
        // then refuses to open.
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(create, R.id.add_people_btn);
        assertEquals("网络不可用,进入离线模式", ShadowToast.getTextOfLatestToast());
        // Nothing was started, confirming the offline check stops the click before any activity
        // launches.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void groupEdit() {
        MainActivity main = login("zhangsan", "123456");
        // The OA tab must load first; without permission 002004 the group row would not lead to
        // the editor.
        click(main, R.id.rd_more); // the OA tab loads the user's permissions (group management 002004)
        waitFor("permissions", () -> WeiXunHelper.hasPermission("002004"));
        click(main, R.id.rd_org);
        // Two levels of hosting: the main screen hosts the org tab, which hosts the groups list.
        GroupsActivity groups = current((OrganizationActivity) current(main));
        shows(groups.groupListView, "研发讨论组");
        tap(groups.groupListView, row(groups.groupListView, "研发讨论组"));
        GroupContentActivity content = follow(groups, GroupContentActivity.class);
        // Here btn_refresh on the group page is what opens GroupEditActivity.
        click(content, R.id.btn_refresh);
        GroupEditActivity edit = follow(content, GroupEditActivity.class);
        // Members appear as names joined by a semicolon once the group's data has arrived.
        waitFor("the group", () -> text(edit, R.id.group_members_tv).equals("张三;王五"));
        click(edit, R.id.edit_ibn);
        // String.valueOf guards against a null latest toast while the close request is still
        // pending.
        waitFor("closed", () -> "该群成功关闭".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(edit, R.id.group_notice_tv, "下周一开会");
        click(edit, R.id.back_to_group_btn);
        waitFor("saved", () -> edit.isFinishing());
        // The editor's result intent carries the group name back to the group page under gname.
        assertEquals("研发讨论组", shadowOf(edit).getResultIntent().getStringExtra("gname"));
    }

    @Test
    public void colleaguesSearchAndOpen() {
        OrganizationActivity org = org();
        click(org, R.id.btn_colleague);
        ColleaguesActivity col = current(org);
        shows(col.listView, "赵六");
        type(col, R.id.et_search, "W");
        // The search filter leaves exactly one row, so tapping position 0 opens that person.
        assertEquals(1, col.listView.getAdapter().getCount());
        tap(col.listView, 0);
        assertEquals("她的任务", text(follow(col, KaoPingActivity.class), R.id.tv_job));
    }

    @Test
    public void personTabs() {
        OrganizationActivity org = org();
        click(org, R.id.btn_colleague);
        ColleaguesActivity col = current(org);
        shows(col.listView, "李四");
        tap(col.listView, row(col.listView, "李四"));
        KaoPingActivity p = follow(col, KaoPingActivity.class);
        // On another person's page, the sponsor tab is labelled 他发起的 instead of a self label.
        assertEquals("他发起的", text(p, R.id.tv_faqi));
        click(p, R.id.tv_faqi);
        assertTrue(current(p) instanceof SponsorActivity);
        click(p, R.id.btn_groups);
        // The period menu is the latest popup window the application shadow recorded after the
        // click.
        PopupWindow period = shadowOf(app()).getLatestPopupWindow();
        period.getContentView().findViewById(R.id.spinner_my_daiban).performClick();
        // Choosing a period row closes the popup.
        assertFalse(period.isShowing());
        click(p, R.id.tv_job);
        assertTrue(current(p) instanceof JobActivity);
        // On the job tab, the period button is hidden.
        assertEquals(android.view.View.GONE, p.findViewById(R.id.btn_groups).getVisibility());
        click(p, R.id.btn_job);
        PopupWindow scope = shadowOf(app()).getLatestPopupWindow();
        // The scope menu uses third-person labels for another person's tasks.
        assertEquals("他执行的", ((TextView) scope.getContentView().findViewById(R.id.my_execute_tv)).getText().toString());
        assertEquals("他安排的", ((TextView) scope.getContentView().findViewById(R.id.my_assign_tv)).getText().toString());
        scope.getContentView().findViewById(R.id.my_assign_ly).performClick();
        assertFalse(scope.isShowing());
        click(p, R.id.tv_info);
        assertTrue(current(p) instanceof PersonalCenterIndexActivity);
    }

    @Test
    public void responsiblePicker() {
        login("zhangsan", "123456");
        // The composer is started directly with write_param 5 and a title. This is the same
        // write_param that the person page's task button passes in PersonalJobsTest.
        Intent in = new Intent(app(), WriteNewActivity.class).putExtra("write_param", 5).putExtra("title", "新建任务");
        WriteNewActivity w = show(Robolectric.buildActivity(WriteNewActivity.class, in));
        click(w, R.id.people_tv);
        Intent asked = shadowOf(w).peekNextStartedActivity();
        ColleaguesActivity col = follow(w, ColleaguesActivity.class);
        shows(col.listView, "李四");
        tap(col.listView, row(col.listView, "李四"));
        click(col, R.id.btn_queding);
        answer(w, asked, col);
        // A single responsible person shows as the bare name with no separator.
        assertEquals("李四", text(w, R.id.people_tv));
    }

    @Test
    public void approversPicker() {
        WriteNewActivity w = journal();
        click(w, R.id.rd_approval);
        Intent asked = shadowOf(w).peekNextStartedActivity();
        ColleaguesActivity col = follow(w, ColleaguesActivity.class);
        shows(col.listView, "赵六");
        tap(col.listView, row(col.listView, "李四")); // a tap on an approver row does nothing: the box picks
        // The joint-approver name field stays empty after the row tap, which proves nothing was
        // picked.
        assertEquals("", text(col, R.id.lianhe_name_tv));
        press(col.listView, "李四", R.id.s_peopleSelect);
        press(col.listView, "赵六", R.id.s_peopleSelect);
        click(col, R.id.btn_queding);
        answer(w, asked, col);
        // Picked approvers come back joined by semicolons, in the order they were pressed.
        assertEquals("李四;赵六", text(w, R.id.approval_tv2));
    }

    @Test
    public void remindPeople() {
        WriteNewActivity w = journal();
        click(w, R.id.bt_tiji);
        Intent asked = shadowOf(w).peekNextStartedActivity();
        SelectPeopleActivity pick = follow(w, SelectPeopleActivity.class);
        shows(pick.orgList, "研发部");
        click(pick, R.id.btn_org_finished);
        // Finishing with nothing ticked toasts and leaves the picker open, so the same picker is
        // used below.
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // The department row is expanded first so that 王五's row, with its check box, is in the
        // list.
        tap(pick.orgList, row(pick.orgList, "研发部"));
        press(pick.orgList, "王五", R.id.chbSelect);
        click(pick, R.id.btn_org_finished);
        answer(w, asked, pick);
        // trim drops any padding the field puts around the name.
        assertEquals("王五", text(w, R.id.remind_tv2).trim());
    }

    @Test
    public void customReceiveRange() {
        WriteNewActivity w = journal();
        click(w, R.id.layout_rules);
        // Two pickers are nested: the rules list opens the optional publish picker, so both
        // starting intents are kept.
        Intent toRules = shadowOf(w).peekNextStartedActivity();
        AcceptRulesActivity rules = follow(w, AcceptRulesActivity.class);
        ListView rl = rules.findViewById(R.id.accepts_listview);
        shows(rl, "自选");
        tap(rl, row(rl, "自选"));
        Intent toPick = shadowOf(rules).peekNextStartedActivity();
        OptionalPublishActivity pick = follow(rules, OptionalPublishActivity.class);
        click(pick, R.id.btn_fabu);
        // Publishing with nothing selected toasts instead of returning, so the picker is still
        // open for the steps below.
        assertEquals("没有选中任何项！", ShadowToast.getTextOfLatestToast());
        DepartmentActivity dep = current(pick);
        shows(dep.listView, "销售部");
        // A department is selected by its check box. A group is selected by tapping its row, as
        // below.
        press(dep.listView, "销售部", R.id.chbSelect);
        // Switching to the groups tab keeps the department selection; both show up in the result.
        click(pick, R.id.btn_groups);
        GroupsActivity groups = current(pick);
        shows(groups.groupListView, "销售群");
        tap(groups.groupListView, row(groups.groupListView, "销售群"));
        click(pick, R.id.btn_fabu);
        // The result encodes both picks as one comma-separated idstr, one entry per pick.
        assertEquals("3:2,2:3", shadowOf(pick).getResultIntent().getStringExtra("idstr"));
        // Results are delivered innermost first: the publish picker to the rules list, then the
        // rules list to the composer.
        answer(rules, toPick, pick);
        answer(w, toRules, rules);
        // The rules label lists the picked department and group names inside the 自选 label.
        assertEquals("自选(销售部 销售群)", text(w, R.id.rulesId));
    }

    @Test
    public void searchByPeople() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_set);
        MoreActivity more = current(main);
        click(more, R.id.searchQcent);
        SearchActivity search = follow(more, SearchActivity.class);
        // The list belongs to the child activity registered as search in SearchActivity's own
        // activity manager.
        ListView list = search.getLocalActivityManager().getActivity("search").findViewById(R.id.orgview_list);
        shows(list, "销售部");
        click(search, R.id.btn_search);
        // Searching with nothing ticked toasts and starts nothing.
        assertEquals("没有选中任何项", ShadowToast.getTextOfLatestToast());
        tap(list, row(list, "销售部"));
        press(list, "李四", R.id.chbSelect);
        click(search, R.id.btn_search);
        // The search starts a screen whose id extra names the ticked person.
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }
}
