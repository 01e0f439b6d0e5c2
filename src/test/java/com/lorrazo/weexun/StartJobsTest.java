/*
 * Tests the start, login and main screens against the stub server in the base class's server
 * field. welcome() is the common start: it builds a WelcomeActivity and idles 200 ms. Tests choose
 * which screen welcome opens next by what they store first. They log in earlier and finish the
 * main screen, mark the intro as seen through the "frist_start" app parameter, point the stored
 * url at a closed port, or remove the active network with offline(). Screens are then followed one
 * by one through their started intents.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import com.lorrazo.app.main.WelcomeActivity;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.stubserver.StubServer;
import com.lorrazo.weexun.ui.oa.TypeQcentActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.MsgIndexActivity;
import com.lorrazo.weexun.ui.MsgVerifyActivity;
import com.lorrazo.weexun.ui.OrganizationActivity;
import com.lorrazo.weexun.ui.StartAppPaper;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, login and the main screen (the whole path from Welcome is AppStart). */
public class StartJobsTest extends AppTestCase {

    private static WelcomeActivity welcome() {
        WelcomeActivity welcome = show(Robolectric.buildActivity(WelcomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the splash's first tick
        return welcome;
    }

    @Test
    public void introShowsOnlyOnFirstStart() {
        // The first welcome of a test opens the intro. The second welcome in the same test finds
        // the intro done and goes on to login.
        follow(welcome(), StartAppPaper.class);
        WelcomeActivity second = welcome();
        waitFor("the next screen", () -> shadowOf(second).peekNextStartedActivity() != null);
        follow(second, LoginActivity.class);
    }

    @Test
    public void introComesBackAfterATurn() {
        // The intro intent is taken, and so removed, from the welcome screen. It is then used to
        // build the intro screen directly, so that screen can be recreated.
        Intent intro = shadowOf(welcome()).getNextStartedActivity();
        ActivityController<StartAppPaper> paper = Robolectric.buildActivity(StartAppPaper.class, intro).setup();
        paper.recreate(); // the phone turned: the fragment manager rebuilds the pages
        // The button is clicked only after the recreate, so it must exist on the pages the
        // fragment manager rebuilt.
        click(paper.get(), R.id.frist_start_btn);
        follow(paper.get(), LoginActivity.class);
    }

    @Test
    public void loginRefusals() {
        // The serviceurl extra points the login screen at the stub server without going through
        // the switch screen.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl());
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class, intent));
        type(login, R.id.login_username, "zhangsan");
        // With the password empty, the refusal is a toast made without any request, so it is
        // asserted at once with no wait.
        click(login, R.id.login_btn);
        assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_btn);
        // A wrong password is refused by the server, so the test polls until the latest alert
        // dialog shows that message. String.valueOf turns the CharSequence message into a String
        // for equals.
        waitFor("the error dialog", () -> "用户名或密码错误".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // A refused login starts no screen.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        offline();
        click(login, R.id.login_btn);
        // Offline, the same click ends in the error_msg4 toast at once and sends no request.
        assertEquals(app().getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing()); // Back quits
    }

    private static void offline() {
        // A null active network is the state the app reads as having no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void autoLoginFailureOpensTheLoginScreen() {
        // Logging in stores the user and the server, and finishing the main screen leaves that
        // stored state behind. The parameter then marks the intro as seen, so welcome goes
        // straight to auto-login.
        login("lisi", "123456").finish();
        UserApp.getApp().setAppParam("frist_start", "1");
        // Port 1 on the loopback address has nothing listening, so the auto-login request fails
        // and welcome falls back to the login screen.
        app().getSharedPreferences("user_info", 0).edit().putString("url", "http://127.0.0.1:1").commit(); // server down
        WelcomeActivity next = welcome();
        waitFor("the next screen", () -> shadowOf(next).peekNextStartedActivity() != null);
        follow(next, LoginActivity.class);
    }

