/*
 * Robolectric tests that drive the app's screens against the local stub server and check how the
 * app behaves when that server goes away or is replaced. The first test restarts the server so the
 * session is lost and expects the to-do list to fill again. The second checks that logins are
 * stored as accounts and that one can be removed. The third stops the server before a post so the
 * post ends up in that user's draft box. Tests that stop the server start it again on the same
 * port.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.lorrazo.stubserver.StubServer;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.datatype.Account;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.AcceptRulesActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.ShowDraftActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.ui.oa.SponsorMenuActivity;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TaskQueueTest extends AppTestCase {

    @Test
    public void lostSessionMakesTheAppLogInAgain() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = home.findViewById(R.id.list_weixun);
        waitFor("rules", () -> HomeJobsTest.rows(list).contains("待办"));
        waitFor("the session", () -> com.lorrazo.app.main.MyApp.getInstance().isLoggedIn());
        // the login's background requests (push registration) are done before the session is lost
        waitFor("push registered", () -> !"".equals(com.lorrazo.app.main.MyApp.getInstance().getAppParam("JPushReceiverTime", "")));
        // The port is kept so the restarted server answers at the same base URL the app already
        // uses.
        int port = server.port();
        server.stop();
        server = StubServer.start(port); // a restarted server knows no session
        HomeJobsTest.menu(home, R.id.spinner_my_daiban);
        click(home, R.id.btn_groups); // the header's right button refreshes the list from the server
        click(home, R.id.btn_groups);
        waitFor("to-do rows after logging in again", () -> HomeJobsTest.rows(list).contains("采购申请单-办公用品"));
    }

    /**
     * Keeps only accounts whose service URL is this stub server and adds "*" to the selected one;
     * after logging in as zhangsan and then lisi this gives [zhangsan, lisi*].
     */
    private static List<String> names(List accounts) {
        List<String> n = new ArrayList<>();
        for (Object o : accounts) {
            Account a = (Account) o;
            if (server.baseUrl().equals(a.getServiceUrl())) n.add(a.getName() + (a.isSelect() ? "*" : ""));
        }
        return n;
    }

    @Test
    public void loginsAreKeptAsAccountsAndLogoutDropsOne() {
        login("zhangsan", "123456");
        login("lisi", "123456");
        assertEquals(List.of("zhangsan", "lisi*"), names(AccountManager.getAccounts()));
        // The cached copy loaded with 181 and "accounts" must list the same accounts with the same
        // selection.
        assertEquals(names(AccountManager.getAccounts()), names((List) com.lorrazo.weexun.common.WeiXunHelper.loadCachedInfo(181, "accounts")));
        // Removing the account built from the current login (lisi) leaves zhangsan, and the
        // expected list marks no account as selected.
        AccountManager.removeAccount(AccountManager.buildCurrentAccount());
        assertEquals(List.of("zhangsan"), names(AccountManager.getAccounts()));
    }

    @Test
    public void postThatCannotBeSentLandsInTheUsersDraftBox() throws Exception {
        login("wangwu", "123456");
        SponsorMenuActivity menu = show(Robolectric.buildActivity(SponsorMenuActivity.class));
        click(menu, R.id.ll_sponsormenu_outer_journal);
        WriteNewActivity w = follow(menu, WriteNewActivity.class);
        type(w, R.id.etBlog, "草稿一则");
        click(w, R.id.layout_rules);
        // The started intent is captured before following it, so the rules screen's result code
        // and intent can be handed back to the writer with receiveResult.
        android.content.Intent pick = shadowOf(w).peekNextStartedActivity();
        AcceptRulesActivity rules = follow(w, AcceptRulesActivity.class);
        ListView rows = rules.findViewById(R.id.accepts_listview);
        waitFor("the receivers", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        shadowOf(rows).performItemClick(0);
        runHost();
        shadowOf(w).receiveResult(pick, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        // With the server stopped the send fails; the finally block restarts it on the same port
        // even if the wait times out, so later logins still reach a server.
        int port = server.port();
        server.stop();
        try {
            click(w, R.id.btn_postweixun);
            waitFor("the failed post in the drafts", () -> {
                List d = TalkDraftManager.getDrafts();
                // A draft only counts once the first stored draft carries sent flag 4.
                return d != null && !d.isEmpty() && ((Talk) d.get(0)).getSentFlag() == 4;
            });
        } finally {
            server = StubServer.start(port);
        }
        ShowDraftActivity box = show(Robolectric.buildActivity(ShowDraftActivity.class));
        ListView drafts = box.findViewById(R.id.show_draft_lv);
        assertEquals(1, drafts.getAdapter().getCount());
        assertTrue(((Talk) drafts.getAdapter().getItem(0)).getContent().contains("草稿一则"));
        // A different user's login must see no drafts, so the failed post stays with wangwu.
        login("zhaoliu", "123456");
        assertTrue(TalkDraftManager.getDrafts() == null || TalkDraftManager.getDrafts().isEmpty());
    }
}
