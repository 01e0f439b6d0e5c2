package com.lorrazo.weexun;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorrazo.ewb.calendar.BaseCalendar;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.SearchActivity;
import com.lorrazo.weexun.ui.SearchCalendarActivity;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The date picker, reached from the search screen's calendar tab. */
public class CalendarPickerTest extends AppTestCase {

    /** The day cell of the picker whose tag is that date, or null. */
    private static View day(View v, Calendar c) {
        if (v.getTag() instanceof Date && new java.text.SimpleDateFormat("yyyyMMdd").format(v.getTag()).equals(new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = day(((ViewGroup) v).getChildAt(i), c);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void pickedStartDateShowsInTheSearchAndLaterDaysAreRefused() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_set);
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        click(more, R.id.searchQcent);
        SearchActivity search = follow(more, SearchActivity.class);
        click(search, R.id.btn_rili);
        SearchCalendarActivity rili = (SearchCalendarActivity) search.getLocalActivityManager().getCurrentActivity();
        click(rili, R.id.start_date);
        BaseCalendar picker = follow(rili, BaseCalendar.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        View late = day(picker.getWindow().getDecorView(), tomorrow);
        if (late != null) {
            late.performClick();
            assertEquals("输入日期不能晚于今天", ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());
        }
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        day(picker.getWindow().getDecorView(), first).performClick();
        assertTrue(picker.isFinishing());
        search.getLocalActivityManager().dispatchPause(false);
        search.getLocalActivityManager().dispatchResume();
        String shown = ((TextView) rili.findViewById(R.id.start_date_tv)).getText().toString();
        assertTrue(shown, shown.startsWith(new java.text.SimpleDateFormat("yyyy-MM-01").format(first.getTime())));
    }
}
