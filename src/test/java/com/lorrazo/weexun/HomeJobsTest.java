/*
 * Drives the home tab of the main screen after a login and checks its feeds, row actions, refresh
 * and paging. home() logs in and takes the HomeActivity that MainActivity's local activity manager
 * holds at that moment. menu switches feeds through the title popup, tap and shows find rows by
 * their text, and rowMenu opens a talk's action popup. Clicks start work that finishes later, so
 * steps are followed by runHost or by waitFor on list rows, toasts or saved settings. The tests
 * also check started intents, the clipboard, the back key, the start-tab option and the offline
 * case.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.ui.CommentActivity;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.GroupContentActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeJobsTest extends AppTestCase {
    static HomeActivity home() {
        MainActivity main = login("zhangsan", "123456");
        // The cast relies on the home tab being the current local activity right after login.
        return (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /** Opens the title menu and taps one of its entries. */
    static void menu(HomeActivity home, int entry) {
        click(home, R.id.spinner_ly);
        // The click on spinner_ly shows a PopupWindow. The latest popup that Robolectric records
        // is taken as the menu, asserted to be showing, and the entry is looked up inside its
        // content view.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(entry).performClick();
        runHost();
    }

    /** Taps the row that shows the text. */
    static View tap(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row's view is built afresh from the adapter with no convertView, and all of its
            // texts are matched. The first match is clicked with its position and item id.
            View v = a.getView(i, null, list);
            if (textOf(v).contains(text)) {
                list.performItemClick(v, i, a.getItemId(i));
                runHost();
                return v;
            }
        }
        // With no match, the error lists every row's text, so a failure shows what the list held.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Waits until the home list shows the text. */
    static void shows(HomeActivity home, String text) {
        try {
            waitFor(text, () -> rows(list(home)).contains(text));
        } catch (AssertionError e) {
            // Rethrows the timeout with the list's current rows added to the message.
            throw new AssertionError(e.getMessage() + " in " + rows(list(home)));
        }
    }

    static ListView list(HomeActivity home) {
        return (ListView) home.findViewById(R.id.list_weixun);
    }

    @Test
    public void homeRuleGridAndPushRegistration() {
        HomeActivity home = home();
        // Both a group row and an approval rule row must appear before the rule grid counts as
        // loaded.
        waitFor("rules", () -> rows(list(home)).contains("研发讨论组") && rows(list(home)).contains("请假申请-年假"));
        // Push registration counts as done once the JPushReceiverTime app parameter is no longer
        // empty.
        waitFor("push registered", () -> !"".equals(UserApp.getApp().getAppParam("JPushReceiverTime", "")));
    }

    @Test
    public void talkFeedsFromTheMenu() {
        HomeActivity home = home();
        menu(home, R.id.spinner_i);
        shows(home, "本周拜访了华东经销商");
        menu(home, R.id.spinner_m);
        // The my-talks feed must show one talk and lack another, which proves the feed was
        // replaced and not appended to.
        waitFor("my talks", () -> rows(list(home)).contains("研发组本周安排") && !rows(list(home)).contains("本周拜访"));
        menu(home, R.id.spinner_w);
        shows(home, "测试环境已更新");
    }

    /** Opens the all-talks feed and the action menu of the talk's row. */
    static View rowMenu(HomeActivity home, String talk) {
        menu(home, R.id.spinner_i);
        shows(home, talk);
        // Tapping the row itself may start the content screen, so getNextStartedActivity consumes
        // that intent. Later checks on started activities then see only the one started by the
        // popup action.
        tap(list(home), talk).findViewById(R.id.i_item_message).performClick();
        shadowOf(home).getNextStartedActivity();
        // After the tap on the message icon, the latest popup window is the row's action menu.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void favouriteRowThenFavouritesFeed() {
        HomeActivity home = home();
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_shoucang_ly).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith can't throw while the
        // wait polls.
        waitFor("toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("收藏"));
        menu(home, R.id.spinner_s);
        shows(home, "本周拜访了华东经销商");
    }

    @Test
    public void praiseRow() {
        HomeActivity home = home();
        rowMenu(home, "测试环境已更新").findViewById(R.id.item_zang_ly).performClick();
        waitFor("toast", () -> "成功赞一个".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forwardCommentCopyShareRow() {
        HomeActivity home = home();
        // Each action goes through rowMenu again, which reselects the all-talks feed and reopens
        // the row's popup before the next entry is tapped.
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_zhuanfa_ly).performClick();
        assertEquals(WriteNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_pinglun_ly).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_copy_ly).performClick();
        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action puts the talk's text on the system clipboard; only its start is checked.
        assertTrue(cm.getText().toString().startsWith("本周拜访"));
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_share_ly).performClick();
        // Sharing starts a chooser intent, not a named screen.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void pullToRefreshTheToDoList() {
        HomeActivity home = home();
        menu(home, R.id.spinner_my_daiban);
        shows(home, "采购申请单");
        ((PullToRefreshListView) list(home)).startRefresh();
        waitFor("toast", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadOlderTalksFromTheFooter() {
        HomeActivity home = home();
        menu(home, R.id.spinner_i);
        shows(home, "本周拜访");
        ListView l = list(home);
        // The adapter's last position is the load-more footer. Clicking it with its own view asks
        // for older talks, and the toast says none are left.
        int footer = l.getAdapter().getCount() - 1;
        l.performItemClick(l.getAdapter().getView(footer, null, l), footer, l.getAdapter().getItemId(footer));
        waitFor("no more", () -> "没有更多消息了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openGroupRuleAndTalk() {
        HomeActivity home = home();
        shows(home, "研发讨论组");
        tap(list(home), "研发讨论组");
        assertEquals("研发讨论组", follow(home, GroupContentActivity.class).getIntent().getStringExtra("gname"));
        // The group screen is only followed, so the home list stays current and its all-messages
        // row can be tapped next.
        tap(list(home), "所有消息");
        shows(home, "本周拜访");
        tap(list(home), "本周拜访");
        follow(home, ContentActivity.class);
    }

    @Test
    public void headerButtonsBackKeyAndStartTab() {
        HomeActivity home = home();
        shows(home, "研发讨论组");
        click(home, R.id.btn_more);
        follow(home, MoreActivity.class);
        menu(home, R.id.spinner_my_daiban);
        click(home, R.id.btn_back);
        follow(home, MoreActivity.class);
        // The back key is consumed (true) and returns the list to the start feed, whose title is
        // the N_Str0018 string.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(home.getString(R.string.N_Str0018), ((TextView) home.findViewById(R.id.spinner_title)).getText().toString());
        shows(home, "研发讨论组");
        menu(home, R.id.spinner_my_daiban);
        // Menu.FIRST saves the feed on show as the start tab. After the to-do feed is chosen, the
        // home_tab option reads back as 15.
        shadowOf(home).clickMenuItem(Menu.FIRST);
        assertEquals("15", String.valueOf(MyApp.getUserOption("home_tab")));
    }

    @Test
    public void updatePromptAfterLogin() throws Exception {
        java.io.File apk = java.io.File.createTempFile("app", ".apk");
        // While stubserver.apk names a file, the login leads to an update dialog with a release
        // note. Clearing the property in finally keeps later tests from getting it.
        System.setProperty("stubserver.apk", apk.getPath());
        try {
            home();
        } finally {
            System.clearProperty("stubserver.apk");
        }
        assertEquals("示例更新说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineRefreshAndLoadOlderAreRefused() {
        HomeActivity home = home();
        menu(home, R.id.spinner_i);
        shows(home, "本周拜访");
        // A null active network makes the app see no connection. Both refresh and the footer are
        // then refused at once with error_msg4, without waiting.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((PullToRefreshListView) list(home)).startRefresh();
        assertEquals(home.getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the footer's assertion check a new toast, not the refresh's.
        ShadowToast.reset();
        ListView l = list(home);
        int footer = l.getAdapter().getCount() - 1;
        l.performItemClick(l.getAdapter().getView(footer, null, l), footer, l.getAdapter().getItemId(footer));
        assertEquals(home.getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
    }
}
