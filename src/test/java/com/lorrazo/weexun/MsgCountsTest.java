package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.stubserver.StubServer;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.fetch.HttpHelper;
import com.lorrazo.weexun.ui.AllMsgActivity;
import com.lorrazo.weexun.ui.GroupContentActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MsgIndexActivity;
import com.lorrazo.weexun.ui.RelateToMeActivity;
import com.lorrazo.weexun.ui.SearchListActivity;
import com.lorrazo.weexun.ui.SentToMeActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * On a server of its own: these tests change what the server holds (what a user has read, lists
 * grown past a page of 20), which other test classes read.
 */
public class MsgCountsTest extends AppTestCase {
    static StubServer seeded;

    /** Sends the request to the server as the user logged in on the app. */
    static void post(String path, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        HttpHelper.postForm(server.baseUrl() + path, m, "UTF-8");
    }

    /**
     * zhangsan sends lisi 21 topic posts in the sales group and comments 21 times on lisi's post.
     * Every post to lisi in this class has a topic: topicSearchLoadsMore taps the newest one's.
     */
    static void seed() {
        if (seeded != server) {
            login("zhangsan", "123456");
            for (int i = 0; i < 21; i++) {
                post("/wx_main.nx", "t", 1, "content", "第" + i + "条 #周报#", "s", "2:0,2:3");
                post("/wx_main.nx", "t", 1, "type", 5, "pId", 2, "content", "评论" + i);
            }
            seeded = server;
        }
    }

    /** Scrolls to the list's load-more footer and taps it; returns the rows the list had. */
    static int tapFooter(Activity a, int listId) {
        ListView l = MsgJobsTest.list(a, listId);
        waitFor("a full page", () -> l.getCount() > 21);
        int n = l.getCount() - 1;
        l.setSelection(n);
        waitFor("the footer shown", () -> l.getLastVisiblePosition() == n);
        l.performItemClick(l.getChildAt(n - l.getFirstVisiblePosition()), n, l.getAdapter().getItemId(n));
        return n + 1;
    }

    /** Taps the load-more footer and waits for the older rows under those shown (not the first page again). */
    static void loadMore(Activity a, int listId) {
        ListView l = MsgJobsTest.list(a, listId);
        int shown = tapFooter(a, listId);
        waitFor("the older rows", () -> l.getCount() > shown);
        assertTrue(((Talk) MsgJobsTest.rowAt(l, shown - 1)).getId() != ((Talk) MsgJobsTest.rowAt(l, 1)).getId());
    }

    /** Opens the row of lisi's message tab, with second pages. */
    static <T extends Activity> T open(int row, Class<T> screen) {
        seed();
        return open(MsgJobsTest.msgTab("lisi"), row, screen);
    }

    static <T extends Activity> T open(MsgIndexActivity index, int row, Class<T> screen) {
        MsgJobsTest.tapRow(index, R.id.msg_index_lv, row);
        return follow(index, screen);
    }

    @Test
    public void allMessagesLoadOlder() {
        loadMore(open(1, AllMsgActivity.class), R.id.list_weixun);
    }

    @Test
    public void sentToMeLoadsMore() {
        loadMore(open(2, SentToMeActivity.class), R.id.list_tjweixun);
    }

    @Test
    public void relateToMeLoadsMore() {
        loadMore(open(3, RelateToMeActivity.class), R.id.list_tjweixun);
    }

    @Test
    public void groupLoadsMore() {
        loadMore(open(4, GroupContentActivity.class), R.id.group_contents);
    }

    @Test
    public void messageCentreLoadsMore() {
        seed();
        Activity centre = MsgJobsTest.centre(login("lisi", "123456"));
        loadMore(centre, R.id.list_tjweixun);
        click(centre, R.id.btn_pl); // the comments tab: its own list and paging
        loadMore(centre, R.id.list_tjweixun);
    }

    @Test
    public void topicSearchLoadsMore() {
        AllMsgActivity all = open(1, AllMsgActivity.class);
        MsgJobsTest.tapLink(MsgJobsTest.list(all, R.id.list_weixun));
        loadMore(follow(all, SearchListActivity.class), R.id.searchlistview);
    }

