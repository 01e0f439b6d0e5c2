/*
 * Tests the More tab and the screens it leads to: logout, switching, adding and deleting accounts,
 * the SMS password reset, the password change, update downloads, favourites and knowledge lists
 * with refresh and paging, search by topic or by person, and the fallback server address. more()
 * logs a user in, clicks the rd_set radio and takes MainActivity's current local activity. confirm
 * checks the latest dialog's title and taps its sure button. get and served query the server
 * directly through java.net.http, apart from the app's own cookies, to tell which sessions are
 * still alive. Each step that starts background work is followed by waitFor on a toast, a
 * visibility, a started intent or isFinishing. The stubserver.apk system property is set only
 * inside try blocks and cleared in finally.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.Account;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.datatype.OaHomeItem;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.AboutActivity;
import com.lorrazo.weexun.ui.AlterPasswordActivity;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.oa.TypeQcentActivity;
import com.lorrazo.weexun.ui.HelpGuideActivity;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;
import com.lorrazo.weexun.ui.KnowledgeBaseActivity;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.ResetPasswordActivity;
import com.lorrazo.weexun.ui.SearchActivity;
import com.lorrazo.weexun.ui.SearchListActivity;
import com.lorrazo.weexun.ui.SwitchAccountActivity;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More (the main screen's rd_set tab): its rows, accounts and passwords. */
public class MoreJobsTest extends AppTestCase {
    static {
        // Android's SecurityManager checks nothing; the JVM's (MoreActivity.deleteRecursively) would
        Policy.setPolicy(new Policy() {
            // implies grants every permission to every protection domain, so file deletion under
            // the JVM's policy checks is not refused.
            @Override
            public boolean implies(ProtectionDomain domain, Permission permission) {
                return true;
            }
        });
    }

