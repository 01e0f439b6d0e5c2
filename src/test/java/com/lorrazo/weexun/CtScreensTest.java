package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.ba.ctact.CtActivity;
import com.lorrazo.ba.ctact.CvActivity;
import com.lorrazo.ba.ctact.CvtActivity;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.welcome.WelcomeActivity;
import com.lorrazo.stubserver.StubServer;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The CT framework's screens, opened as its callers open them: AppUrlManager.gotoURL with an act:// URL. */
public class CtScreensTest extends AppTestCase {
    /**
     * The notices tree that most tests open: the cvtId selects the view tree and the title is what
     * the screen puts in its middle_title view.
     */
    private static final String NOTICES = "act://CvtActivity/?cvtId=620001&title=通知公告";

    /** The screen's text once it shows the given text. */
    static String shows(Activity screen, String text) {
        // The text is read again after the wait, so the caller gets the whole screen as it stood
        // once the text arrived, not just proof that the text is there.
        waitFor(text, () -> screenText(screen).contains(text));
        return screenText(screen);
    }

    /**
     * android.R.id.content is the root of the activity's own views, so the text leaves out the
     * window decor; textOf flattens that tree into one string.
     */
    static String screenText(Activity screen) {
        return textOf(screen.findViewById(android.R.id.content));
    }

    /**
     * Time in milliseconds of the previous clickText. It is static, so it spans screens and tests
     * in the same JVM; it starts at 0, so the first click never sleeps.
     */
    private static long lastClick;

