package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MsgIndexActivity;
import org.junit.Test;

/** On a server of its own: the server keeps what the user has read, which other tests read. */
public class MsgCountsTest extends AppTestCase {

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
    }
}
