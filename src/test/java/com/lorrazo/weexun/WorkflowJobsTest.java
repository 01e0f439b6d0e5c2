package com.lorrazo.weexun;

import static com.lorrazo.weexun.HomeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.fetch.HttpHelper;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import org.robolectric.shadows.ShadowMediaPlayer;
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
    /**
     * Returns the home screen once the list's wrapped adapter is a TaskAdapter and a row has the
     * given title. Checking the adapter type keeps an earlier list that happens to hold the same
     * title from ending the wait.
     */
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
        // The item page loads the server's view page with the item's id in the query; this row is
        // item 1.
        assertEquals(server.baseUrl() + "/wf/view.nx?id=1", shadowOf((WebView) page.findViewById(R.id.map_view)).getLastLoadedUrl());
        click(page, R.id.item_ly1);
        follow(page, VoaCommitActivity.class);
    }

    /** Opens the action popup of the to-do row and taps its entry. */
    static void action(HomeActivity home, String row, int entry) {
        // The row's message button opens the action popup. Any activity the tap starts is taken
        // off the queue with getNextStartedActivity, so a later lookup of started activities finds
        // the one the popup entry starts.
        tap(list(home), row).findViewById(R.id.inf_message_tv).performClick();
        shadowOf(home).getNextStartedActivity();
        // The popup is the app's latest PopupWindow. Across the tests, item_ly1 opens handling,
        // item_ly2 the entrust tree, item_ly3 consulting and item_ly4 the flow chart.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        runHost();
    }

    /** Opens the handling screen of the to-do row, picks the step 同意 and the handler 李四. */
    /** Opens the row's consult screen and picks 赵六 in its people tree. */
    static VoaConsultActivity consulting(HomeActivity home, String row) {
        action(home, row, R.id.item_ly3);
        VoaConsultActivity consult = follow(home, VoaConsultActivity.class);
        // The people picker of the consult screen is the organisation tree. Its result is handed
        // back to the consult screen with receiveResult, using the tree's own result code and
        // intent.
        click(consult, R.id.layout_commit_people);
        VoaSelectPeopleActivity tree = follow(consult, VoaSelectPeopleActivity.class);
        pickInTree(tree, "行政部", "赵六");
        shadowOf(consult).receiveResult(tree.getIntent(), shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        return consult;
    }

    /**
     * Picks the step first and the handler second, then returns the picker's result to the commit
     * screen. The order matters: without a step, the people button is refused with the step toast,
     * as handlingChecksStepHandlerOpinionAndAsksOnLeaving shows.
     */
    static VoaCommitActivity handling(HomeActivity home, String row) {
        action(home, row, R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        click(commit, R.id.layout_commit_type);
        // The step list appears in a popup only after it loads, so the wait needs a popup that
        // exists and is showing before the list inside it is tapped.
        waitFor("steps", () -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        tap((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rules_lv), "同意");
        click(commit, R.id.layout_commit_people);
        VoaGetSelectPeopleActivity pick = follow(commit, VoaGetSelectPeopleActivity.class);
        ListView people = (ListView) pick.findViewById(R.id.org_list);
        waitFor("handlers", () -> rows(people).contains("李四"));
        tap(people, "李四");
        click(pick, R.id.btn_org_finished);
        shadowOf(commit).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return commit;
    }

    @Test
    public void aHandlerTappedTwiceIsNoLongerPicked() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        click(commit, R.id.layout_commit_type);
        waitFor("steps", () -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        tap((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rules_lv), "同意");
        click(commit, R.id.layout_commit_people);
        VoaGetSelectPeopleActivity pick = follow(commit, VoaGetSelectPeopleActivity.class);
        ListView people = (ListView) pick.findViewById(R.id.org_list);
        waitFor("handlers", () -> rows(people).contains("李四"));
        tap(people, "李四");
        tap(people, "李四"); // the row, built again, shows the pick, and a second tap takes it back
        click(pick, R.id.btn_org_finished);
        // With the pick taken back, finishing the picker leaves no one chosen, and the
        // empty-choice toast follows.
        toast("请选择人员");
    }

    @Test
    public void handleStepWithHandlerPick() {
        HomeActivity home = todo("出差申请-上海");
        VoaCommitActivity commit = handling(home, "出差申请-上海");
        type(commit, R.id.etBlog, "同意出差");
        click(commit, R.id.btn_commit);
        // A successful submit finishes the commit screen with a success toast. The item then
        // appears in the done list and leaves the to-do list.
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
        // Tapping the department expands it, so the person's row exists. tap returns that row's
        // view, whose checkbox is then clicked to tick the person.
        tap(org, dept);
        View row = tap(org, who);
        row.findViewById(R.id.chbSelect).performClick();
        click(tree, R.id.btn_org_finished);
    }

    @Test
    public void entrustToColleague() {
        HomeActivity home = todo("请假申请-年假");
        // item_ly2 opens the organisation tree. Finishing it with a person ticked entrusts the
        // item and finishes the tree.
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
        VoaConsultActivity consult = consulting(home, "采购申请单-办公用品");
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
        // The first page's image is reached through the content view's first child and that
        // child's first child.
        ImageView first = ((ViewGroup) ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).findViewById(R.id.msg_images);
        waitFor("the chart picture", () -> first.getDrawable() != null && first.getDrawable().getIntrinsicWidth() == 480); // drawn 480 wide by the server
    }

    /**
     * Compares only the most recent toast. An earlier toast with the expected text doesn't count,
     * and the same text shown twice can't be told apart without ShadowToast.reset.
     */
    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlingChecksStepHandlerOpinionAndAsksOnLeaving() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        // The checks come in this order. With no step, both submit and the people button ask for
        // the next step. After a step that needs a handler, submit asks for the handler. Finishing
        // the picker with nobody picked asks for people. After the refusing step, submit asks for
        // an opinion.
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
        // After 不同意 the next refusal is about the opinion, not the handler, so this step needs no
        // handler.
        tap((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rules_lv), "不同意");
        click(commit, R.id.btn_commit);
        toast("请输入办理意见");
        type(commit, R.id.etBlog, "预算不足");
        // Leaving with unsent text asks whether to save. The negative button leaves without
        // saving, and the screen finishes.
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
        // Finishing the entrust tree with nobody ticked is refused with the empty-choice toast.
        click(tree, R.id.btn_org_finished);
        toast("请选择人员");
    }

    /** Holds the talk button two seconds while the microphone writes the note. */
    static void note(VoaCommitActivity commit) throws Exception {
        View talk = commit.findViewById(R.id.press_talk_ly);
        long pressed = System.currentTimeMillis();
        ComposeJobsTest.touch(talk, MotionEvent.ACTION_DOWN);
        // The recording is taken to be named with the user id followed by a millisecond timestamp
        // near the press. The loop writes a file with the AMR header for every millisecond from
        // the press to now, so one of them matches the instant the recorder used.
        String record = AppConstants.externalStoragePath + MyApp.getSavePath() + ".record/" + MyApp.getInstance().getUserId();
        for (long t = pressed; t <= System.currentTimeMillis(); t++)
            Files.write(new File(record + t + ".amr").toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        // The press is held for more than 2100 ms of wall time before it is released.
        waitFor("two seconds of talk", () -> System.currentTimeMillis() - pressed > 2100);
        ComposeJobsTest.touch(talk, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, commit.findViewById(R.id.talk_done_ly).getVisibility());
    }

    /** The item's page as the server now serves it. */
    static String itemPage(int id) throws Exception {
        HashMap<String, Object> m = new HashMap<>();
        m.put("id", id);
        // Fetches with the id as a query parameter and decodes the reply as UTF-8, so the tests
        // can read what the server stored after a submit.
        return HttpHelper.getWithParams(server.baseUrl() + "/wf/view.nx", m, "UTF-8");
    }

    @Test
    public void handleWithVoiceNote() throws Exception {
        // Every media source reports a 2000 ms duration and no preparation delay, so the shadow
        // player can play the fake notes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        VoaCommitActivity commit = handling(todo("报销申请-差旅费"), "报销申请-差旅费");
        note(commit);
        click(commit, R.id.voice_play_ly);
        // While the note plays, the play icon is hidden.
        assertEquals(View.GONE, commit.findViewById(R.id.voice_play_ib).getVisibility());
        // Deleting the note brings back the talk button, so a second note can be recorded before
        // the submit.
        click(commit, R.id.voice_delete_btn);
        assertEquals(View.VISIBLE, commit.findViewById(R.id.press_talk_ly).getVisibility());
        note(commit);
        type(commit, R.id.etBlog, "同意报销，语音说明");
        click(commit, R.id.btn_commit);
        waitFor("submitted", commit::isFinishing);
        // This row is item 4. Its page must now name a .amr file and include the typed opinion.
        String page = itemPage(4);
        assertTrue(page, page.contains(".amr") && page.contains("同意报销，语音说明"));
    }

    @Test
    public void downloadFromItemPageWithProgress() throws Exception {
        HomeActivity home = todo("采购申请单-办公用品");
        tap(list(home), "采购申请单-办公用品");
        VoaShowWebViewActivity page = follow(home, VoaShowWebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.map_view);
        // Progress from the chrome client reaches the page's ProgressBar unchanged: 40 in gives 40
        // shown.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.pb)).getProgress());
        // Because the leading .* is greedy, the regex keeps the last href in the page. A page with
        // href="/f?id=1" gives "/f?id=1", which is then prefixed with the server's base URL.
        String link = server.baseUrl() + itemPage(1).replaceAll("(?s).*href=\"([^\"]+)\".*", "$1"); // the link the user taps
        File got = new File(AppConstants.externalStoragePath + MyApp.getSavePath() + "attach/预算表.txt");
        // The file is deleted first, so the content check below proves that this download wrote
        // it.
        got.delete();
        shadowOf(web).getDownloadListener().onDownloadStart(link, "", "", "text/plain", 0);
        // The positive button of the confirm dialog starts the download. The next dialog carries
        // the progress bar, which must reach 100 by the time the dialog closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runHost();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.update_progress);
        waitFor("downloaded", () -> !dialog.isShowing());
        assertEquals(100, bar.getProgress());
        assertEquals("办公用品预算：3000元", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
        // The saved file is then opened, but no app in the test is registered to view it, hence
        // this toast.
        toast("没有相应的应用打开该文件");
        shadowOf(web).getDownloadListener().onDownloadStart(link.replace("id=1", "id=2"), "", "", "text/plain", 0); // not a file of item 2
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("refused", () -> "对不起，文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverRefusesOnceTheItemMovedOn() {
        HomeActivity home = todo("用车申请-周五");
        // The commit and consult screens are opened and filled before the item is entrusted away,
        // so they still hold it after it has moved on. Each of their submits must then fail and
        // leave its screen open.
        VoaCommitActivity commit = handling(home, "用车申请-周五");
        type(commit, R.id.etBlog, "同意用车");
        VoaConsultActivity consult = consulting(home, "用车申请-周五");
        type(consult, R.id.etBlog, "是否有车");
        action(home, "用车申请-周五", R.id.item_ly2);
        VoaSelectPeopleActivity entrust = follow(home, VoaSelectPeopleActivity.class);
        pickInTree(entrust, "销售部", "李四");
        waitFor("entrusted", entrust::isFinishing);
        action(home, "用车申请-周五", R.id.item_ly2); // the row is still shown: no longer the user's
        pickInTree(follow(home, VoaSelectPeopleActivity.class), "销售部", "李四");
        waitFor("refused", () -> "委托失败".equals(ShadowToast.getTextOfLatestToast()));
        click(commit, R.id.btn_commit);
        waitFor("refused", () -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(commit.isFinishing());
        click(consult, R.id.btn_commit);
        waitFor("refused", () -> "征询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(consult.isFinishing());
    }

    @Test
    public void mailNoticeAndAddressBookFromTheMenu() {
        HomeActivity home = home();
        menu(home, R.id.spinner_my_email);
        shows(home, "本月销售报表");
        tap(list(home), "本月销售报表");
        WebView mail = (WebView) follow(home, VoaShowWebViewActivity.class).findViewById(R.id.map_view);
        // Mail items load mail.nx instead of view.nx, with the same id parameter.
        assertEquals(server.baseUrl() + "/wf/mail.nx?id=1", shadowOf(mail).getLastLoadedUrl());
        menu(home, R.id.spinner_my_notice);
        shows(home, "国庆放假通知");
        menu(home, R.id.spinner_my_address_book);
        ListView book = (ListView) home.findViewById(R.id.list_view);
        // The address book list holds both people and departments, so the wait needs one of each.
        waitFor("colleagues", () -> rows(book).contains("李四") && rows(book).contains("销售部"));
    }

    @Test
    public void leavingWithSaveKeepsTheDraft() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        type(commit, R.id.etBlog, "稍后再批");
        // Back goes straight to onKeyDown. The positive button of the save dialog stores the typed
        // opinion under caogao in the private draft_info preferences, then finishes the screen.
        commit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runHost();
        assertTrue(commit.isFinishing());
        assertEquals("稍后再批", commit.getSharedPreferences("draft_info", 0).getString("caogao", null));
    }

    @Test
    public void consultNeedsPeopleAndSubmitsNeedNetwork() {
        HomeActivity home = todo("采购申请单-办公用品");
        action(home, "采购申请单-办公用品", R.id.item_ly3);
        VoaConsultActivity consult = follow(home, VoaConsultActivity.class);
        // Without a chosen person, the consult submit is refused before anything is sent.
        click(consult, R.id.btn_commit);
        toast("请选择办理人");
        action(home, "采购申请单-办公用品", R.id.item_ly1);
        VoaCommitActivity commit = follow(home, VoaCommitActivity.class);
        // Both screens stay open while the network is off, and each submit shows the same
        // error_msg4 text. The toast record is reset between them, so the second check can't pass
        // on the first toast.
        TalkJobsTest.offline(home);
        click(consult, R.id.btn_commit);
        toast(home.getString(R.string.error_msg4));
        ShadowToast.reset();
        click(commit, R.id.btn_commit);
        toast(home.getString(R.string.error_msg4));
    }
}