    @Test
    public void offlineStartOpensTheMainScreen() {
        login("lisi", "123456").finish();
        UserApp.getApp().setAppParam("frist_start", "1");
        offline();
        // Offline, welcome still opens the main screen with the stored login and shows the
        // no-connection toast.
        follow(welcome(), MainActivity.class);
        assertEquals(app().getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextStartLogsInAutomatically() {
        login("lisi", "123456").finish();
        // Here the intro is marked as seen by passing through it once, not by setting the
        // parameter.
        follow(welcome(), StartAppPaper.class);
        WelcomeActivity next = welcome();
        waitFor("auto-login", () -> shadowOf(next).peekNextStartedActivity() != null);
        follow(next, MainActivity.class);
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        // Builds what the login flow hands to the code screen: the user name and the encoded
        // password in a map, put by reflection into a new UserInfo's userInfoMap field.
        Map<String, Object> params = new HashMap<>();
        params.put("username", "wangwu");
        params.put("password", CryptoUtil.encodeString("123456"));
        // as VerifyCodeListener starts it when the server asks for a code (enable_friend builds)
        Constructor<?> info = Class.forName("com.lorrazo.weexun.ui.UserInfo").getDeclaredConstructor();
        info.setAccessible(true);
        Object userInfo = info.newInstance();
        Field map = userInfo.getClass().getField("userInfoMap");
        map.setAccessible(true);
        map.set(userInfo, params);
        // Logs in as a different user only for the stored base url and the running service. The
        // code check itself is for the user in params.
        login("lisi", "123456").finish(); // a base url and a running service, as after the login screen
        MsgVerifyActivity verify = show(Robolectric.buildActivity(MsgVerifyActivity.class,
                new Intent(app(), MsgVerifyActivity.class).putExtra("Logininfo", (Serializable) userInfo)));
        click(verify, R.id.btn_getMsgVerify);
        waitFor("the code", () -> server.smsCode("wangwu") != null);
        // Prefixing "x" makes the code wrong on purpose. The refusal toast must come before the
        // right code is typed.
        type(verify, R.id.edittext_verifyCode, "x" + server.smsCode("wangwu"));
        click(verify, R.id.btn_start);
        waitFor("the refusal", () -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.edittext_verifyCode, server.smsCode("wangwu"));
        click(verify, R.id.btn_start);
        waitFor("the main screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        follow(verify, MainActivity.class);
    }

    @Test
    public void tabsSwitch() {
        MainActivity main = login("zhangsan", "123456");
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        // Each pair holds a tab button id and the activity class that must become current when it
        // is clicked.
        Object[][] tabs = {{R.id.rd_msg, MsgIndexActivity.class}, {R.id.rd_org, OrganizationActivity.class},
            {R.id.rd_set, MoreActivity.class}, {R.id.rd_home, HomeActivity.class}};
        for (Object[] tab : tabs) {
            click(main, (Integer) tab[0]);
            assertEquals(tab[1], main.getLocalActivityManager().getCurrentActivity().getClass());
        }
        click(main, R.id.rd_set);
        Activity more = main.getLocalActivityManager().getCurrentActivity();
        shadowOf(more).setParent(main); // as the system sets it (Robolectric's ShadowActivity keeps its own parent)
        more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass()); // More's Back
    }

    @Test
    public void exitFromMenu() {
        MainActivity main = login("zhangsan", "123456");
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        // Picks the Menu.FIRST item of the home tab's options menu. clickMenuItem returns true
        // only when that item exists and is handled.
        assertTrue(shadowOf(home).clickMenuItem(Menu.FIRST));
        assertTrue(home.isFinishing()); // the tab's finish closes the main screen (finishFromChild)
    }

    @Test
    public void lostSessionIsToastedAsATimeout() {
        // Opens the favourites screen, item 5 of the OA tab, through OaJobsTest's helpers.
        TypeQcentActivity favourites = OaJobsTest.open(OaJobsTest.oaTab("zhangsan"), 5, TypeQcentActivity.class);
        PullToRefreshListView list = favourites.findViewById(R.id.list_weixun);
        // Waits until the favourites have loaded and the push registration time is stored. Only
        // then is the server swapped, so that the new session check meets nothing but the refresh.
        waitFor("favourites and push registration", () -> rows(list).contains("欢迎大家使用")
                && !"".equals(UserApp.getApp().getAppParam("JPushReceiverTime", "")));
        int port = server.port();
        server.stop();
        server = StubServer.start(port); // a restarted server knows no session: it answers "timeout"
        // The refresh is the first request sent to the restarted server.
        list.startRefresh();
        // FeedBack's TimeOutException becomes the failed-task message (10000) with error_msg1
        waitFor("the timeout toast", () -> ShadowToast.showedToast(app().getString(R.string.error_msg1)));
    }
}
