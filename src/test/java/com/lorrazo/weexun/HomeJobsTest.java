package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.lorrazo.weexun.ui.CommentActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import org.robolectric.shadows.ShadowToast;
import com.lorrazo.weexun.ui.MainActivity;
import org.junit.Test;

public class HomeJobsTest extends AppTestCase {
    static HomeActivity home() {
        MainActivity main = login("zhangsan", "123456");
        return (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /** Opens the title menu and taps one of its entries. */
    static void menu(HomeActivity home, int entry) {
        click(home, R.id.spinner_ly);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(entry).performClick();
        runHost();
    }

    /** The text of the rows the list shows. */
    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) text(a.getView(i, null, list), b);
        return b.toString();
    }

    static void text(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) text(((ViewGroup) v).getChildAt(i), b);
    }

    /** Taps the row that shows the text. */
    static View tap(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            StringBuilder b = new StringBuilder();
            text(v, b);
            if (b.indexOf(text) >= 0) {
                list.performItemClick(v, i, a.getItemId(i));
                runHost();
                return v;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    static ListView list(HomeActivity home) {
        return (ListView) home.findViewById(R.id.list_weixun);
    }

    @Test
    public void homeRuleGridShowsRulesWithLatestItems() {
        HomeActivity home = home();
        waitFor("rules", () -> rows(list(home)).contains("研发讨论组") && rows(list(home)).contains("请假申请-年假"));
    }

    @Test
    public void talkFeedsFromTheMenu() {
        HomeActivity home = home();
        menu(home, R.id.spinner_i);
        waitFor("all talks", () -> rows(list(home)).contains("本周拜访了华东经销商"));
        menu(home, R.id.spinner_m);
        waitFor("my talks", () -> rows(list(home)).contains("研发组本周安排") && !rows(list(home)).contains("本周拜访"));
        menu(home, R.id.spinner_w);
        waitFor("group talks", () -> rows(list(home)).contains("研发组本周安排"));
    }

    /** Opens the all-talks feed and the action menu of the talk's row. */
    static View rowMenu(HomeActivity home, String talk) {
        menu(home, R.id.spinner_i);
        System.out.println("DBG " + talk); waitFor("all talks", () -> rows(list(home)).contains(talk));
        tap(list(home), talk).findViewById(R.id.i_item_message).performClick();
        shadowOf(home).getNextStartedActivity();
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void favouriteRowThenFavouritesFeed() {
        HomeActivity home = home();
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_shoucang_ly).performClick();
        waitFor("toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("收藏"));
        menu(home, R.id.spinner_s);
        waitFor("favourites", () -> rows(list(home)).contains("本周拜访了华东经销商"));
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
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_zhuanfa_ly).performClick();
        assertEquals(WriteNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_pinglun_ly).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_copy_ly).performClick();
        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().startsWith("本周拜访"));
        rowMenu(home, "本周拜访了华东经销商").findViewById(R.id.item_share_ly).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }
}