    /** Clicks the view showing the text, as a user does: apart from the click before by more than CT's 800 ms debounce. */
    private static void clickText(Activity screen, String text) throws InterruptedException {
        // Sleeps out what is left of 850 ms since the last click. Example: last click at 1000 and
        // now 1300 gives 550 ms of sleep; now 2000 gives max(0, -150) = 0.
        Thread.sleep(Math.max(0, lastClick + 850 - System.currentTimeMillis()));
        lastClick = System.currentTimeMillis();
        ArrayList<View> found = new ArrayList<>();
        // Several views may carry the text; only the first in tree order gets the click, so a
        // label shared by two views clicks the earlier one.
        screen.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
        // runHost runs after the click so work the click queued has run before the caller looks at
        // the screen.
        runHost();
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    @Test
    public void aViewTreeListsItsRowsAndARowOpensItsItem() {
        MainActivity main = login("zhangsan", "123456");
        CvtActivity tree = open(main, NOTICES, CvtActivity.class);
        shows(tree, "销售季度总结");
        // rows joins every row's texts, newest first as the server sends them; the sort test
        // expects exactly this list reversed.
        ListView rows = list(tree, R.id.ct_field_cvtlist);
        assertEquals("销售季度总结|2026-12-10 16:20  未读|研发部周会改期|2026-12-07 08:45  未读|"
                + "年度体检安排|2026-11-02 10:30  未读|国庆放假通知|2026-09-28 09:00  未读|", rows(rows));
        assertEquals("通知公告", ((TextView) tree.findViewById(R.id.middle_title)).getText().toString());

        // getView builds the second row's view and clicks it; the row's own click handler starts
        // the item screen, which follow then builds from the started intent.
        rows.getAdapter().getView(1, null, rows).performClick();
        CvActivity item = follow(tree, CvActivity.class);
        // The item screen's text begins with the title, then the author, the time and the read
        // state, the same values the tree's row showed.
        assertTrue(shows(item, "本周周会改到周四下午两点。").startsWith("研发部周会改期|张三  2026-12-07 08:45  未读|"));
        // the author's portrait (IMGURL) came into the web image cache with the data, and shows from there
        ImageView portrait = item.findViewById(android.R.id.content).findViewWithTag("imgurl=${MAIN[IMGURL]}");
        assertTrue(portrait.getDrawable() != null);
    }

    @Test
    public void theFrameworksWelcomeLogsInThroughItsLoginAndItsScreensGoOnThatSession() {
        UserApp.setServerAddr("127.0.0.1:" + server.port()); // the framework's server setting, pointed at this machine
        // The framework's own user-info map stands in for a saved account: a user name, the
        // save-password flag and, in the loop, the password the welcome screen logs in with.
        Map account = UserApp.getApp().getUserInfoMap();
        account.put("USERNAME", "wangwu");
        account.put("SAVEPWD", "1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        for (String password : new String[] {"654321", "123456"}) { // a wrong saved password logs out
            account.put("PASSWORD", password);
            open(caller, "act://com.lorrazo.common.welcome.WelcomeActivity/", WelcomeActivity.class);
            // Each pass waits for LOGGEDIN to leave "2" before reading isLoggedIn: the first,
            // wrong password must end logged out and the second logged in. The order matters,
            // because the last pass leaves the session that the final open runs on.
            waitFor("the framework's login", () -> !"2".equals(UserApp.getApp().getUserInfo("LOGGEDIN")));
            assertEquals(password.equals("123456"), UserApp.getApp().isLoggedIn());
        }
        assertEquals("王五", UserApp.getApp().getUserInfo("NICKNAME"));
        shows(open(caller, NOTICES, CvtActivity.class), "销售季度总结"); // on the session of ct/ctlogin.nx
    }

    @Test
    public void anItemsButtonsPostReturnAndRefresh() throws Exception {
        MainActivity main = login("lisi", "123456");
        // The URL opens one item directly with ctAction=View, without going through the tree.
        CvActivity item = open(main, "act://CvActivity/?cvId=620101&itemId=2&ctAction=View", CvActivity.class);
        shows(item, "赵六  2026-11-02 10:30  未读");

        clickText(item, "标为已读"); // cvpost: the item posted with READ=1, shown in place of the one read before
        shows(item, "赵六  2026-11-02 10:30  已读");
        // After one post the stack holds one loader, the item as it was before; that entry is why
        // the next 返回 goes back to it instead of closing the screen.
        assertEquals(1, item.ctDataLoaderStack.size());
        clickText(item, "返回"); // return: back to the item as it was read before the post
        assertTrue(screenText(item).contains("未读"));
        assertEquals(0, item.ctDataLoaderStack.size());
        clickText(item, "刷新"); // refresh: read again from the server
        shows(item, "已读");
        clickText(item, "返回"); // nothing stacked: the screen closes
        assertTrue(item.isFinishing());

        CvtActivity tree = open(main, NOTICES, CvtActivity.class); // read for this user only
        assertTrue(shows(tree, "年度体检安排").contains("年度体检安排|2026-11-02 10:30  已读|"));
    }

    @Test
    public void searchesGoToTheHistoryBarWhichRecallsAndDeletesThem() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CvtActivity tree = open(main, NOTICES, CvtActivity.class);
        shows(tree, "销售季度总结");
        type(tree, R.id.search, "体检");
        clickText(tree, "搜索");
        // Waits for the first unfiltered row to vanish rather than for the match to appear,
        // because the matching row was already on screen before the search.
        waitFor("the search", () -> !screenText(tree).contains("销售季度总结"));
        assertEquals("年度体检安排|2026-11-02 10:30  未读|", rows(list(tree, R.id.ct_field_cvtlist)));
        ListView history = list(tree, R.id.history);
        // A search is added to the history bar once it has run.
        assertTrue(rows(history).startsWith("体检|")); // the name, then the city

        type(tree, R.id.search, "周会");
        clickText(tree, "搜索");
        shows(tree, "研发部周会改期");
        // The newer search is history row 0, so row 1 is the earlier search; recalling it must
        // restore both the search box and the filtered list.
        shadowOf(list(tree, R.id.history)).performItemClick(1); // recall: the search box and the list as searched
        shows(tree, "年度体检安排");
        assertEquals("体检", ((TextView) tree.findViewById(R.id.search)).getText().toString());
        assertEquals("年度体检安排|2026-11-02 10:30  未读|", rows(list(tree, R.id.ct_field_cvtlist)));

        history = list(tree, R.id.history);
        // A long click on row 0 with a null view is enough to open the history's menu dialog.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除所有历史记录", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0); // delete all, once confirmed
        // runHost runs between the two dialogs, so the confirmation exists before
        // getLatestAlertDialog is asked for it.
        runHost();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runHost();
        // Once every search is deleted, the whole history layout is hidden, not just emptied.
        assertEquals(View.GONE, tree.findViewById(R.id.historyLayout).getVisibility());
    }

    @Test
    public void theSortButtonOrdersTheRowsOldestFirst() throws Exception {
        CvtActivity tree = open(login("zhangsan", "123456"), NOTICES, CvtActivity.class);
        shows(tree, "销售季度总结");
        // The expected order is the default list exactly reversed, since the seeded rows arrive
        // newest first.
        clickText(tree, "最早在前"); // sort: the loaded rows by TIME, ascending
        assertEquals("国庆放假通知|2026-09-28 09:00  未读|年度体检安排|2026-11-02 10:30  未读|"
                + "研发部周会改期|2026-12-07 08:45  未读|销售季度总结|2026-12-10 16:20  未读|", rows(list(tree, R.id.ct_field_cvtlist)));
    }

