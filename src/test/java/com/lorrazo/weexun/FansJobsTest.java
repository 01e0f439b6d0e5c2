package com.lorrazo.weexun;

import android.app.Activity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabHost;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.oa.FansActivity;
import com.lorrazo.weexun.ui.oa.TalkWithFansActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = PersonalJobsTest.RealParent.class)
public class FansJobsTest extends AppTestCase {

    /** The apps tab's fans entry opens the fans hub. */
    static FansActivity fans(String user) {
        MainActivity main = login(user, "123456");
        main.findViewById(R.id.rg_main_btns).findViewWithTag("use").performClick();
        runHost();
        Activity use = main.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) use.findViewById(R.id.lv_item);
        waitFor("the apps and rights", () -> list.getCount() > 1 && WeiXunHelper.hasPermission("003004001002"));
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
        waitFor("the dialogues", () -> MsgJobsTest.shows(list, 1, "老周"));
        list.performItemClick(null, 1, 0);
        TalkWithFansActivity chat = follow(recent, TalkWithFansActivity.class);
        waitFor("the history", () -> MsgJobsTest.shows(MsgJobsTest.list(chat, R.id.lv_talk), 1, "新品"));
        Activity reply = chat.getLocalActivityManager().getActivity("talk");
        type(reply, R.id.et, "下周到货");
        click(reply, R.id.sent_btn);
        waitFor("the reply", () -> anyRowShows(MsgJobsTest.list(chat, R.id.lv_talk), "下周到货"));
    }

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
        waitFor("the fans", () -> anyRowShows(list, "老周") && anyRowShows(list, "小吴"));
        type(fans, R.id.et_search, "小吴");
        runHost();
        assertTrue(anyRowShows(list, "小吴"));
        assertFalse(anyRowShows(list, "老周"));
    }
}
