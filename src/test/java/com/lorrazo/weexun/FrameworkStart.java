package com.lorrazo.weexun;

import android.app.Activity;
import android.widget.ListView;
import com.lorrazo.ba.ctact.CtActivity;
import com.lorrazo.ba.ctact.CvActivity;
import com.lorrazo.ba.ctact.CvtActivity;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.calendar.BaseCalendar;
import com.lorrazo.common.select.CtListViewActivity;
import com.lorrazo.common.switchcity.SwitchCityActivity;
import com.lorrazo.common.video.PlayVideoActivity;
import com.lorrazo.common.webview.ShowWebView;
import com.lorrazo.common.welcome.OperGuideActivity;
import com.lorrazo.common.welcome.WelcomeActivity;
import com.lorrazo.weexun.ui.MainActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * Opens the framework's screens as its callers do, through AppUrlManager.gotoURL with act:// URLs,
 * against the server replacement, after a login as zhangsan; prints each screen's class and visible
 * texts. Run: mvn -B test -Dtest=FrameworkStart
 */
public class FrameworkStart extends AppTestCase {

    /**
     * Starts the URL's screen and passes it through shown, so the caller gets the typed activity
     * back only after the wait and the print.
     */
    private static <T extends Activity> T open(Activity from, String url, Class<T> screen, String waitText) {
        return shown(open(from, url, screen), waitText);
    }

    /** Prints the screen once it shows the text (null: at once). */
    private static <T extends Activity> T shown(T screen, String waitText) {
        // A null text skips the wait. The web view, video, guide, welcome, list and calendar
        // screens are only printed, with no content checked.
        if (waitText != null) {
            CtScreensTest.shows(screen, waitText);
        }
        AppStart.print(screen);
        return screen;
    }

    @Test
    public void openFrameworkScreens() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        CvtActivity notices = open(main, "act://CvtActivity/?cvtId=620001&title=通知公告", CvtActivity.class, "销售季度总结");
        ListView rows = notices.findViewById(R.id.ct_field_cvtlist);
        // Builds the first row's view from the adapter with no convertView and clicks it. runHost
        // lets the click's work finish before follow picks up the detail screen it started.
        rows.getAdapter().getView(0, null, rows).performClick();
        runHost();
        shown(follow(notices, CvActivity.class), "销售季度总结");
        open(main, "act://CtActivity/?layout=cv_act_notice&title=通知&initcmd="
                + NetworkChecker.urlEncode("cmd://cvpost/?cvId=620101&itemId=1&ctAction=View"), CtActivity.class, "10月1日至7日放假");
        open(main, "act://com.lorrazo.common.switchcity.SwitchCityActivity/?cvtId=610061&title=选择到达城市&gResultParam=END",
                SwitchCityActivity.class, "北京");
        open(main, "act://com.lorrazo.common.webview.ShowWebView/?title=工作日志&url="
                + NetworkChecker.urlEncode(server.baseUrl() + "/weexun/page.nx?name=worklog"), ShowWebView.class, null);
        // Uploads a small byte payload first, then builds the video URL from the name the upload
        // returns, under the server's /weexun/res/ path.
        String video = server.baseUrl() + "/weexun/res/"
                + TalkJobsTest.upload("/wx_uploadAttach.nx", "会议.mp4", new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        open(main, "act://com.lorrazo.common.video.PlayVideoActivity/?vedioUrl=" + NetworkChecker.urlEncode(video),
                PlayVideoActivity.class, null);
        // guideImages is static, so it is set only for this screen and reset to null right after,
        // so that later screens and tests don't inherit it.
        OperGuideActivity.guideImages = new int[] {R.drawable.bg_02, R.drawable.bg_03};
        open(main, "act://com.lorrazo.common.welcome.OperGuideActivity/", OperGuideActivity.class, null);
        OperGuideActivity.guideImages = null;
        open(main, "act://com.lorrazo.common.welcome.WelcomeActivity/", WelcomeActivity.class, null);
        List<Map<String, Object>> people = new ArrayList<>();
        for (String[] p : new String[][] {{"1", "张三", "销售部"}, {"2", "李四", "研发部"}, {"3", "王五", "销售部"}}) {
            Map<String, Object> row = new HashMap<>();
            row.put("ID", p[0]);
            row.put("NAME", p[1]);
            row.put("DEPT", p[2]);
            people.add(row);
        }
        // Stores the three rows under PEOPLE. The next URL points the list screen at that key,
        // groups by DEPT, shows NAME, returns ID and names PICKED as the result.
        UserApp.getApp().putCityInfo("PEOPLE", people);
        open(main, "act://com.lorrazo.common.select.CtListViewActivity/?listname=PEOPLE&groupfield=DEPT&textfield=NAME"
                + "&valuefield=ID&expandall=1&gResultName=PICKED&title=选择同事", CtListViewActivity.class, null);
        open(main, "act://com.lorrazo.common.calendar.BaseCalendar/?title=开始日期&initDate=2026-12-16", BaseCalendar.class, null);
    }
}
