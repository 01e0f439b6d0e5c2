package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.calendar.BaseCalendar;
import com.lorrazo.common.select.CtListViewActivity;
import com.lorrazo.common.switchcity.SwitchCityActivity;
import com.lorrazo.common.video.PlayVideoActivity;
import com.lorrazo.common.webview.ShowWebView;
import com.lorrazo.common.welcome.OperGuideActivity;
import com.lorrazo.common.welcome.WelcomeActivity;
import com.lorrazo.weexun.fetch.HttpHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The framework's common screens, opened as its callers open them: AppUrlManager.gotoURL with an act:// URL. */
public class FrameworkScreensTest extends AppTestCase {
    /** Opens the URL from a caller screen through gotoURL and shows the screen it starts. */
    private static <T extends Activity> T open(Class<T> screen, String url) {
        // A blank activity built and set up by Robolectric is passed as the caller to the overload
        // that takes the caller first.
        return open(Robolectric.buildActivity(Activity.class).setup().get(), url, screen);
    }

    @After
    public void noGuide() {
        // guideImages is static, so it is cleared after each test to keep one test's pages out of
        // the next.
        OperGuideActivity.guideImages = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ web page
    @Test
    public void webViewShowsTheServersPage() throws Exception {
        login("zhangsan", "123456");
        String page = server.baseUrl() + "/weexun/page.nx?name=worklog";
        // The page URL travels encoded as the url parameter, and the web view loads it decoded,
        // exactly as built.
        ShowWebView web = open(ShowWebView.class, "act://com.lorrazo.common.webview.ShowWebView/?url=" + NetworkChecker.urlEncode(page));
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals("正在加载...", text(web, R.id.middle_title));
        String html = EntityUtils.toString(HttpHelper.executeGet(new HttpGet(page)).getEntity(), "UTF-8"); // what the page loads
        // The title is cut out of the page's own HTML with a regex and handed to the chrome client
        // as a loaded page would report it.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertEquals("工作日志", text(web, R.id.middle_title)); // no title given: the page's own
        // With no btn_url the right header button stays hidden; the left one finishes the screen.
        assertEquals(View.GONE, web.findViewById(R.id.right_layout).getVisibility());
        click(web, R.id.left_layout);
        assertTrue(web.isFinishing());
    }

    @Test
    public void webViewTitleButtonAndMissingUrl() {
        ShowWebView web = open(ShowWebView.class, "act://com.lorrazo.common.webview.ShowWebView/?title=周报&btn_url=act%3A%2F%2Fcom.lorrazo.common.calendar.BaseCalendar%2F&url="
                + NetworkChecker.urlEncode(server.baseUrl() + "/weexun/page.nx?name=attendance"));
        WebView view = web.findViewById(R.id.web_view);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "考勤记录");
        assertEquals("周报", text(web, R.id.middle_title)); // an explicit title stays
        click(web, R.id.right_layout);
        assertEquals(BaseCalendar.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The title (hidden) hides the whole header instead of showing as text.
        ShowWebView hidden = open(ShowWebView.class, "act://com.lorrazo.common.webview.ShowWebView/?title=(hidden)&url=about%3Ablank");
        assertEquals(View.GONE, hidden.findViewById(R.id.headerLayout).getVisibility());
        assertTrue(open(ShowWebView.class, "act://com.lorrazo.common.webview.ShowWebView/?title=x").isFinishing()); // no url
    }

    // ------------------------------------------------------------------ video
    @Test
    public void videoPlaysTheServersFileAndClosesAtItsEnd() throws Exception {
        login("zhangsan", "123456");
        // These bytes are uploaded as 会议.mp4, and the path the upload returns is appended under
        // /weexun/res/ to form the video URL.
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        String video = server.baseUrl() + "/weexun/res/" + TalkJobsTest.upload("/wx_uploadAttach.nx", "会议.mp4", mp4);
        // vedioUrl is the parameter name the player reads its source from.
        PlayVideoActivity player = open(PlayVideoActivity.class, "act://com.lorrazo.common.video.PlayVideoActivity/?vedioUrl=" + NetworkChecker.urlEncode(video));
        ShadowVideoView shown = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(video, shown.getVideoURIString());
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
        new Instrumentation().callActivityOnPause(player); // a dialog over it, then gone
        new Instrumentation().callActivityOnResume(player);
        // Pausing and resuming leave the video in its START state.
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 正在加载
        HttpResponse served = HttpHelper.executeGet(new HttpGet(video));
        // The server hands the upload back byte for byte with the video/mp4 content type.
        assertEquals("video/mp4", served.getFirstHeader("Content-Type").getValue());
        assertArrayEquals(mp4, EntityUtils.toByteArray(served.getEntity()));
        // The prepared callback hides the loading dialog, and the completion callback finishes the
        // player.
        shown.getOnPreparedListener().onPrepared(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shown.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoThatCannotPlaySaysSo() {
        PlayVideoActivity player = open(PlayVideoActivity.class, "act://com.lorrazo.common.video.PlayVideoActivity/?vedioUrl="
                + NetworkChecker.urlEncode(server.baseUrl() + "/weexun/res/none.mp4"));
        // The error callback shows 视频无法播放, closes the loading dialog and keeps the player open.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("视频无法播放", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(player.isFinishing());
    }

    // ------------------------------------------------------------------ guides
    /** Turns the guide to its page, as a fling does, and taps it. */
    private static void tapPage(Gallery gallery, int page) {
        // The main looper is idled after both the selection and the click so the work each one
        // posts has run before the next check.
        gallery.setSelection(page);
        shadowOf(Looper.getMainLooper()).idle();
        gallery.performItemClick(gallery.getSelectedView(), page, page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void operationGuidePagesThroughItsImagesAndClosesOnTheLast() {
        OperGuideActivity.guideImages = new int[] {R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04};
        OperGuideActivity guide = open(OperGuideActivity.class, "act://com.lorrazo.common.welcome.OperGuideActivity/");
        Gallery gallery = guide.findViewById(R.id.welcome);
        assertEquals(3, gallery.getAdapter().getCount());
        // With three pages, tapping page 1 leaves the guide open and tapping the last, page 2,
        // finishes it.
        tapPage(gallery, 1);
        assertFalse(guide.isFinishing());
        tapPage(gallery, 2);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void welcomeGuideOncePerVersionThenTheMainUrl() {
        // MAIN_ACT_URL in city info is the URL the welcome screen opens once it is done.
        UserApp.getApp().putCityInfo("APP_SETTINGS.MAIN_ACT_URL", "act://com.lorrazo.common.calendar.BaseCalendar/?title=start");
        OperGuideActivity.guideImages = new int[] {R.drawable.bg_02, R.drawable.bg_03};
        WelcomeActivity welcome = open(WelcomeActivity.class, "act://com.lorrazo.common.welcome.WelcomeActivity/");
        Gallery gallery = welcome.findViewById(R.id.welcome);
        // On the first run at this version the guide gallery shows and linearLayout1 is hidden.
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.linearLayout1).getVisibility());
        // Tapping a page other than the last starts nothing.
        tapPage(gallery, 0);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        tapPage(gallery, 1);
        // Tapping the last page shows the loading view; 300 ms later the main URL's screen starts
        // with its title extra start, and welcome finishes.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_progloading).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(BaseCalendar.class.getName(), next.getComponent().getClassName());
        assertEquals("start", next.getStringExtra("title"));
        assertTrue(welcome.isFinishing());
        // the same version again: no guide, the dots run and lead on to the same URL
        WelcomeActivity again = open(WelcomeActivity.class, "act://com.lorrazo.common.welcome.WelcomeActivity/");
        assertEquals(View.GONE, again.findViewById(R.id.welcome).getVisibility());
        // Window focus starts the dots; three 200 ms steps leave imgLoadingP2 selected.
        again.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 * 3));
        assertTrue(again.findViewById(R.id.imgLoadingP2).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // 15 steps of 200 ms, then 300 ms
        // The 600 ms already idled plus these 3 s pass the 15 × 200 + 300 = 3300 ms before the
        // main screen starts.
        assertEquals(BaseCalendar.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeWithoutAMainScreenSaysSoAndStays() {
        UserApp.getApp().putCityInfo("APP_SETTINGS.MAIN_ACT_URL", "act://NoSuchScreen/");
        WelcomeActivity welcome = open(WelcomeActivity.class, "act://com.lorrazo.common.welcome.WelcomeActivity/");
        welcome.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("未找到主界面配置", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertFalse(welcome.isFinishing());
    }

    // ------------------------------------------------------------------ grouped list
    private static Map row(String dept, String name, String id) {
        Map m = new HashMap();
        m.put("DEPT", dept);
        m.put("NAME", name);
        m.put("ID", id);
        return m;
    }

    @Test
    public void groupedListReturnsThePickedRow() {
        // Rows include a blank DEPT and a trailing space after 行政部, so the blank group and
        // needtrim both come into play.
        List people = new ArrayList(List.of(row("销售部", "李四", "2"), row("", "王五", "3"), row("行政部 ", "赵六", "4"), row("销售部", "张三", "1")));
        UserApp.getApp().putCityInfo("PEOPLE", people);
        // listname names the city-info entry holding the rows; gResultName PICKED is where the
        // picked value is stored.
        CtListViewActivity list = open(CtListViewActivity.class, "act://com.lorrazo.common.select.CtListViewActivity/?listname=PEOPLE"
                + "&groupfield=DEPT&textfield=NAME&valuefield=ID&expandall=1&needtrim=1&gResultName=PICKED&title=选择同事");
        assertEquals("选择同事", text(list, R.id.middle_title));
        ExpandableListView tree = list.findViewById(R.id.expandableListView);
        StringBuilder shown = new StringBuilder();
        // With expandall=1 every group is followed by its children; groups keep first-appearance
        // order and children keep input order, so 李四 precedes 张三.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) viewText(tree.getAdapter().getView(i, null, tree), shown);
        assertEquals(" 销售部|李四|张三| 行政部|赵六|  |王五|", shown.toString()); // blank labels last
        // Child 0 of group 1 is 赵六 under 行政部; its flat position is looked up through the packed
        // position rather than counted.
        int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        tree.performItemClick(tree.getAdapter().getView(flat, null, tree), flat, 0);
        // The picked row's ID goes under PICKED and its text under PICKED_TEXT, and the list
        // closes.
        assertEquals("4", UserApp.getApp().getCityInfo("PICKED"));
        assertEquals("赵六", UserApp.getApp().getCityInfo("PICKED_TEXT"));
        assertTrue(list.isFinishing());
    }

    // ------------------------------------------------------------------ calendar
    /** The day cell of the shown month with that day number. */
    private static View day(BaseCalendar picker, int d) {
        // The grid is found under id 55 and the month bar under 77; only cells with a click
        // listener are checked, by the day of their Date tag, and null comes back if none matches.
        GridView grid = picker.findViewById(55);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.hasOnClickListeners() && ((Date) cell.getTag()).getDate() == d) return cell;
        }
        return null;
    }

    @Test
    public void calendarReturnsThePickedDayWithinItsRange() {
        BaseCalendar picker = open(BaseCalendar.class, "act://com.lorrazo.common.calendar.BaseCalendar/?title=开始日期"
                + "&initDate=2026-03-10&minDate=2026-03-05&maxDate=2026-03-20&showMag=不在范围内");
        ViewGroup month = picker.findViewById(77);
        // Child 1 of the month bar is its title; child 0 steps back a month and child 2 forward.
        assertEquals("2026年3月", ((TextView) month.getChildAt(1)).getText().toString());
        // Day 4 is before minDate 5, so the showMag text appears as a toast; day 21 is past
        // maxDate 20 and does not finish the picker either.
        day(picker, 4).performClick();
        assertEquals("不在范围内", ShadowToast.getTextOfLatestToast());
        day(picker, 21).performClick();
        assertFalse(picker.isFinishing());
        day(picker, 12).performClick();
        // Day 12 is in range: the result is RESULT_OK with the date in yyyy-MM-dd, and the picker
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2026-03-12", shadowOf(picker).getResultIntent().getStringExtra("date"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void calendarTurnsOverTheYearAndStoresUnderItsResultName() {
        BaseCalendar picker = open(BaseCalendar.class, "act://com.lorrazo.common.calendar.BaseCalendar/?initDate=2026-01-15&gResultParam=END");
        ViewGroup month = picker.findViewById(77);
        // Stepping back from January 2026 crosses into December 2025; two steps forward then land
        // on February 2026.
        month.getChildAt(0).performClick();
        assertEquals("2025年12月", ((TextView) month.getChildAt(1)).getText().toString());
        month.getChildAt(2).performClick();
        month.getChildAt(2).performClick();
        assertEquals("2026年2月", ((TextView) month.getChildAt(1)).getText().toString());
        day(picker, 28).performClick();
        // With gResultParam END the date is stored in city info under END_DATE, and no result
        // intent is set.
        assertEquals("2026-02-28", UserApp.getApp().getCityInfo("END_DATE"));
        assertNull(shadowOf(picker).getResultIntent());
    }

    // ------------------------------------------------------------------ cities
    /** The city picker of the URL, once it lists the server's cities (view tree 610061). */
    private static SwitchCityActivity cities(String url) {
        SwitchCityActivity cities = open(SwitchCityActivity.class, url);
        waitFor("the cities", () -> rows(cities.listView).contains("北京"));
        return cities;
    }

    /** Taps the row of the city. */
    private static void tapCity(SwitchCityActivity cities, String name) {
        // Rows without a city_name view are skipped; the click goes to the matching row's relative
        // view, and fail is reached if no row matches.
        for (int i = 0; i < cities.listView.getAdapter().getCount(); i++) {
            View row = cities.listView.getAdapter().getView(i, null, cities.listView);
            if (row.findViewById(R.id.city_name) != null && name.equals(((TextView) row.findViewById(R.id.city_name)).getText().toString())) {
                row.findViewById(R.id.relative).performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    @Test
    public void cityPickerListsSearchesJumpsByLetterAndSwitchesTheCity() {
        login("zhangsan", "123456");
        SwitchCityActivity cities = cities("act://com.lorrazo.common.switchcity.SwitchCityActivity/");
        String shown = rows(cities.listView);
        assertTrue(shown, shown.startsWith("当前城市：") && shown.contains("定位城市：定位中|A|安阳|B|北京|C|长沙||重庆|G|广州|N|南京||南通|"));
        type(cities, R.id.search, "n");
        assertEquals(1 + 5, cities.listView.getSelectedItemPosition()); // the extra row, then 安阳 北京 长沙 重庆 广州
        View bar = cities.findViewById(R.id.MyLetterListView01);
        // The letter bar holds 27 equal slots, # then A to Z; 19.5/27 of its height is the middle
        // of slot 20, which is S.
        float s = bar.getHeight() * (19.5f / 27); // "#", A..Z: S is the 20th
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, s, 0));
        assertEquals("S", cities.overlayText.getText().toString());
        assertEquals(View.VISIBLE, cities.overlayText.getVisibility());
        assertEquals(1 + 7, cities.listView.getSelectedItemPosition());
        // Typing Chinese filters the list down so it ends with the N header, 南京 and 南通.
        type(cities, R.id.search, "南");
        assertTrue(rows(cities.listView), rows(cities.listView).endsWith("N|南京||南通|"));
        // Latin input matches by pinyin: zh ends the list with Z and 珠海, and beijing keeps 北京
        // tappable.
        type(cities, R.id.search, "zh");
        assertTrue(rows(cities.listView), rows(cities.listView).endsWith("Z|珠海|"));
        type(cities, R.id.search, "beijing");
        tapCity(cities, "北京");
        assertEquals("正在上线中，敬请期待..", ShadowToast.getTextOfLatestToast()); // not yet open
        type(cities, R.id.search, "");
        tapCity(cities, "南京");
        // Picking an open city sets UserApp's city name, stores its code under cur_code in the
        // CITY_INFO preferences and closes the picker.
        assertEquals("南京", UserApp.getApp().getCityName());
        assertEquals("320100", cities.getSharedPreferences("CITY_INFO", 0).getString("cur_code", null));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void cityPickedForACallerIsStoredUnderItsName() {
        login("zhangsan", "123456");
        // cvtId picks the view tree the cities come from, and gResultParam END stores the pick
        // under END, END_CITYCODE and END_ID.
        SwitchCityActivity cities = cities("act://com.lorrazo.common.switchcity.SwitchCityActivity/?cvtId=610061&title=选择到达城市&gResultParam=END");
        assertEquals("选择到达城市", text(cities, R.id.middle_title));
        tapCity(cities, "北京"); // arrivals may be any city
        assertEquals("北京", UserApp.getApp().getCityInfo("END"));
        assertEquals("110100", UserApp.getApp().getCityInfo("END_CITYCODE"));
        assertEquals("1", UserApp.getApp().getCityInfo("END_ID"));
        assertTrue(cities.isFinishing());
        // useReturn=1 lets Enter in the search box send back the typed text.
        SwitchCityActivity typed = cities("act://com.lorrazo.common.switchcity.SwitchCityActivity/?title=选择到达城市&gResultParam=END&useReturn=1");
        type(typed, R.id.search, "拉萨");
        typed.findViewById(R.id.search).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals("拉萨", UserApp.getApp().getCityInfo("END")); // a city the list lacks goes back as typed
        assertTrue(typed.isFinishing());
    }

    @Test
    public void cityPickerShowsTheServersError() {
        open(SwitchCityActivity.class, "act://com.lorrazo.common.switchcity.SwitchCityActivity/");
        // Before login the server's own error text appears as a toast; after login an unknown
        // cvtId brings its own error message.
        waitFor("the error", () -> "未登录或登录已超时，请先登录".equals(ShadowToast.getTextOfLatestToast()));
        login("zhangsan", "123456");
        open(SwitchCityActivity.class, "act://com.lorrazo.common.switchcity.SwitchCityActivity/?cvtId=999");
        waitFor("the error", () -> "视图树不存在：cvtId=999".equals(ShadowToast.getTextOfLatestToast()));
    }
}
