/*
 * Drives the app only through touches on real view coordinates, going from the welcome screen
 * through the intro pages, the server switch and login, then every main tab, the title menu and
 * one post. tap is the single way a touch is made. It first runs checkScreen on the touched view's
 * window, then sends a down and an up event to the window's root at the centre of the view's
 * visible rectangle, and then lets the main looper run. checkScreen walks the tree through
 * checkView, which uses topAt and within to prove that a touch at each control's centre lands on
 * that control. name only builds the text of assertion messages.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lorrazo.app.main.WelcomeActivity;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.MsgIndexActivity;
import com.lorrazo.weexun.ui.OrganizationActivity;
import com.lorrazo.weexun.ui.PersonalCenterMainActivity;
import com.lorrazo.weexun.ui.StartAppPaper;
import com.lorrazo.weexun.ui.SwitchServiceActivity;
import com.lorrazo.weexun.ui.oa.OaHomeActivity;
import com.lorrazo.weexun.ui.oa.UseActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Walks from the start to the main screen, its tabs, the title menu and a post by touches on a 360 x 740 dp phone
 * drawn with native graphics. On each screen every control and text is to have a size, lie on the
 * screen and be the view that a touch at its centre reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTestCase {

    @Test
    public void fromTheStartEveryControlIsOnScreenAndTakesItsTouch() {
        StartAppPaper paper = follow(show(Robolectric.buildActivity(WelcomeActivity.class)), StartAppPaper.class);
        ViewPager pager = paper.findViewById(R.id.pager);
        // Page 0 is current from the start, so the loop begins at 1 and jumps to each later page
        // without animation. After the loop the last page is current.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            runHost();
        }
        // Each page inflates its own copy of the button, so a plain findViewById on the pager
        // could return a hidden copy. shown picks the copy that is actually visible.
        tap(shown(pager, R.id.frist_start_btn)); // each page holds the button; the last shows it
        LoginActivity login = follow(paper, LoginActivity.class);
        tap(login.findViewById(R.id.btn_switch_service));
        SwitchServiceActivity switcher = follow(login, SwitchServiceActivity.class);
        type(switcher, R.id.switch_ed, server.baseUrl());
        tap(switcher.findViewById(R.id.save_btn));
        // Saving the new address must close the switch screen, so the touches that follow land on
        // the login screen again.
        assertTrue(switcher.isFinishing());
        type(login, R.id.login_username, "zhangsan");
        type(login, R.id.login_password, "123456");
        tap(login.findViewById(R.id.login_btn));
        // The login answer comes back asynchronously. Nothing can be followed until the login
        // screen has started its next activity.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);

        // The "use" button is found by its tag inside the button group, not by an id.
        View use = main.findViewById(R.id.rg_main_btns).findViewWithTag("use");
        // tabs and screens are parallel arrays: touching tabs[i] must make screens[i] the current
        // activity of the main screen's local activity manager. Home comes last, so the code after
        // the loop finds HomeActivity current.
        View[] tabs = {main.findViewById(R.id.rd_msg), main.findViewById(R.id.rd_org), main.findViewById(R.id.rd_me),
                main.findViewById(R.id.rd_more), use, main.findViewById(R.id.rd_set), main.findViewById(R.id.rd_home)};
        Class<?>[] screens = {MsgIndexActivity.class, OrganizationActivity.class, PersonalCenterMainActivity.class,
                OaHomeActivity.class, UseActivity.class, MoreActivity.class, HomeActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(tabs[i]);
            assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
            // The More tab is the only one that is also touched inside. Its dialog must close on
            // cancel before the next tab is touched.
            if (screens[i] == MoreActivity.class) { // a dialog: clear the cache, then cancel
                tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.clearCache));
                Dialog dialog = ShadowDialog.getLatestDialog();
                tap(dialog.findViewById(R.id.btn_cancel));
                assertFalse(dialog.isShowing());
            }
        }

        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = home.findViewById(R.id.list_weixun);
        tap(home.findViewById(R.id.spinner_ly)); // the title menu: all posts
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_i));
        // Each try first waits until the list text holds the post, then touches the row that is
        // laid out at that moment. If the list reloads under the finger, the touch is dropped and
        // the loop tries again, up to three touches in all.
        for (int tries = 0; shadowOf(home).peekNextStartedActivity() == null; tries++) {
            assertTrue("a touch on a post opens it", tries < 3); // a list reloaded under the finger drops the touch, as on a phone
            waitFor("the posts", () -> textOf(list).contains("我是行政部赵六"));
            tap(row(list, "我是行政部赵六"));
        }
        ContentActivity post = follow(home, ContentActivity.class);
        // The post screen is only checked, not touched, so this explicit check is its only layout
        // check.
        checkScreen(post.getWindow().getDecorView());
    }

    /** The list's row on screen that shows the text. */
    static View row(ListView list, String text) {
        // Only rows that are laid out are searched, not every adapter item. A post scrolled out of
        // view fails here, and the message carries the list's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " on screen: " + textOf(list));
    }

    /**
     * Searches each direct child on its own, so that the visible copy of a repeated id is returned
     * even when a hidden copy would be found first.
     */
    static View shown(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError(group.getResources().getResourceEntryName(id) + " is not shown");
    }

    /** Checks the screen, then touches the view at its centre, as a finger does. */
    static void tap(View view) {
        // The events go through the window root, as a finger's would. Any view drawn over the
        // target or intercepting touches therefore gets them first.
        View root = view.getRootView();
        checkScreen(root);
        Rect place = new Rect();
        // place is the visible part of the view in window coordinates. The touch goes to the
        // centre of that part, not of the full bounds.
        assertTrue(name(view) + " is on screen", view.isShown() && view.getGlobalVisibleRect(place));
        // Both events carry the same time, so the pair reads as a quick tap and never as a long
        // press.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, place.exactCenterX(), place.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // A list posts its row click to run only after the pressed-state time. Idling that long
        // runs the click before the test moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration())); // a list clicks its row then
        runHost();
    }

    /** Each control and text of the screen's content has a size, lies on the screen and is not covered. */
    static void checkScreen(View window) {
        runHost();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays out what changed
        View content = window.findViewById(android.R.id.content); // a popup has none
        checkView(window, content != null ? content : window);
    }

    static void checkView(View root, View view) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only clickable views and TextViews with text are checked. Plain containers are just
        // walked through.
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            Rect place = new Rect();
            assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // The visible rectangle must equal the full size, so no parent clips the view. It must
            // also end within the window's width and height. For example, a 100 x 40 view cut by
            // its parent to 100 x 30 fails here.
            assertTrue(name(view) + " is off the screen", view.getGlobalVisibleRect(place)
                    && place.width() == view.getWidth() && place.height() == view.getHeight()
                    && place.right <= root.getWidth() && place.bottom <= root.getHeight());
            View top = topAt(root, place.centerX(), place.centerY());
            // The top-most view at the centre may be the view itself, one of its descendants (a
            // label inside a clickable row) or one of its ancestors. Anything else, such as a
            // sibling drawn over it, fails the check.
            assertTrue(name(view) + " is covered by " + name(top), within(top, view) || within(view, top));
        }
        // Lists, scroll views and pagers are not walked into, because their children may lie
        // partly or wholly outside the window by design.
        boolean scrolls = view instanceof AdapterView || view instanceof ScrollView
                || view instanceof HorizontalScrollView || view instanceof ViewPager;
        if (view instanceof ViewGroup && !scrolls) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkView(root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The top-most shown view at that point of the window. */
    static View topAt(View view, int x, int y) {
        Rect place = new Rect();
        // A view that is not visible or does not contain the point returns null, so the parent
        // goes on to its next child.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(place) || !place.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first because later children are drawn over earlier
            // ones. The first child that holds the point wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View top = topAt(((ViewGroup) view).getChildAt(i), x, y);
                if (top != null) {
                    return top;
                }
            }
        }
        return view;
    }

    static boolean within(View view, View outer) {
        // Climbs through the parents until a parent is no longer a View, which ends the chain at
        // the window root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    static String name(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // App resource ids have 0x7f as their top byte. Framework ids and View.NO_ID (-1, whose
        // top byte is 0xff) get no entry name, so getResourceEntryName is never asked about them.
        String id = view.getId() >>> 24 == 0x7f ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
