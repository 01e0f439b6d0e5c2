/*
 * Walks the app from a cold start to the main screen with the test base's host helpers, and prints
 * what each screen shows. Each step takes the intent the previous screen started, builds the next
 * activity from it, and runs the host, so services and queued main-looper work finish before the
 * screen is read. The login screen stays alive while the server switch screen runs, so the address
 * and the credentials are typed into that same instance afterwards.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.app.main.WelcomeActivity;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.StartAppPaper;
import com.lorrazo.weexun.ui.SwitchServiceActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program as a user does on a fresh install: Welcome, the first-run intro, the login
 * screen, the server address set on the switch-server screen, login as zhangsan, the main screen.
 * Prints each screen's class and visible texts. Run: mvn -B -o test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

    @Test
    public void startToMainScreen() {
        WelcomeActivity welcome = show(Robolectric.buildActivity(WelcomeActivity.class));
        print(welcome);
        StartAppPaper paper = follow(welcome, StartAppPaper.class);
        ViewPager pager = paper.findViewById(R.id.pager);
        // Each intro page is selected without smooth scrolling, and the looper is run so the pager
        // lays the page out before its texts are printed.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            runHost();
            print(paper);
        }
        click(paper, R.id.frist_start_btn);
        LoginActivity login = follow(paper, LoginActivity.class);
        print(login);
        click(login, R.id.btn_switch_service);
        SwitchServiceActivity switcher = follow(login, SwitchServiceActivity.class);
        print(switcher);
        type(switcher, R.id.switch_ed, server.baseUrl());
        print(switcher);
        click(switcher, R.id.save_btn);
        // Saving closes the switch screen, and the address it took becomes the helper's base URL,
        // which the login request then uses.
        assertTrue(switcher.isFinishing());
        assertEquals(server.baseUrl(), WeiXunHelper.getBaseUrl());
        type(login, R.id.login_username, "zhangsan");
        type(login, R.id.login_password, "123456");
        print(login);
        click(login, R.id.login_btn);
        // The login request runs in the background; peeking leaves the started intent in place for
        // follow to take.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        print(main);
        // The main screen opens on its home tab, which its local activity manager holds.
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        assertEquals(1, MyApp.getInstance().getUserId());
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        System.out.println("   " + texts);
    }

    /**
     * Walks the view tree depth first. A view that is not visible is skipped with its whole
     * subtree, empty texts are left out, and text under a password transformation is printed as
     * asterisks.
     */
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            texts.add(text.getTransformationMethod() instanceof PasswordTransformationMethod ? "******" : text.getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