    @Test
    public void offlineLoadMoreSaysSo() {
        seed();
        MsgIndexActivity index = MsgJobsTest.msgTab("lisi");
        Activity all = open(index, 1, AllMsgActivity.class), group = open(index, 4, GroupContentActivity.class);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Activity a : new Activity[] {all, group}) {
            ShadowToast.reset();
            tapFooter(a, a == all ? R.id.list_weixun : R.id.group_contents);
            assertEquals(app().getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pullToRefreshShowsANewPostInAllMessagesAndTheGroup() {
        MsgIndexActivity index = MsgJobsTest.msgTab("wangwu");
        ListView all = MsgJobsTest.list(open(index, 1, AllMsgActivity.class), R.id.list_weixun);
        ListView group = MsgJobsTest.list(open(index, 4, GroupContentActivity.class), R.id.group_contents);
        waitFor("both lists", () -> MsgJobsTest.rowAt(all, 1) instanceof Talk && MsgJobsTest.rowAt(group, 1) instanceof Talk);
        post("/wx_main.nx", "t", 1, "content", "刚发的", "s", "1:3");
        for (ListView l : new ListView[] {all, group}) {
            ((PullToRefreshListView) l).startRefresh();
            waitFor("the new post", () -> MsgJobsTest.shows(l, 1, "刚发的"));
        }
    }

    @Test
    public void pullToRefreshShowsWhatWasSentToMeSinceOpening() {
        seed();
        MainActivity main = login("lisi", "123456");
        ListView centre = MsgJobsTest.list(MsgJobsTest.centre(main), R.id.list_tjweixun);
        click(main, R.id.rd_msg);
        MsgIndexActivity index = (MsgIndexActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView sent = MsgJobsTest.list(open(index, 2, SentToMeActivity.class), R.id.list_tjweixun);
        ListView relate = MsgJobsTest.list(open(index, 3, RelateToMeActivity.class), R.id.list_tjweixun);
        ListView[] lists = {sent, relate, centre};
        for (ListView l : lists) waitFor("the list", () -> MsgJobsTest.rowAt(l, 1) instanceof Talk);
        login("zhangsan", "123456");
        post("/wx_main.nx", "t", 1, "content", "新发给李四 #周报#", "s", "2:0");
        post("/wx_main.nx", "t", 1, "type", 5, "pId", 2, "content", "新发给李四的评论");
        login("lisi", "123456");
        for (ListView l : lists) {
            ((PullToRefreshListView) l).startRefresh();
            waitFor("the new post", () -> MsgJobsTest.shows(l, 1, "新发给李四"));
        }
    }

    @Test
    public void groupWithUnreadPostsComesFirst() {
        login("lisi", "123456");
        for (int i = 0; i < 2; i++) post("/wx_main.nx", "t", 1, "content", "销售群的新消息 #周报#", "s", "2:3"); // wangwu's refresh test adds one to the other group
        ListView l = MsgJobsTest.list(MsgJobsTest.msgTab("zhangsan"), R.id.msg_index_lv);
        waitFor("the unread group first", () -> {
            Rules first = (Rules) MsgJobsTest.rowAt(l, 4);
            return first.getName().equals("销售群") && first.getNum() > 0;
        });
    }

    @Test
    public void pullToRefreshListsANewGroup() {
        MsgIndexActivity index = MsgJobsTest.msgTab("zhangsan");
        post("/wx_group.nx", "action", "saveGroup", "name", "新建的群");
        ListView l = MsgJobsTest.list(index, R.id.msg_index_lv);
        ((PullToRefreshListView) l).startRefresh();
        waitFor("the new group", () -> rows(l).contains("新建的群"));
    }

    @Test
    public void unreadCountShowsOnTheRowAndClearsWhenOpened() {
        MainActivity main = login("zhangsan", "123456");
        waitFor("the message badge", () -> main.findViewById(R.id.text_msg).getVisibility() == View.VISIBLE);
        click(main, R.id.rd_msg);
        MsgIndexActivity index = (MsgIndexActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(((Rules) MsgJobsTest.rowAt(MsgJobsTest.list(index, R.id.msg_index_lv), 2)).getNum() > 0);
        MsgJobsTest.tapRow(index, R.id.msg_index_lv, 2);
        assertTrue(shadowOf(index).getNextStartedActivity().getBooleanExtra("refresh", false));
        assertEquals(0, ContentUtils.getNoticeNum0());
        waitFor("the row's count pushed", () -> ((Rules) MsgJobsTest.rowAt(MsgJobsTest.list(index, R.id.msg_index_lv), 2)).getNum() == 0);
    }
}
