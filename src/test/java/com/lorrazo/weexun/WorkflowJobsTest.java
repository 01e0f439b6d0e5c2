package com.lorrazo.weexun;

import static com.lorrazo.weexun.HomeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.ct.adapter.TaskAdapter;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.PhotoViewPagerActivity;
import com.lorrazo.weexun.ui.VoaCommitActivity;
import com.lorrazo.weexun.ui.VoaConsultActivity;
import com.lorrazo.weexun.ui.VoaGetSelectPeopleActivity;
import com.lorrazo.weexun.ui.VoaSelectPeopleActivity;
import com.lorrazo.weexun.ui.VoaShowWebViewActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WorkflowJobsTest extends AppTestCase {
    static HomeActivity todo(String item) {
        HomeActivity home = home();
        menu(home, R.id.spinner_my_daiban);
        waitFor("to-do rows", () -> ((HeaderViewListAdapter) list(home).getAdapter()).getWrappedAdapter() instanceof TaskAdapter
                && rows(list(home)).contains(item));
        return home;
    }

    @Test
    public void itemPageShowsButtons() {
        HomeActivity home = todo("采购申请单-办公用品");
        tap(list(home), "采购申请单-办公用品");
        VoaShowWebViewActivity page = follow(home, VoaShowWebViewActivity.class);
        assertEquals("采购申请单-办公用品", ((TextView) page.findViewById(R.id.inf_title)).getText().toString());
        assertEquals("办理", ((TextView) page.findViewById(R.id.item_tv1)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_ly4).getVisibility());
        assertEquals(server.baseUrl() + "/wf/view.nx?id=1", shadowOf((WebView) page.findViewById(R.id.map_view)).getLastLoadedUrl());
        click(page, R.id.item_ly1);
        follow(page, VoaCommitActivity.class);
    }

    /** Opens the action popup of the to-do row and taps its entry. */
    static void action(HomeActivity home, String row, int entry) {
        tap(list(home), row).findViewById(R.id.inf_message_tv).performClick();
        shadowOf(home).getNextStartedActivity();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        runHost();
    }

    @Test
    public void handleStepWithHandlerPick() {
        HomeActivity home = todo("出差申请-上海");
        action(home, "出差申请-上海", R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        click(commit, R.id.layout_commit_type);
        waitFor("steps", () -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        tap((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rules_lv), "同意");
        click(commit, R.id.layout_commit_people);
        VoaGetSelectPeopleActivity pick = follow(commit, VoaGetSelectPeopleActivity.class);
        ListView people = (ListView) pick.findViewById(R.id.org_list);
        waitFor("handlers", () -> rows(people).contains("李四"));
        tap(people, "李四");
        click(pick, R.id.btn_org_finished);
        shadowOf(commit).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        type(commit, R.id.etBlog, "同意出差");
        click(commit, R.id.btn_commit);
        waitFor("submitted", commit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        menu(home, R.id.spinner_my_yiban);
        waitFor("done rows", () -> rows(list(home)).contains("出差申请-上海"));
        menu(home, R.id.spinner_my_daiban);
        waitFor("to-do without it", () -> !rows(list(home)).contains("出差申请-上海"));
    }

    /** Expands the department and ticks the person in the organisation tree. */
    static void pickInTree(VoaSelectPeopleActivity tree, String dept, String who) {
        ListView org = (ListView) tree.findViewById(R.id.org_list);
        waitFor("tree", () -> rows(org).contains(dept));
        tap(org, dept);
        View row = tap(org, who);
        row.findViewById(R.id.chbSelect).performClick();
        click(tree, R.id.btn_org_finished);
    }

    @Test
    public void entrustToColleague() {
        HomeActivity home = todo("请假申请-年假");
        action(home, "请假申请-年假", R.id.item_ly2);
        VoaSelectPeopleActivity tree = follow(home, VoaSelectPeopleActivity.class);
        pickInTree(tree, "销售部", "李四");
        waitFor("entrusted", tree::isFinishing);
        assertEquals("委托成功！", ShadowToast.getTextOfLatestToast());
        click(home, R.id.btn_groups);
        waitFor("to-do without it", () -> !rows(list(home)).contains("请假申请-年假"));
    }

    @Test
    public void consultColleague() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly3);
        VoaConsultActivity consult = follow(home, VoaConsultActivity.class);
        click(consult, R.id.layout_commit_people);
        VoaSelectPeopleActivity tree = follow(consult, VoaSelectPeopleActivity.class);
        pickInTree(tree, "行政部", "赵六");
        shadowOf(consult).receiveResult(tree.getIntent(), shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        type(consult, R.id.etBlog, "请核对预算");
        click(consult, R.id.btn_commit);
        waitFor("consulted", consult::isFinishing);
        assertEquals("征询成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flowChart() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly4);
        PhotoViewPagerActivity chart = follow(home, PhotoViewPagerActivity.class);
        assertEquals(4, chart.getIntent().getStringArrayExtra("filename").length);
    }

    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlingChecksStepHandlerOpinionAndAsksOnLeaving() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        click(commit, R.id.btn_commit);
        toast("请选择下一环节");
        click(commit, R.id.layout_commit_people);
        toast("请选择下一环节");
        click(commit, R.id.layout_commit_type);
        waitFor("steps", () -> shadowOf(app()).getLatestPopupWindow().isShowing());
        tap((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rules_lv), "同意");
        click(commit, R.id.btn_commit);
        toast("请选择办理人");
        click(commit, R.id.layout_commit_people);
        VoaGetSelectPeopleActivity pick = follow(commit, VoaGetSelectPeopleActivity.class);
        waitFor("handlers", () -> rows((ListView) pick.findViewById(R.id.org_list)).contains("李四"));
        click(pick, R.id.btn_org_finished);
        toast("请选择人员");
        click(commit, R.id.layout_commit_type);
        tap((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rules_lv), "不同意");
        click(commit, R.id.btn_commit);
        toast("请输入办理意见");
        type(commit, R.id.etBlog, "预算不足");
        click(commit, R.id.btn_fanhuisy);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("审批意见尚未提交，是否保存？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runHost();
        assertTrue(commit.isFinishing());
    }

    @Test
    public void refusedStepAndEmptyPicks() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly2);
        VoaSelectPeopleActivity tree = follow(home, VoaSelectPeopleActivity.class);
        waitFor("tree", () -> rows((ListView) tree.findViewById(R.id.org_list)).contains("销售部"));
        click(tree, R.id.btn_org_finished);
        toast("请选择人员");
    }
}
