/*
 * Checks several widgets and adapters of the app under Robolectric: lunar calendar text and
 * festival names, the colleague list sorted by pinyin with its letter index bar, the
 * pull-to-refresh header's label cycle, the talk list's padding and footer, and the approver
 * picker's preselected summary. The screen tests log in first, reach nested screens through each
 * host activity's LocalActivityManager, and wait for asynchronous loads before asserting. The
 * touch helper feeds hand-built MotionEvents to views, and festival joins the three calendar texts
 * of one date into a single string.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.common.CalendarCell;
import com.lorrazo.common.DateTextUtil;
import com.lorrazo.ewb.component.MyLetterListView;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.ui.ColleaguesActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.OrganizationActivity;
import java.util.GregorianCalendar;
import org.junit.Test;

public class WidgetRulesTest extends AppTestCase {

    /**
     * Gives "cell text|lunar festival|solar festival" for a solar date with a 1-based month. The
     * month is lowered by one because GregorianCalendar counts months from zero. Either festival
     * part is empty when the date has none, as the expected strings below show.
     */
    private static String festival(int y, int m, int d) {
        CalendarCell c = new CalendarCell(new GregorianCalendar(y, m - 1, d));
        // The lunar festival is looked up from the lunar month and day together with a solar term
        // computed from the cell's lunar year and month.
        String lunar = DateTextUtil.getFestivalText(c.getLunarMonth(), c.getLunarDay(), CalendarCell.getSolarTerm(c.getLunarYear(), c.getLunarMonth()));
        return c + "|" + lunar + "|" + DateTextUtil.getSolarFestival(m, d);
    }

    @Test
    public void lunarDatesAndFestivals() {
        assertEquals("正月初一|春节|", festival(2024, 2, 10));
        // New Year's Eve is the last day of the twelfth lunar month, whether that month has 30
        // days (2024) or 29 (2025).
        assertEquals("腊月三十|除夕|", festival(2024, 2, 9));
        assertEquals("腊月廿九|除夕|", festival(2025, 1, 28));
        // One date can carry both kinds: 1 Oct 2020 is the fifteenth of the eighth lunar month and
        // also a solar holiday.
        assertEquals("八月十五|中秋节|国庆节", festival(2020, 10, 1));
        // A leap month is written with the 闰 prefix and gets no festival, even on its first day.
        assertEquals("闰六月初一||", festival(2025, 7, 25));
    }

    /**
     * Sends one synthetic touch at x=5 and the given y. MyLetterListView is driven through
     * dispatchTouchEvent, other views through onTouchEvent directly. The event is recycled
     * afterwards because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 5, y, 0);
        if (v instanceof MyLetterListView) v.dispatchTouchEvent(e); else v.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void colleaguesSortByPinyinAndTheLetterBarJumps() {
        // The colleague view is nested two levels deep: the organisation screen lives in the main
        // activity's LocalActivityManager, and the colleagues screen lives in the organisation
        // activity's own.
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_org);
        OrganizationActivity org = (OrganizationActivity) main.getLocalActivityManager().getCurrentActivity();
        click(org, R.id.btn_colleague);
        ColleaguesActivity col = (ColleaguesActivity) org.getLocalActivityManager().getCurrentActivity();
        ListView list = col.findViewById(R.id.list_view);
        waitFor("colleagues", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        StringBuilder initials = new StringBuilder();
        // Each item is an Operators. Four people give the initials l, w, z, z in list order, which
        // shows the list is sorted by pinyin.
        for (int i = 0; i < list.getAdapter().getCount(); i++) initials.append(((Operators) list.getAdapter().getItem(i)).getPinYin().charAt(0));
        assertEquals("lwzz", initials.toString());
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row's letter header is visible only where its initial differs from the row above,
            // so the second z row adds "-".
            TextView letter = list.getAdapter().getView(i, null, list).findViewById(R.id.letter);
            headers.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "-");
        }
        assertEquals("LWZ-", headers.toString());
        MyLetterListView bar = col.findViewById(R.id.MyLetterListView);
        // The bar is laid out 270 pixels tall, so a touch maps to a letter by its height. y=265 is
        // at the bottom, and the list must then select position 2, the first z row.
        bar.layout(0, 0, 20, 270);
        touch(bar, MotionEvent.ACTION_DOWN, 265); // Z
        touch(bar, MotionEvent.ACTION_UP, 265);
        assertEquals(2, list.getSelectedItemPosition());
    }

    @Test
    public void pullReleaseRefreshAndFinish() {
        HomeActivity home = (HomeActivity) login("zhangsan", "123456").getLocalActivityManager().getCurrentActivity();
        PullToRefreshListView list = home.findViewById(R.id.list_weixun);
        waitFor("rules", () -> HomeJobsTest.rows(list).contains("待办"));
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        TextView tips = header.findViewById(R.id.head_tipsTextView);
        String refreshing = home.getString(R.string.pull_to_refresh_refreshing_label);
        // The list refreshes when it is first shown, so the test waits for the header to leave the
        // refreshing label before it starts its own pull.
        waitFor("the first load to finish", () -> !refreshing.equals(tips.getText().toString()));
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // A 10-pixel move is a short pull and shows the pull label. The later move to y=2000
        // passes the release point and switches the label to release.
        touch(list, MotionEvent.ACTION_MOVE, 20);
        assertEquals(home.getString(R.string.pull_to_refresh_pull_label), tips.getText().toString());
        touch(list, MotionEvent.ACTION_MOVE, 2000);
        assertEquals(home.getString(R.string.pull_to_refresh_release_label), tips.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 2000);
        assertEquals(refreshing, tips.getText().toString());
        TextView updated = header.findViewById(R.id.head_lastUpdatedTextView);
        // Clearing the last-updated text first makes the wait below prove that this refresh wrote
        // a new timestamp, and not the first load.
        updated.setText("");
        String pull = home.getString(R.string.pull_to_refresh_pull_label);
        waitFor("the refresh to finish", () -> updated.getText().toString().startsWith("上次更新时间") && pull.equals(tips.getText().toString()));
    }

    @Test
    public void talkListPadsWithFillersAndShowsTheMoreFooterWhenFull() {
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.util.List talks = new java.util.ArrayList();
        talks.add(null);
        com.lorrazo.weexun.adapter.TalkAdapter adapter = new com.lorrazo.weexun.adapter.TalkAdapter(talks, a, 0);
        // One null talk gives 21 rows. Row 0 shows the no-data notice, and row 20 is the footer,
        // which stays invisible while the list is short.
        assertEquals(21, adapter.getCount());
        assertEquals("没有数据", ((TextView) adapter.getView(0, null, null).findViewById(R.id.notice_tv)).getText().toString());
        assertEquals(View.INVISIBLE, adapter.getView(20, null, null).getVisibility());
        // With 20 real talks added to the null one, the count is still 21 and the footer at
        // position 20 becomes visible.
        for (int i = 0; i < 20; i++) talks.add(new com.lorrazo.weexun.datatype.Talk());
        adapter.replaceItems(talks);
        assertEquals(21, adapter.getCount());
        assertEquals(View.VISIBLE, adapter.getView(20, null, null).getVisibility());
    }

    @Test
    public void approverPickerPreselectsAndSumsUpTheChecked() {
        login("zhangsan", "123456");
        android.content.Intent in = new android.content.Intent(app(), ColleaguesActivity.class)
                .putExtra("jieshouType", 1).putExtra("type", 1).putExtra("pkgs", "{\"searchValue\":3},");
        ColleaguesActivity col = show(org.robolectric.Robolectric.buildActivity(ColleaguesActivity.class, in));
        ListView list = col.findViewById(R.id.list_view);
        waitFor("colleagues", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        TextView summary = col.findViewById(R.id.lianhe_name_tv);
        assertEquals("王五", summary.getText().toString());
        // Checking the first row puts that person ahead of the preselected one in the summary,
        // joined by a semicolon.
        list.getAdapter().getView(0, null, list).findViewById(R.id.s_peopleSelect).performClick();
        assertEquals("李四;王五", summary.getText().toString());
    }
}
