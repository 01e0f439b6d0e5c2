package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
        waitFor("permissions", () -> rows(home.findViewById(R.id.list_weixun)).contains("审批"));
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

    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) text(a.getView(i, null, list), b);
        return b.toString();
    }

    static void text(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) text(((ViewGroup) v).getChildAt(i), b);
    }

    /** The position of the first row showing that text, or -1. */
    static int pos(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder b = new StringBuilder();
            text(list.getAdapter().getView(i, null, list), b);
            if (b.toString().contains(text)) return i;
        }
        return -1;
    }

    static View row(ListView list, String text) {
        return list.getAdapter().getView(pos(list, text), null, list);
    }

    static PlanManagerMainActivity plans() {
        MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.rg_main_btns).findViewWithTag("use").performClick();
        runHost();
        ListView apps = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.lv_item);
        waitFor("apps", () -> rows(apps).contains("沟通计划"));
        tap(apps, 0);
        PlanManagerMainActivity plans = follow(main, PlanManagerMainActivity.class);
        waitFor("plans", () -> rows(plans.findViewById(R.id.lv_tag1_plan_manager)).contains("提交季度总结"));
        return plans;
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
    public void approvalsNeedPermission() {
        OaHomeActivity home = oaTab("lisi");
        tap(home.findViewById(R.id.list_weixun), 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appsTabListsAppsAndOpensPlans() {
        MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.rg_main_btns).findViewWithTag("use").performClick();
        runHost();
        UseActivity use = (UseActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = use.findViewById(R.id.lv_item);
        waitFor("apps", () -> rows(list).contains("沟通计划"));
        tap(list, 0);
        PlanManagerMainActivity plans = follow(main, PlanManagerMainActivity.class);
        ListView tree = plans.findViewById(R.id.lv_tag1_plan_manager);
        waitFor("plans", () -> rows(tree).contains("提交季度总结"));
    }

    @Test
    public void taskListsAndDetail() {
        JobActivity jobs = open(oaTab("zhangsan"), 1, JobActivity.class);
        ListView execute = jobs.findViewById(R.id.execute_lv), sent = jobs.findViewById(R.id.sent_lv);
        waitFor("tasks I execute", () -> rows(execute).contains("提交季度总结"));
        click(jobs, R.id.btn_pl);
        waitFor("tasks I arranged", () -> rows(sent).contains("季度数据汇总"));
        tap(sent, 0);
        waitFor("the task detail", () -> shadowOf(jobs).peekNextStartedActivity() != null);
        ContentActivity detail = follow(jobs, ContentActivity.class);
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
        System.out.println("REV " + rows(list));
        tap(list, 0);
        waitFor("the commented talk", () -> shadowOf(feed).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(feed).getNextStartedActivity();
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
        android.view.View.OnTouchListener swipe = shadowOf(pages).getOnTouchListener();
        swipe.onTouch(pages, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.onTouch(pages, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 200, 10, 0));
        assertEquals(0, pages.getDisplayedChild());
        click(menu, R.id.ll_sponsormenu_outer_approval);
        click(menu, R.id.ll_sponsormenu_approval_leave);
        android.content.Intent write = shadowOf(menu).getNextStartedActivity();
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
        click(plans, R.id.btn_refresh);
        assertEquals("新建计划", shadowOf(plans).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void planMovesUnderAnother() {
        PlanManagerMainActivity plans = plans();
        ListView tree = plans.findViewById(R.id.lv_tag1_plan_manager);
        row(tree, "整理会议纪要").findViewById(R.id.item6_ibn).performClick();
        android.content.Intent moveIntent = shadowOf(plans).peekNextStartedActivity();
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
}
