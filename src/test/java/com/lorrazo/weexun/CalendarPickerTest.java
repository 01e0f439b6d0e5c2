/*
 * Tests the date picker that the search screen's calendar tab opens for its start and end dates.
 * Each test logs in, reaches the search screen through the More tab, waits for its organisation
 * list and switches to the calendar tab. Picking a day finishes the picker; pausing and resuming
 * the search screen's local activity manager then makes the tab show the chosen date. The second
 * test also runs the search itself against the talks the server replacement holds.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.ewb.calendar.BaseCalendar;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.SearchActivity;
import com.lorrazo.weexun.ui.SearchCalendarActivity;
import com.lorrazo.weexun.ui.SearchListActivity;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The date picker, reached from the search screen's calendar tab. */
public class CalendarPickerTest extends AppTestCase {

    /** The day cell of the picker whose tag is that date, or null. */
    private static View day(View v, Calendar c) {
        // Dates are compared as yyyyMMdd strings, so the time of day in a cell's tag does not
        // matter; the search goes depth first and returns the first match.
        if (v.getTag() instanceof Date && new java.text.SimpleDateFormat("yyyyMMdd").format(v.getTag()).equals(new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = day(((ViewGroup) v).getChildAt(i), c);
            if (r != null) return r;
        }
        return null;
    }

    /** The search screen (More's search row), on its date tab. */
    private static SearchActivity search() {
        // Logs in and opens the More tab; its search row starts the search screen.
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_set);
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        click(more, R.id.searchQcent);
        SearchActivity search = follow(more, SearchActivity.class);
        ListView people = search.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView().findViewById(R.id.orgview_list);
        // The organisation list gets its adapter only when its background load is done, so the tab
        // switch waits for it.
        waitFor("the organisation", () -> people.getAdapter() != null);
        click(search, R.id.btn_rili);
        return search;
    }

    @Test
    public void pickedStartDateShowsInTheSearchAndLaterDaysAreRefused() {
        SearchActivity search = search();
        SearchCalendarActivity rili = (SearchCalendarActivity) search.getLocalActivityManager().getCurrentActivity();
        click(rili, R.id.start_date);
        BaseCalendar picker = follow(rili, BaseCalendar.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        View late = day(picker.getWindow().getDecorView(), tomorrow);
        // When no cell in the shown grid carries tomorrow's date, the refusal check is skipped.
        if (late != null) {
            late.performClick();
            assertEquals("输入日期不能晚于今天", ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());
        }
        // The first of the current month is never after today, so the picker accepts it and
        // finishes.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        day(picker.getWindow().getDecorView(), first).performClick();
        assertTrue(picker.isFinishing());
        // The pause and resume play the part of returning from the picker, so the calendar tab
        // refreshes its date fields.
        search.getLocalActivityManager().dispatchPause(false);
        search.getLocalActivityManager().dispatchResume();
        String shown = ((TextView) rili.findViewById(R.id.start_date_tv)).getText().toString();
        assertTrue(shown, shown.startsWith(new java.text.SimpleDateFormat("yyyy-MM-01").format(first.getTime())));
    }

    /** Opens the row's picker, turns to the day's month and taps the day, then the search screen resumes. */
    private static void pick(SearchActivity search, SearchCalendarActivity rili, int row, Calendar c) {
        click(rili, row);
        BaseCalendar picker = follow(rili, BaseCalendar.class);
        // At most one step back is taken, so the day must lie in the current or the previous
        // month. For example, on the 1st, two days earlier falls in the previous month and the
        // arrow is tapped once.
        if (c.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            ((ViewGroup) picker.findViewById(77)).getChildAt(0).performClick(); // the previous-month arrow
        }
        GridView grid = picker.findViewById(55);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Only cells with click listeners are selectable days. Their tags are compared by day
            // of month only, because the month was chosen above.
            if (cell.hasOnClickListeners() && ((Date) cell.getTag()).getDate() == c.get(Calendar.DAY_OF_MONTH)) cell.performClick();
        }
        assertTrue(picker.isFinishing());
        search.getLocalActivityManager().dispatchPause(false);
        search.getLocalActivityManager().dispatchResume();
    }

    @Test
    public void dateRangeSearchListsTheServersTalksOfThoseDays() {
        SearchActivity search = search();
        SearchCalendarActivity rili = (SearchCalendarActivity) search.getLocalActivityManager().getCurrentActivity();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2); // the seed's welcome post is two days old, the others hours
        // Only the end date is picked at first, so the start date is still today and lies after
        // it.
        pick(search, rili, R.id.end_date, day);
        click(search, R.id.btn_search);
        assertEquals("开始日期必须在截止日期之前...", ShadowToast.getTextOfLatestToast()); // still from today
        // With both dates two days back, the search covers that one day.
        pick(search, rili, R.id.start_date, day);
        click(search, R.id.btn_search);
        // The search opens the result list, which fills from the server in the background.
        ListView list = follow(search, SearchListActivity.class).findViewById(R.id.searchlistview);
        waitFor("the results", () -> rows(list).contains("欢迎大家使用"));
        assertFalse(rows(list), rows(list).contains("我是行政部赵六"));
        // With no active network, the search is refused before any request is made.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(search, R.id.btn_search);
        assertEquals(app().getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast()); // offline
    }
}
