package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import com.lorrazo.weexun.common.TalkDraftManager;
import android.net.ConnectivityManager;
import android.view.View;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.ui.GroupCreateActivity;
import com.lorrazo.weexun.ui.GroupEditActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import org.robolectric.shadows.ShadowToast;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.ui.AllMsgActivity;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.GroupContentActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.MsgActivity;
import com.lorrazo.weexun.ui.MsgIndexActivity;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.RelateToMeActivity;
import com.lorrazo.weexun.ui.SearchListActivity;
import com.lorrazo.weexun.ui.SentToMeActivity;
import org.junit.Test;

public class MsgJobsTest extends AppTestCase {

    static MsgIndexActivity msgTab(String user) {
        MainActivity main = login(user, "123456");
        click(main, R.id.rd_msg);
        MsgIndexActivity index = (MsgIndexActivity) main.getLocalActivityManager().getCurrentActivity();
        waitFor("the groups", () -> rowAt(list(index, R.id.msg_index_lv), 4) != null);
        return index;
    }

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    static Object rowAt(ListView list, int position) {
        try {
            return list.getItemAtPosition(position);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the list's row at that position shows the text. */
    static boolean shows(ListView list, int position, String text) {
        if (list.getCount() <= position) {
            return false;
        }
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        list.getAdapter().getView(position, null, list).findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Waits for the list's rows, then taps the row at that position (the header is row 0). */
    static void tapRow(Activity activity, int listId, int position) {
        ListView list = list(activity, listId);
        waitFor("row " + position, () -> rowAt(list, position) != null);
        list.performItemClick(null, position, 0);
        runHost();
    }

    /** Opens the message centre from the OA tab's "sent to me" row. */
    static MsgActivity centre(MainActivity main) {
        click(main, R.id.rd_more);
        Activity oaHome = main.getLocalActivityManager().getCurrentActivity();
        tapRow(oaHome, R.id.list_weixun, 4);
        return follow(oaHome, MsgActivity.class);
    }

    /** Waits for the list's first row and taps the first link in its text. */
    static void tapLink(ListView list) {
        waitFor("the first row", () -> rowAt(list, 1) instanceof Talk);
        TextView content = list.getAdapter().getView(1, null, list).findViewById(R.id.i_itemContent);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
    }

    @Test
    public void sentToMeListsTalksAndOpensOne() {
        MsgIndexActivity index = msgTab("zhangsan");
        tapRow(index, R.id.msg_index_lv, 2);
        SentToMeActivity sent = follow(index, SentToMeActivity.class);
        tapRow(sent, R.id.list_tjweixun, 1);
        follow(sent, ContentActivity.class);
    }

    @Test
    public void relateToMeListsComments() {
        MsgIndexActivity index = msgTab("lisi");
        tapRow(index, R.id.msg_index_lv, 3);
        RelateToMeActivity relate = follow(index, RelateToMeActivity.class);
        tapRow(relate, R.id.list_tjweixun, 1);
        assertTrue(rows(list(relate, R.id.list_tjweixun)).contains("|辛苦了，继续跟进|")); // a comment, not "转发消息:"
        follow(relate, ContentActivity.class);
    }

    @Test
    public void allMessagesListTalksOpensOneWritesAndShowsThePendingDraftOnTop() {
        MsgIndexActivity index = msgTab("lisi");
        tapRow(index, R.id.msg_index_lv, 1);
        AllMsgActivity all = follow(index, AllMsgActivity.class);
        tapRow(all, R.id.list_weixun, 1);
        follow(all, ContentActivity.class);
        click(all, R.id.btn_write);
        WriteNewActivity w = follow(all, WriteNewActivity.class);
        type(w, R.id.etBlog, "还没发出的草稿");
        ComposeJobsTest.pressBack(w);
        ComposeJobsTest.dialogButton(DialogInterface.BUTTON_POSITIVE);
        tapRow(index, R.id.msg_index_lv, 1);
        ListView list = list(follow(index, AllMsgActivity.class), R.id.list_weixun);
        waitFor("the draft on top", () -> shows(list, 1, "还没发出的草稿"));
        TalkDraftManager.getDrafts().clear(); // drafts outlive the test in this JVM
    }

    @Test
    public void groupShowsItsPosts() {
        MsgIndexActivity index = msgTab("wangwu");
        tapRow(index, R.id.msg_index_lv, 4);
        GroupContentActivity group = follow(index, GroupContentActivity.class);
        tapRow(group, R.id.group_contents, 1);
        follow(group, ContentActivity.class);
    }

    @Test
    public void messageCentreFromOaHomeShowsSentToMeThenAllAndSettings() {
        MsgActivity centre = centre(login("zhangsan", "123456"));
        tapRow(centre, R.id.list_tjweixun, 1);
        follow(centre, ContentActivity.class);
        click(centre, R.id.btn_all);
        waitFor("all talks", () -> rowAt(list(centre, R.id.list_tjweixun), 3) instanceof Talk);
        click(centre, R.id.btn_more);
        follow(centre, MoreActivity.class);
        click(centre, R.id.btn_zan);
        assertEquals("接口还没准备好", ShadowToast.getTextOfLatestToast());
        click(centre, R.id.btn_fanhui);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void theCentreFetchesWhatANewNoticeAnnounces() {
        centre(login("lisi", "123456"));
        waitFor("the cached list", () -> MyApp.getCacheList("tj_data") != null);
        login("zhangsan", "123456");
        MsgCountsTest.post("/wx_main.nx", "t", 1, "content", "刚发来的通知", "s", "2:0,2:3");
        MainActivity main = login("lisi", "123456");
        waitFor("the notice", () -> ContentUtils.getNoticeNum0() > 0);
        ListView list = list(centre(main), R.id.list_tjweixun); // the cache is younger than an hour
        waitFor("the new post", () -> shows(list, 1, "刚发来的通知"));
    }

    @Test
    public void atNameInAPostListsThatPersonsPostsAndLoadsMore() {
        MsgIndexActivity index = msgTab("zhangsan");
        for (int i = 0; i < 21; i++) MsgCountsTest.post("/wx_main.nx", "t", 1, "content", "自己看的" + i, "s", "1:0");
        tapRow(index, R.id.msg_index_lv, 2);
        SentToMeActivity sent = follow(index, SentToMeActivity.class);
        tapLink(list(sent, R.id.list_tjweixun));
        MsgCountsTest.loadMore(follow(sent, SearchListActivity.class), R.id.searchlistview);
    }

    @Test
    public void onlyAdminsCreateGroups() {
        assertEquals(View.GONE, msgTab("lisi").findViewById(R.id.btn_create_group).getVisibility());
        MsgIndexActivity index = msgTab("zhangsan");
        click(index, R.id.btn_create_group);
        follow(index, GroupCreateActivity.class);
    }

    @Test
    public void shortListHasNoMorePagesAndOfflineRefreshSaysSo() {
        MsgIndexActivity index = msgTab("zhangsan");
        tapRow(index, R.id.msg_index_lv, 2);
        SentToMeActivity sent = follow(index, SentToMeActivity.class);
        ListView list = list(sent, R.id.list_tjweixun);
        waitFor("the post", () -> rowAt(list, 1) instanceof Talk);
        list.performItemClick(null, list.getCount() - 1, -1);
        assertEquals(app().getString(R.string.no_more_message), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((PullToRefreshListView) list).startRefresh();
        assertEquals(app().getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupWritesToItselfAndOpensItsSettings() {
        MsgIndexActivity index = msgTab("wangwu");
        tapRow(index, R.id.msg_index_lv, 4);
        GroupContentActivity group = follow(index, GroupContentActivity.class);
        click(group, R.id.rd_write);
        assertEquals("1", follow(group, WriteNewActivity.class).getIntent().getStringExtra("gid"));
        click(group, R.id.btn_refresh);
        follow(group, GroupEditActivity.class);
    }

    @Test
    public void topicInAPostListsThePostsOfThatTopic() {
        MsgIndexActivity index = msgTab("lisi");
        tapRow(index, R.id.msg_index_lv, 1);
        AllMsgActivity all = follow(index, AllMsgActivity.class);
        ListView list = list(all, R.id.list_weixun);
        waitFor("the intro post", () -> shows(list, 1, "#简介#"));
        tapLink(list);
        SearchListActivity search = follow(all, SearchListActivity.class);
        waitFor("the topic's posts", () -> shows(list(search, R.id.searchlistview), 1, "赵六"));
    }

    @Test
    public void messageCentreCommentsOpenTheirPostAndOrderedTabLists() {
        MsgActivity centre = centre(login("lisi", "123456"));
        click(centre, R.id.btn_pl);
        ListView list = list(centre, R.id.list_tjweixun);
        waitFor("the comment", () -> shows(list, 1, "继续跟进"));
        tapRow(centre, R.id.list_tjweixun, 1);
        follow(centre, ContentActivity.class);
        click(centre, R.id.btn_paixu);
        waitFor("ordered posts", () -> shows(list, 1, "赵六"));
    }
}