    @Test
    public void theAuthorButtonPicksAnAuthorWhoseNoticesTheListShows() throws Exception {
        CvtActivity tree = open(login("zhangsan", "123456"), NOTICES, CvtActivity.class);
        shows(tree, "销售季度总结");
        clickText(tree, "作者："); // selectitem: the authors the server lists with the rows
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists the three authors in the server's order; item 1 below is the second of
        // them.
        assertEquals("赵六|张三|李四|", rows(pick.getListView()));
        shadowOf(pick).clickOnItem(1); // its clickTargetView reloads the tree for the picked author
        waitFor("the author's notices", () -> !screenText(tree).contains("销售季度总结"));
        assertEquals("研发部周会改期|2026-12-07 08:45  未读|", rows(list(tree, R.id.ct_field_cvtlist)));
        assertTrue(screenText(tree).contains("作者：张三|"));

        type(tree, R.id.search, "没有这条");
        clickText(tree, "搜索");
        // A search that matches nothing empties the list, which leaves the author button nothing
        // to offer.
        waitFor("no rows", () -> rows(list(tree, R.id.ct_field_cvtlist)).isEmpty());
        clickText(tree, "作者："); // no author to pick: the hint instead of the dialog
        assertEquals("没有可选的作者", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeAddedOnTheNewNoticeFormShowsInTheListThatWatchesForIt() throws Exception {
        MainActivity main = login("zhaoliu", "123456");
        // gotoURL returns true once it has started the screen. The controller is built by hand
        // instead of through open, so the test can pause and resume the list as the system would
        // while the form covers it.
        assertTrue(AppUrlManager.gotoURL(main, null, NOTICES));
        ActivityController<CvtActivity> screen = Robolectric.buildActivity(CvtActivity.class, shadowOf(main).getNextStartedActivity());
        CvtActivity tree = show(screen);
        shows(tree, "销售季度总结");
        clickText(tree, "新通知");
        CtActivity form = follow(tree, CtActivity.class);
        // The list is paused here and resumed only after the form has closed, so its watch on the
        // changed parameter fires on resume.
        screen.pause();
        try {
            type(form, R.id.title_edt, "消防演练");
            clickText(form, "发布"); // alert: asks, and its OK clicks the cvadd view
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定发布这条通知吗？", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Only the title is filled, so the server refuses. The wait needs a dialog other than
            // the question just answered, whose message is the refusal.
            waitFor("the server's refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != ask
                    && "请填写通知的标题和内容".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

            type(form, R.id.content, "周三下午三点全员参加。");
            clickText(form, "发布");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the form closed", form::isFinishing); // stored: setgparamvalue NOTICES_CHANGED, then return
            screen.resume(); // the list's watch on ${GPARAM[NOTICES_CHANGED]} sees it changed and loads the list again
            waitFor("the new notice", () -> rows(list(tree, R.id.ct_field_cvtlist)).contains("消防演练|"));
            // Five rows: the four seeded notices plus the one just added.
            assertEquals(5, list(tree, R.id.ct_field_cvtlist).getAdapter().getCount());
        } finally {
            // A fresh server replaces the one holding the added notice; this sits in finally so it
            // also happens when an assertion fails.
            server.stop(); // the other tests list the seeded notices
            server = StubServer.start(0);
        }
    }

    @Test
    public void aCtScreenOpensItsLayoutAndRunsItsInitCommand() {
        MainActivity main = login("zhangsan", "123456");
        CtActivity screen = open(main, "act://CtActivity/?layout=cv_act_notice&title=通知"
                + "&initcmd=cmd%3A%2F%2Fcvpost%2F%3FcvId%3D620101%26itemId%3D1%26ctAction%3DView", CtActivity.class);
        assertTrue(shows(screen, "10月1日至7日放假").startsWith("通知|赵六  2026-09-28 09:00  未读|"));
        // no view has the focus: the window's keyboard is hidden all the same
        open(main, "act://CtActivity/?layout=cv_act_notice&title=通知&initcmd=cmd%3A%2F%2Fhidekeyboard%2F", CtActivity.class);
    }

    @Test
    public void errorsOfTheServerAndTheNetworkShowAnAlertAndASessionThatNeedsLoginOpensTheLogin() throws Exception {
        // The login screen gets the stub server's URL but logs nobody in, so the tree opened from
        // it has no session.
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl())));
        CvtActivity tree = open(login, NOTICES, CvtActivity.class); // no session yet
        waitFor("the login screen", () -> tree.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
        assertEquals("未登录或登录已超时，请先登录", ShadowToast.getTextOfLatestToast());

        MainActivity main = login("zhangsan", "123456");
        // No tree with cvtId=1 exists on the server, which answers with an error; its alert's OK
        // closes the screen.
        CvtActivity missing = open(main, "act://CvtActivity/?cvtId=1", CvtActivity.class);
        waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视图树不存在：cvtId=1", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runHost();
        assertTrue(missing.isFinishing());

        CvtActivity tree2 = open(main, NOTICES, CvtActivity.class);
        shows(tree2, "销售季度总结");
        // Keeps the running server under its own name before stopping it; finally replaces the
        // field with a new server even if the waits fail.
        StubServer up = server;
        up.stop(); // the network is gone: the tree still opens from its cache, a search fails
        try {
            CvtActivity cached = open(main, NOTICES, CvtActivity.class);
            shows(cached, "销售季度总结");
            // Searching with whatever the box holds still needs the server, so it fails where the
            // cached tree did not.
            clickText(cached, "搜索");
            waitFor("the network error", () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                    .startsWith("网络错误"));
        } finally {
            server = StubServer.start(0);
        }
    }
}
