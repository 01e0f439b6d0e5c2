package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.oa.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OaJobsTest extends AppTestCase {

    /** Logs in and shows the OA tab with its grid filled. */
    static OaHomeActivity oaTab(String user) {
        MainActivity main = login(user, "123456");
        click(main, R.id.rd_more);
        OaHomeActivity home = (OaHomeActivity) main.getLocalActivityManager().getCurrentActivity();
        waitFor("permissions", () -> WeiXunHelper.hasPermission("002001"));
        return home;
    }

    /** Taps the grid entry at that position (0 approvals .. 7 dynamics) and opens what it starts. */
    static <T extends Activity> T open(OaHomeActivity home, int entry, Class<T> screen) {
        tap(home.findViewById(R.id.list_weixun), entry);
        return follow(home, screen);
    }

    static void tap(ListView list, int row) {
        list.performItemClick(null, row + list.getHeaderViewsCount(), list.getAdapter().getItemId(row + list.getHeaderViewsCount()));
        runHost();
    }

    /** The position of the first row showing that text, or -1. */
    static int pos(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textOf(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    static View row(ListView list, String text) { return list.getAdapter().getView(pos(list, text), null, list); }

    /** Logs in and shows the apps tab with its list filled. */
    static ListView apps(MainActivity main) {
        main.findViewById(R.id.rg_main_btns).findViewWithTag("use").performClick();
        runHost();
        ListView apps = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.lv_item);
        waitFor("apps and permissions", () -> rows(apps).contains("个人客户") && WeiXunHelper.hasPermission("002001"));
        return apps;
    }

    static PlanManagerMainActivity plans() {
        MainActivity main = login("zhangsan", "123456");
        tap(apps(main), 0);
        PlanManagerMainActivity plans = follow(main, PlanManagerMainActivity.class);
        waitFor("plans", () -> rows(plans.findViewById(R.id.lv_tag1_plan_manager)).contains("提交季度总结"));
        return plans;
    }

    @Test
    public void appsFollowPermissions() {
        ListView apps = apps(login("zhaoliu", "123456"));
        assertFalse(rows(apps).contains("沟通计划"));
    }

    @Test
    public void homeCountsAndApprovals() {
        OaHomeActivity home = oaTab("zhangsan");
        waitFor("the pending count", () -> rows(home.findViewById(R.id.list_weixun)).contains("待审批(1)"));
        ApprovalActivity a = open(home, 0, ApprovalActivity.class);
        ListView list = a.findViewById(R.id.list_approval);
        waitFor("the pending application", () -> rows(list).contains("事假一天") && rows(list).contains("审批中"));
        tap(list, 0);
        assertEquals(ContentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.btn_approvaled);
        waitFor("the processed list", () -> !rows(list).contains("事假一天"));
    }

    @Test
    public void gridOpensEachEntry() {
        OaHomeActivity home = oaTab("zhangsan");
        java.util.List<Class<? extends Activity>> screens = java.util.Arrays.asList(JobActivity.class, AnnouncementActvity.class,
                com.lorrazo.weexun.ui.MsgActivity.class, SponsorActivity.class, TypeQcentActivity.class,
                com.lorrazo.weexun.ui.GroupsActivity.class, DongTaiActvity.class);
        for (int i = 0; i < screens.size(); i++) open(home, i + 1, screens.get(i));
    }

    @Test
    public void approvalsNeedPermission() {
        OaHomeActivity home = oaTab("lisi");
        tap(home.findViewById(R.id.list_weixun), 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskListsAndDetail() {
        JobActivity jobs = open(oaTab("zhangsan"), 1, JobActivity.class);
        ListView execute = jobs.findViewById(R.id.execute_lv), sent = jobs.findViewById(R.id.sent_lv);
        waitFor("tasks I execute", () -> rows(execute).contains("提交季度总结"));
        long open = java.util.stream.IntStream.range(0, execute.getCount() - 1).mapToObj(execute::getItemAtPosition) // the last row is the footer
                .filter(o -> o instanceof Talk && ((Talk) o).getJobObject().getStatus() == 1).count();
        assertTrue(rows(execute).contains("未完成 ( " + open + " )"));
        click(jobs, R.id.btn_pl);
        waitFor("tasks I arranged", () -> rows(sent).contains("季度数据汇总"));
        tap(sent, 0);
        waitFor("the task detail", () -> shadowOf(jobs).peekNextStartedActivity() != null);
        ContentActivity detail = follow(jobs, ContentActivity.class);
        click(detail, R.id.rd_xiangguan);
        RelateQcentActivity related = follow(detail, RelateQcentActivity.class);
        click(related, R.id.btn_menu);
        Intent write = shadowOf(related).getNextStartedActivity();
        assertEquals(9, write.getIntExtra("write_param", 0));
        assertTrue(write.getStringExtra("link").contains("\"type\":9"));
    }

    @Test
    public void announcementsListLoadMoreAndOpen() {
        AnnouncementActvity notices = open(oaTab("zhangsan"), 2, AnnouncementActvity.class);
        ListView list = notices.findViewById(R.id.list_announcement);
        waitFor("the announcement", () -> rows(list).contains("欢迎大家使用"));
        boolean[] changed = {false};
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { changed[0] = true; }
        });
        list.performItemClick(null, list.getAdapter().getCount() - 1, -1);
        waitFor("the next page", () -> changed[0]);
        assertEquals(1, rows(list).split("欢迎大家使用").length - 1);
        tap(list, 0);
        assertEquals(4.0f, shadowOf(notices).getNextStartedActivity().getFloatExtra("comefrom", 0), 0);
    }

    @Test
    public void dynamicsAndNewComments() {
        DongTaiActvity feed = open(oaTab("lisi"), 7, DongTaiActvity.class);
        ListView list = feed.findViewById(R.id.list_dongtai);
        waitFor("the feed", () -> rows(list).contains("测试环境已更新"));
        click(feed, R.id.btn_new_review);
        waitFor("the new comment", () -> rows(list).contains("辛苦了"));
        assertTrue(rows(list).contains("|辛苦了，继续跟进|")); // a comment, not "转发消息:"
        tap(list, 0);
        waitFor("the commented talk", () -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertTrue(((com.lorrazo.weexun.datatype.Talk) next.getSerializableExtra("talk")).getContent().contains("华东经销商"));
    }

    @Test
    public void myTalksByCategory() {
        SponsorActivity mine = open(oaTab("zhangsan"), 4, SponsorActivity.class);
        ListView list = mine.findViewById(R.id.list_weixun);
        waitFor("my talks", () -> rows(list).contains("研发组本周安排") && rows(list).contains("欢迎大家使用"));
        click(mine, R.id.btn_groups);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_my_notice).performClick();
        waitFor("my announcements only", () -> rows(list).contains("欢迎大家使用") && !rows(list).contains("研发组本周安排"));
        tap(list, 0);
        assertEquals(ContentActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherPagesAndSwipeBack() {
        MainActivity main = login("lisi", "123456");
        click(main, R.id.rd_write);
        SponsorMenuActivity menu = follow(main, SponsorMenuActivity.class);
        android.widget.ViewFlipper pages = menu.findViewById(R.id.flipper_sponsor);
        click(menu, R.id.ll_sponsormenu_outer_approval);
        assertEquals(2, pages.getDisplayedChild());
        View.OnTouchListener swipe = shadowOf(pages).getOnTouchListener();
        swipe.onTouch(pages, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.onTouch(pages, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 10, 0));
        assertEquals(0, pages.getDisplayedChild());
        click(menu, R.id.ll_sponsormenu_outer_approval);
        click(menu, R.id.ll_sponsormenu_approval_leave);
        Intent write = shadowOf(menu).getNextStartedActivity();
        assertEquals(13, write.getIntExtra("write_param", 0));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void planTreeExpandOpenAndEdit() {
        PlanManagerMainActivity plans = plans();
        ListView tree = plans.findViewById(R.id.lv_tag1_plan_manager);
        row(tree, "提交季度总结").findViewById(R.id.ivExEc).performClick();
        waitFor("the sub-plan", () -> rows(tree).contains("季度数据汇总"));
        tap(tree, 0);
        waitFor("the plan detail", () -> shadowOf(plans).peekNextStartedActivity() != null);
        assertEquals("计划", shadowOf(plans).getNextStartedActivity().getStringExtra("title"));
        row(tree, "提交季度总结").findViewById(R.id.item8_ibn).performClick();
        waitFor("the editor", () -> shadowOf(plans).peekNextStartedActivity() != null);
        assertEquals("编辑计划", shadowOf(plans).getNextStartedActivity().getStringExtra("title"));
        row(tree, "提交季度总结").findViewById(R.id.item12_ibn).performClick();
        waitFor("save as", () -> shadowOf(plans).peekNextStartedActivity() != null);
        assertEquals("另存计划", shadowOf(plans).getNextStartedActivity().getStringExtra("title"));
        row(tree, "提交季度总结").findViewById(R.id.item5_ibn).performClick();
        assertEquals(2, shadowOf(plans).getNextStartedActivity().getIntExtra("ptId", 0));
        click(plans, R.id.btn_refresh);
        assertEquals("新建计划", shadowOf(plans).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void planMovesUnderAnother() {
        PlanManagerMainActivity plans = plans();
        ListView tree = plans.findViewById(R.id.lv_tag1_plan_manager);
        row(tree, "整理会议纪要").findViewById(R.id.item6_ibn).performClick();
        Intent moveIntent = shadowOf(plans).peekNextStartedActivity();
        PlanManagerMoveActivity move = follow(plans, PlanManagerMoveActivity.class);
        ListView targets = move.findViewById(R.id.plan_manager_move_lv);
        waitFor("the targets", () -> rows(targets).contains("提交季度总结"));
        click(move, R.id.btn_refresh);
        assertEquals("请选择目标节点", ShadowToast.getTextOfLatestToast());
        int target = pos(targets, "提交季度总结");
        targets.performItemClick(null, target, targets.getAdapter().getItemId(target));
        click(move, R.id.btn_refresh);
        waitFor("the move", move::isFinishing);
        shadowOf(plans).receiveResult(moveIntent, 100, null);
        waitFor("the moved plan under its new parent", () -> !rows(tree).contains("整理会议纪要"));
    }

    /** Taps that button of the plan's row and confirms the dialog it asks. */
    static void confirm(ListView tree, String plan, int button) {
        row(tree, plan).findViewById(button).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runHost();
    }

    @Test
    public void planCompleteAndDelete() {
        PlanManagerMainActivity plans = plans();
        ListView tree = plans.findViewById(R.id.lv_tag1_plan_manager);
        confirm(tree, "更新客户名录", R.id.item11_1_ibn);
        waitFor("the completed plan to leave the list", () -> "已完成".equals(ShadowToast.getTextOfLatestToast()) && !rows(tree).contains("更新客户名录"));
        confirm(tree, "整理客户拜访记录", R.id.item9_ibn);
        waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newTaskBehindPermission() {
        JobActivity jobs = open(oaTab("zhangsan"), 1, JobActivity.class);
        click(jobs, R.id.btn_new_job);
        assertEquals("新建任务", follow(jobs, com.lorrazo.weexun.ui.WriteNewActivity.class).getIntent().getStringExtra("title"));
        jobs = open(oaTab("lisi"), 1, JobActivity.class);
        assertEquals(View.INVISIBLE, jobs.findViewById(R.id.btn_new_job).getVisibility());
    }

    @Test
    public void customerRelatedTalks() {
        MainActivity main = login("zhangsan", "123456");
        tap(apps(main), 1);
        OaUnitCustomerIndexActivity hub = follow(main, OaUnitCustomerIndexActivity.class);
        click(hub, R.id.btn_groups);
        RelateQcentActivity related = (RelateQcentActivity) hub.getLocalActivityManager().getCurrentActivity();
        ListView list = related.findViewById(R.id.list_tjweixun);
        waitFor("talks about customers", () -> rows(list).contains("本周拜访了华东经销商"));
        tap(list, 0);
        ContentActivity talk = follow(hub, ContentActivity.class);
        click(talk, R.id.layout_guanlian);
        RelevanceInfoActivity links = follow(talk, RelevanceInfoActivity.class);
        waitFor("the linked customer", () -> rows(links.findViewById(R.id.listview)).contains("华东经销商"));
    }

    @Test
    public void offlineLoadMoreAndRefreshAreRefused() {
        OaHomeActivity home = oaTab("zhangsan");
        JobActivity jobs = open(home, 1, JobActivity.class);
        ListView execute = jobs.findViewById(R.id.execute_lv);
        waitFor("tasks", () -> rows(execute).contains("提交季度总结"));
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        execute.performItemClick(null, execute.getAdapter().getCount() - 1, -1);
        assertEquals("网络不可用,进入离线模式", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        SponsorActivity mine = open(home, 4, SponsorActivity.class);
        ((com.lorrazo.ewb.component.PullToRefreshListView) mine.findViewById(R.id.list_weixun)).startRefresh();
        runHost();
        assertEquals("网络不可用,进入离线模式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePullRefreshesCounts() {
        OaHomeActivity home = oaTab("zhangsan");
        com.lorrazo.ewb.component.PullToRefreshListView grid = home.findViewById(R.id.list_weixun);
        waitFor("the pending count", () -> rows(grid).contains("待审批(1)"));
        ListAdapter before = grid.getAdapter();
        grid.startRefresh();
        waitFor("the counts again", () -> grid.getAdapter() != before && rows(grid).contains("待审批(1)")
                && (int) org.robolectric.util.ReflectionHelpers.getField(grid, "headerState") == 3);
    }

    @Test
    public void processedApprovalsRefreshAndLoadMore() {
        ApprovalActivity a = open(oaTab("zhangsan"), 0, ApprovalActivity.class);
        com.lorrazo.ewb.component.PullToRefreshListView list = a.findViewById(R.id.list_approval);
        waitFor("the pending application", () -> rows(list).contains("事假一天"));
        tap(list, 0);
        ContentActivity c = follow(a, ContentActivity.class);
        waitFor("the approval check", () -> { click(c, R.id.rd_agree); return shadowOf(c).peekNextStartedActivity() != null; });
        com.lorrazo.weexun.ui.WriteNewActivity w = follow(c, com.lorrazo.weexun.ui.WriteNewActivity.class);
        type(w, R.id.etBlog, "同意");
        click(w, R.id.btn_postweixun);
        waitFor("the pending list without it", () -> !rows(list).contains("事假一天"));
        click(a, R.id.btn_approvaled);
        waitFor("the processed list", () -> rows(list).contains("事假一天"));
        list.startRefresh();
        waitFor("the refresh", () -> (int) org.robolectric.util.ReflectionHelpers.getField(list, "headerState") == 3);
        assertTrue(rows(list).contains("事假一天"));
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, -1);
        waitFor("the empty next page", () -> a.getString(R.string.more).equals(((TextView) a.findViewById(R.id.more_item)).getText().toString()));
    }

    @Test
    public void announcementFavouriteAndPraise() {
        AnnouncementActvity notices = open(oaTab("lisi"), 2, AnnouncementActvity.class);
        ListView list = notices.findViewById(R.id.list_announcement);
        waitFor("the announcement", () -> rows(list).contains("欢迎大家使用"));
        View r = list.getAdapter().getView(pos(list, "欢迎大家使用"), null, list);
        r.findViewById(R.id.i_item_message).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_shoucang_ly).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        r.findViewById(R.id.i_item_message).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_zang_ly).performClick();
        waitFor("the praise", () -> "成功赞一个".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dynamicsLoadMore() {
        DongTaiActvity feed = open(oaTab("lisi"), 7, DongTaiActvity.class);
        ListView list = feed.findViewById(R.id.list_dongtai);
        waitFor("the feed", () -> rows(list).contains("测试环境已更新"));
        int count = list.getAdapter().getCount();
        list.performItemClick(list.getAdapter().getView(count - 1, null, list), count - 1, -1);
        waitFor("the next page", () -> feed.getString(R.string.more).equals(((TextView) feed.findViewById(R.id.more_item)).getText().toString()));
        assertEquals(count, list.getAdapter().getCount());
    }
}
