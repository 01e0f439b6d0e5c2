/*
 * Drives the fans hub the way a logged-in user reaches it: log in, open the apps tab, tap the last
 * app row and follow into FansActivity, which each test then works on. One test opens a dialogue
 * with 老周, waits for its history and sends a reply. Another switches to the second tab and filters
 * the fans list by nickname. One logs in as lisi, whose hub opens on tab 1, and checks that
 * touching the dialogues tab gives 权限不足 and leaves the tab where it was. The last seeds 21
 * messages into one dialogue and pulls to refresh to bring the earlier page in above the latest.
 */
package com.lorrazo.weexun;

import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TabHost;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.oa.FansActivity;
import com.lorrazo.weexun.ui.oa.TalkWithFansActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/**
 * Registers PersonalJobsTest.RealParent as a Robolectric shadow for every test in this class.
 */
@Config(shadows = PersonalJobsTest.RealParent.class)
public class FansJobsTest extends AppTestCase {

    /** The apps tab's fans entry opens the fans hub. */
    static FansActivity fans(String user) {
        MainActivity main = login(user, "123456");
        // The apps tab is found by its view tag use, not by its position among the main buttons.
        main.findViewById(R.id.rg_main_btns).findViewWithTag("use").performClick();
        runHost();
        Activity use = main.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) use.findViewById(R.id.lv_item);
        // Waits for more than one row and for the permission check to pass, so the tap on the last
        // row lands on a loaded list.
        waitFor("the apps and rights", () -> list.getCount() > 1 && WeiXunHelper.hasPermission("003004001001"));
        // The server lists the fans app last.
        list.performItemClick(null, list.getCount() - 1, 0);
        runHost();
        return follow(use, FansActivity.class);
    }

    @Test
    public void recentDialogueOpensTheChatAndReplies() {
        FansActivity hub = fans("zhangsan");
        Activity recent = hub.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) recent.findViewById(R.id.lv_recent_dialogue);
        waitFor("the dialogues", () -> anyRowShows(list, "老周"));
        // The wanted dialogue may sit at row 1 or row 2, so the row is picked by which one shows
        // 老周; row 0 is never tried.
        list.performItemClick(null, MsgJobsTest.shows(list, 1, "老周") ? 1 : 2, 0);
        TalkWithFansActivity chat = follow(recent, TalkWithFansActivity.class);
        // Row 1 must show 新品 before replying, so the reply is sent into a chat whose history has
        // loaded.
        waitFor("the history", () -> MsgJobsTest.shows(MsgJobsTest.list(chat, R.id.lv_talk), 1, "新品"));
        // The reply box and send button live in the chat's child activity registered under the id
        // talk.
        Activity reply = chat.getLocalActivityManager().getActivity("talk");
        type(reply, R.id.et, "下周到货");
        click(reply, R.id.sent_btn);
        // The reply may land on any row, so the whole list is scanned rather than a fixed
        // position.
        waitFor("the reply", () -> anyRowShows(MsgJobsTest.list(chat, R.id.lv_talk), "下周到货"));
    }

    /**
     * Returns true on the first row that MsgJobsTest.shows matches against the text; an empty list
     * gives false.
     */
    static boolean anyRowShows(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (MsgJobsTest.shows(list, i, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fansListSearchesByNickname() {
        FansActivity hub = fans("zhangsan");
        TabHost tabs = (TabHost) hub.findViewById(R.id.tabHost_fans);
        tabs.getTabWidget().getChildAt(1).performClick();
        runHost();
        Activity fans = hub.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) fans.findViewById(R.id.lv_fans_list);
        // Both names must be present first, so the filter below has a row to remove.
        waitFor("the fans", () -> anyRowShows(list, "老周") && anyRowShows(list, "小吴"));
        type(fans, R.id.et_search, "小吴");
        runHost();
        assertTrue(anyRowShows(list, "小吴"));
        // After typing 小吴, its row stays and 老周 goes, so the search filters on the nickname text.
        assertFalse(anyRowShows(list, "老周"));
    }

    @Test
    public void withoutTheChatRightTheHubShowsTheFansAndRefusesTheDialogues() {
        FansActivity hub = fans("lisi");
        TabHost tabs = (TabHost) hub.findViewById(R.id.tabHost_fans);
        // For lisi the hub starts on tab 1, not on the dialogues tab at index 0.
        assertEquals(1, tabs.getCurrentTab());
        android.view.View dialogues = tabs.getTabWidget().getChildAt(0);
        // The dialogues tab gets a raw touch down and up at (1, 1) instead of a performClick call.
        dialogues.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        dialogues.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        runHost();
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void chatPullsEarlierPagesAboveTheLatest() {
        FansActivity hub = fans("zhangsan");
        Activity recent = hub.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) recent.findViewById(R.id.lv_recent_dialogue);
        waitFor("the dialogues", () -> anyRowShows(list, "小吴"));
        // As in the reply test, the dialogue with 小吴 may be at row 1 or 2.
        int row = MsgJobsTest.shows(list, 1, "小吴") ? 1 : 2;
        list.performItemClick(null, row, 0);
        // The blog id comes from the fansInfo extra of the intent the tap started; peek leaves
        // that intent in place for follow to take below.
        int blogId = ((com.lorrazo.weexun.datatype.Operators) org.robolectric.Shadows.shadowOf(recent)
                .peekNextStartedActivity().getSerializableExtra("fansInfo")).getBlogId();
        // Posts 第0条 to 第20条 into that blog before the chat opens; the latest page then shows 第1条
        // at row 1 and lacks 第0条, so it stops short of the oldest message.
        for (int i = 0; i < 21; i++) {
            PersonalJobsTest.post("t", 1, "type", 5, "blogType", 3, "post_param", 6, "pId", blogId, "citeid", blogId, "content", "第" + i + "条");
        }
        TalkWithFansActivity chat = follow(recent, TalkWithFansActivity.class);
        ListView talk = MsgJobsTest.list(chat, R.id.lv_talk);
        waitFor("the latest page", () -> MsgJobsTest.shows(talk, 1, "第1条") && !anyRowShows(talk, "第0条"));
        ((com.lorrazo.ewb.component.PullToRefreshListView) talk).startRefresh();
        waitFor("the earlier page above", () -> MsgJobsTest.shows(talk, 1, "第0条") && MsgJobsTest.shows(talk, 2, "第1条"));
    }
}