    /**
     * Logs in with the shared test password, switches to the More tab, and casts the tab's current
     * local activity.
     */
    private static MoreActivity more(String user) {
        MainActivity main = login(user, "123456");
        click(main, R.id.rd_set);
        return (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    private static void confirm(String title) {
        // Takes the most recent dialog, checks that its txt_title matches, then taps btn_sure and
        // lets the host run the confirmed action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        runHost();
    }

    /** A request to the server as another device sends it (no cookies but the one given). */
    private static java.net.http.HttpResponse<String> get(String path, String cookie) {
        // HttpClient.newHttpClient has no cookie handler, so the request carries only the Cookie
        // header given here. Passing null sends no cookie at all.
        java.net.http.HttpRequest.Builder b = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + path));
        if (cookie != null) b.header("Cookie", cookie);
        try {
            return java.net.http.HttpClient.newHttpClient().send(b.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        } catch (Exception e) {
            // Wraps the checked IO and interrupt exceptions, so callers can use this inside
            // lambdas and loops.
            throw new IllegalStateException(e);
        }
    }

    /** Whether the server still serves the session of that cookie (no login timeout). */
    private static boolean served(String cookie) {
        // A session counts as served when the t=2 main request's body has no quoted timeout key. A
        // live cookie gives true, and an ended one gives false.
        return !get("/wx_main.nx?t=2", cookie).body().contains("\"timeout\"");
    }

    @Test
    public void headerAndLogout() {
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 19; i++) // zhangsan is logged in elsewhere too
            others.add(get("/wx_login.nx?username=zhangsan&password=123456", null).headers().firstValue("Set-Cookie").get().split(";")[0]);
        MoreActivity more = more("zhangsan");
        // The app's own cookie is read after its login, so the test can later check that logout
        // ends this session alone.
        String mine = com.lorrazo.weexun.fetch.HttpHelper.getCookieString();
        assertEquals("张三", ((TextView) more.findViewById(R.id.person_name)).getText().toString());
        click(more, R.id.logout);
        confirm("退出登录");
        LoginActivity login = follow(more, LoginActivity.class);
        // After logout the login screen's username field is empty.
        assertEquals("", ((TextView) login.findViewById(R.id.login_username)).getText().toString());
        waitFor("this session to end", () -> !served(mine));
        // All nineteen sessions made outside the app must still be served after the app's session
        // ends.
        for (String other : others) assertTrue(served(other)); // the other devices stay logged in
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Account account = (Account) list.getAdapter().getItem(i);
            // Matches the name and accepts an account with no service URL or one for this server,
            // so same-named accounts saved for other servers are skipped.
            if (name.equals(account.getName()) && (account.getServiceUrl() == null || account.getServiceUrl().equals(server.baseUrl()))) {
                return i;
            }
        }
        // -1 means no such row; deleteAccounts asserts it after a deletion.
        return -1;
    }

    private static SwitchAccountActivity accounts(String otherUser) {
        // Logging the other user in and finishing that main screen leaves the account in the saved
        // list before the test logs in as the first user.
        login(otherUser, "123456").finish();
        MoreActivity more = more("zhangsan");
        click(more, R.id.switchAccount);
        return follow(more, SwitchAccountActivity.class);
    }

    @Test
    public void switchAccount() {
        SwitchAccountActivity accounts = accounts("lisi");
        ListView list = accounts.findViewById(R.id.account_lv);
        shadowOf(list).performItemClick(row(list, "lisi"));
        confirm("切换账户");
        LoginActivity login = follow(accounts, LoginActivity.class);
        // Idling the main looper for 500 ms lets the login screen's delayed automatic login fire.
        // The wait then lasts until it starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its automatic login
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        // User id 2 shows that the switched-to account, not the first one, is now logged in.
        assertEquals(2, MyApp.getInstance().getUserId());
    }

    @Test
    public void addAccount() {
        SwitchAccountActivity accounts = accounts("lisi");
        ListView list = accounts.findViewById(R.id.account_lv);
        // Looks up the add-account entry by its display name; it is matched by the same
        // name-and-server rule as real accounts.
        shadowOf(list).performItemClick(row(list, "添加账号"));
        confirm("添加账户");
        LoginActivity login = follow(accounts, LoginActivity.class);
        assertEquals("", ((TextView) login.findViewById(R.id.login_username)).getText().toString());
    }

    @Test
    public void deleteAccounts() {
        SwitchAccountActivity accounts = accounts("lisi");
        ListView list = accounts.findViewById(R.id.account_lv);
        int lisi = row(list, "lisi");
        // Calls the long-click listener directly, with no view and with the position also given as
        // the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, lisi, lisi);
        confirm("删除账号");
        assertEquals(-1, row(list, "lisi"));
        // The More tab is fetched again through MainServices, since this test reached the account
        // list from inside it.
        MoreActivity more = (MoreActivity) MainServices.getMainActivity().getLocalActivityManager().getCurrentActivity();
        click(more, R.id.deleteAccount);
        confirm("删除登录信息");
        assertTrue(more.isFinishing());
        // The default of true makes a missing memouser key fail the check, so it must be stored as
        // false.
        assertFalse(app().getSharedPreferences("user_info", 0).getBoolean("memouser", true));
        for (Object account : AccountManager.getAccounts()) {
            // No saved account may still pair the first user with this server's URL.
            assertFalse("zhangsan".equals(((Account) account).getName()) && server.baseUrl().equals(((Account) account).getServiceUrl()));
        }
    }

    @Test
    public void resetPasswordBySms() {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl());
        // Opens the login screen directly, with serviceurl pointing at this server, with no prior
        // login.
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class, intent));
        click(login, R.id.reset_password_tv);
        ResetPasswordActivity reset = follow(login, ResetPasswordActivity.class);
        click(reset, R.id.sent_code_btn);
        // Sending a code with no phone number is refused locally with a toast, at once.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.phone_num_et, "13800000004");
        click(reset, R.id.sent_code_btn);
        // Waits both for the server to hold a code for that user and for the sent toast, since the
        // two arrive separately.
        waitFor("the code", () -> server.smsCode("zhaoliu") != null && "短信已经发送".equals(ShadowToast.getTextOfLatestToast()));
        click(reset, R.id.ok_btn);
        // Each click reports only the first failed check, in this order: new password,
        // confirmation, match, SMS code.
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.new_password_et, "abc123");
        click(reset, R.id.ok_btn);
        assertEquals("确定新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.again_password_et, "abc12");
        click(reset, R.id.ok_btn);
        assertEquals("重复密码不正确", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.again_password_et, "abc123");
        click(reset, R.id.ok_btn);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.code_et, server.smsCode("zhaoliu"));
        click(reset, R.id.ok_btn);
        waitFor("the reset", reset::isFinishing);
        // Logging in with the new password proves the reset reached the server.
        login("zhaoliu", "abc123");
    }

    @Test
    public void alterPassword() {
        MoreActivity more = more("wangwu");
        click(more, R.id.alter_password);
        AlterPasswordActivity alter = follow(more, AlterPasswordActivity.class);
        click(alter, R.id.alter_btn);
        assertEquals("当前密码不能为空", ShadowToast.getTextOfLatestToast());
        type(alter, R.id.present_password_et, "000000");
        click(alter, R.id.alter_btn);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(alter, R.id.new_password_et, "654321");
        click(alter, R.id.alter_btn);
        assertEquals("确定新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(alter, R.id.again_password_et, "654320");
        click(alter, R.id.alter_btn);
        assertEquals("重复密码不正确", ShadowToast.getTextOfLatestToast());
        type(alter, R.id.again_password_et, "654321");
        click(alter, R.id.alter_btn);
        // A wrong current password passes the local checks but is refused by the server, and the
        // screen stays open.
        waitFor("the server's refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alter.isFinishing());
        type(alter, R.id.present_password_et, "123456");
        click(alter, R.id.alter_btn);
        waitFor("the change", alter::isFinishing);
        login("wangwu", "654321");
    }

    @Test
    public void updateDownloads() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        // Writes 5000 zero bytes, so the installed file's length can prove that the whole file was
        // downloaded.
        Files.write(apk.toPath(), new byte[5000]);
        System.setProperty("stubserver.apk", apk.getPath());
        try {
            MoreActivity more = more("zhangsan");
            click(more, R.id.checkVersion);
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "示例更新说明".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the installer", () -> {
                // Only peeks, so the intent stays queued for the next line to consume and read.
                Intent next = shadowOf(app()).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            // The ACTION_VIEW intent's data path is the downloaded file handed to the installer.
            String installed = shadowOf(app()).getNextStartedActivity().getData().getPath();
            assertEquals(5000, new File(installed).length());
            click(more, R.id.checkVersion);
            // The second check must show the dialog again, so the positive click below reaches a
            // dialog that is showing.
            waitFor("the update dialog again", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && "示例更新说明".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            apk.delete(); // gone from the server meanwhile: the download fails, and says so
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载升级文件出错"));
        } finally {
            System.clearProperty("stubserver.apk");
        }
    }

    private static String visibleRows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Collects the texts of every position the adapter reports. A missing adapter yields
            // an empty list's string.
            AppStart.collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts.toString();
    }

    @Test
    public void favouritesListAndRefresh() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_more);
        Activity oa = main.getLocalActivityManager().getCurrentActivity();
        ListView items = oa.findViewById(R.id.list_weixun);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            // Clicks each home item of type oahome_collect, which opens the favourites screen.
            if (item instanceof OaHomeItem && "oahome_collect".equals(((OaHomeItem) item).getType())) {
                shadowOf(items).performItemClick(i);
            }
        }
        TypeQcentActivity favourites = follow(oa, TypeQcentActivity.class);
        PullToRefreshListView list = favourites.findViewById(R.id.list_weixun);
        // Favourites must show one talk and lack another, which proves it isn't the all-talks
        // feed.
        waitFor("favourites", () -> visibleRows(list).contains("欢迎大家使用") && !visibleRows(list).contains("本周拜访"));
        list.startRefresh();
        // The refresh may report either no new messages or success, depending on what the server
        // returns.
        waitFor("the refresh", () -> favourites.getString(R.string.no_new_message).equals(ShadowToast.getTextOfLatestToast())
                || favourites.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleRows(list).contains("欢迎大家使用"));
        // The first data row sits right after the header views, so getHeaderViewsCount is its
        // position.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(((Talk) open.getSerializableExtra("talk")).getContent().startsWith("欢迎大家使用"));
    }

    @Test
    public void knowledgeBaseTab() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_friendhome); // the tab's radio is hidden in this build; its listener switches
        KnowledgeBaseActivity knowledge = (KnowledgeBaseActivity) main.getLocalActivityManager().getCurrentActivity();
        PullToRefreshListView list = knowledge.findViewById(R.id.list_weixun);
        shadowOf(list).performItemClick(list.getHeaderViewsCount()); // the "my favourites" row
        waitFor("favourites", () -> visibleRows(list).contains("欢迎大家使用"));
        list.startRefresh();
        waitFor("the refresh", () -> knowledge.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SearchActivity search(MoreActivity more) {
        click(more, R.id.searchQcent); // the row shows in builds without enable_voa
        SearchActivity search = follow(more, SearchActivity.class);
        // The organisation list lives in the search screen's embedded local activity. Its adapter
        // is set only after loading, hence the wait.
        ListView people = search.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().findViewById(R.id.orgview_list);
        waitFor("the organisation", () -> people.getAdapter() != null);
        return search;
    }

    @Test
    public void searchByTopic() {
        MoreActivity more = more("zhangsan");
        // Waits for the cached all_data_json before opening search, so the topic tree has data.
        waitFor("the topics", () -> MyApp.getCacheString("all_data_json") != null);
        SearchActivity search = search(more);
        click(search, R.id.btn_search);
        // Searching with nothing selected is refused with a toast, at once.
        assertEquals("没有选中任何项", ShadowToast.getTextOfLatestToast());
        click(search, R.id.btn_sxs);
        ListView topics = search.getLocalActivityManager().getCurrentActivity().findViewById(R.id.topics_list);
        TreeAdapter tree = (TreeAdapter) topics.getAdapter();
        for (int i = tree.getCount() - 1; i >= 0; i--) {
            // Goes from the bottom up, so rows inserted below a section that opens don't shift the
            // positions still to be clicked.
            shadowOf(topics).performItemClick(i); // opens every section
        }
        for (int i = 0; i < tree.getCount(); i++) {
            if ("简介".equals(((Node) tree.getItem(i)).getText())) {
                // Ticks the checkbox in a fresh view of every node with that text.
                tree.getView(i, null, topics).findViewById(R.id.chbSelect).performClick();
            }
        }
        click(search, R.id.btn_search);
        SearchListActivity results = follow(search, SearchListActivity.class);
        ListView list = results.findViewById(R.id.searchlistview);
        // Topic results must contain one talk and exclude another, so the filter must have been
        // applied.
        waitFor("the results", () -> visibleRows(list).contains("我是行政部赵六") && !visibleRows(list).contains("本周拜访"));
    }

    @Test
    public void searchByPerson() {
        MoreActivity more = more("zhangsan");
        SearchActivity search = search(more);
        ListView people = search.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().findViewById(R.id.orgview_list);
        TreeAdapter tree = (TreeAdapter) people.getAdapter();
        // getCount is read again on each pass, so children shown by an expansion are visited later
        // in the same loop. Row 0 is not examined.
        for (int i = 1; i < tree.getCount(); i++) {
            Node node = (Node) tree.getItem(i);
            if (!node.isLeaf() && !node.isExpanded()) {
                shadowOf(people).performItemClick(i);
            }
            if ("李四".equals(node.getText())) {
                tree.getView(i, null, people).findViewById(R.id.chbSelect).performClick();
            }
        }
        click(search, R.id.btn_search);
        ListView list = follow(search, SearchListActivity.class).findViewById(R.id.searchlistview);
        // Results filtered by person are the reverse of the topic case.
        waitFor("the results", () -> visibleRows(list).contains("本周拜访") && !visibleRows(list).contains("我是行政部赵六"));
    }

    @Test
    public void versionCacheHelpAndDrafts() {
        MoreActivity more = more("zhangsan");
        click(more, R.id.checkVersion);
        // With no update file offered, the version check reports that the app is up to date.
        waitFor("the version check", () -> "您当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        click(more, R.id.clearCache);
        confirm("清除缓存");
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        click(more, R.id.todraft);
        assertEquals("没有草稿", ShadowToast.getTextOfLatestToast());
        click(more, R.id.personalInf);
        // The personal info row starts KaoPingActivity directly through the application.
        assertEquals(KaoPingActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(more, R.id.help);
        HelpGuideActivity help = follow(more, HelpGuideActivity.class);
        ListView guides = help.findViewById(R.id.help_guide_lv);
        // The help list counts as loaded once its adapter has at least one row.
        waitFor("the guides", () -> guides.getAdapter() != null && guides.getAdapter().getCount() > 0);
    }

    /** Taps the list's load-more footer and waits for the page's answer (none left) to reach the screen. */
    private static void loadMore(ListView list) {
        // The footer is the adapter's last position. The click passes -1 as the id, not the
        // adapter's item id.
        int last = list.getAdapter().getCount() - 1;
        android.view.View footer = list.getAdapter().getView(last, null, list);
        list.performItemClick(footer, last, -1);
        android.view.View progress = footer.findViewById(R.id.click_to_refresh_progress);
        // The footer shows its progress bar at once. When the bar is gone again the page has
        // answered, and the toast then says no more messages.
        assertEquals(android.view.View.VISIBLE, progress.getVisibility());
        waitFor("the next page", () -> progress.getVisibility() == android.view.View.GONE);
        assertEquals(app().getString(R.string.no_more_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knowledgeBaseLoadMore() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_friendhome);
        KnowledgeBaseActivity knowledge = (KnowledgeBaseActivity) main.getLocalActivityManager().getCurrentActivity();
        PullToRefreshListView list = knowledge.findViewById(R.id.list_weixun);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        waitFor("favourites", () -> visibleRows(list).contains("欢迎大家使用"));
        loadMore(list);
        // The load-more step must leave the list intact, so the first data row still opens its
        // talk.
        shadowOf(list).performItemClick(list.getHeaderViewsCount()); // opens the talk
        Intent open = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(((Talk) open.getSerializableExtra("talk")).getContent().startsWith("欢迎大家使用"));
    }

    @Test
    public void favouritesLoadMore() {
        // Reuses OaJobsTest's OA tab helper to open the favourites screen by entry 5.
        TypeQcentActivity favourites = OaJobsTest.open(OaJobsTest.oaTab("zhangsan"), 5, TypeQcentActivity.class);
        ListView list = favourites.findViewById(R.id.list_weixun);
        waitFor("favourites", () -> visibleRows(list).contains("欢迎大家使用"));
        loadMore(list);
    }

    @Test
    public void updateLater() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        System.setProperty("stubserver.apk", apk.getPath());
        try {
            MoreActivity more = more("zhangsan");
            click(more, R.id.checkVersion);
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The negative button dismisses the dialog and starts no installer, as the next two
            // checks show.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            runHost();
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(null, shadowOf(app()).getNextStartedActivity());
        } finally {
            System.clearProperty("stubserver.apk");
        }
    }

    @Test
    public void emptyServerAddressTakesTheDefault() {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl());
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class, intent));
        click(login, R.id.btn_switch_service);
        com.lorrazo.weexun.ui.SwitchServiceActivity switcher = follow(login, com.lorrazo.weexun.ui.SwitchServiceActivity.class);
        // Saving with the address left empty makes the app fall back to getCommitSign. That value
        // becomes the base URL and is shown in the toast.
        click(switcher, R.id.save_btn);
        assertTrue(switcher.isFinishing());
        String fallback = com.lorrazo.weexun.common.WeiXunHelper.getCommitSign();
        assertEquals(fallback, com.lorrazo.weexun.common.WeiXunHelper.getBaseUrl());
        assertEquals("使用默认服务器地址:" + fallback, ShadowToast.getTextOfLatestToast());
    }

    /** Rows that enable_wizpi (all talks, favourites) or other builds (about) show. */
    @Test
    public void aboutAllTalksAndFavouritesRows() {
        MoreActivity more = more("zhangsan");
        // The about screen's back button finishes it.
        click(more, R.id.about_ly);
        AboutActivity about = follow(more, AboutActivity.class);
        click(about, R.id.btn_fanhui);
        assertTrue(about.isFinishing());
        click(more, R.id.myQcent);
        TypeQcentActivity all = follow(more, TypeQcentActivity.class);
        // The all-talks row opens TypeQcentActivity titled with all messages, and the wait must
        // find talks from more than one user.
        assertEquals("所有消息", ((TextView) all.findViewById(R.id.spinner_title)).getText().toString());
        ListView talks = all.findViewById(R.id.list_weixun);
        waitFor("all talks", () -> visibleRows(talks).contains("本周拜访") && visibleRows(talks).contains("研发组本周安排"));
        click(more, R.id.myCollect);
        assertEquals(2, shadowOf(more).getNextStartedActivity().getIntExtra("more_p", -1)); // the favourites tab
    }
}
