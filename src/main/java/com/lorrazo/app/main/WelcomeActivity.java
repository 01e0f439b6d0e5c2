/*
 * Splash activity that starts the app, optionally shows a first-run intro, and drives
 * SplashAnimator between onResume and onStop. Routing after the splash comes from SplashTicker,
 * onSplashTimeout or onLoginResult, each ending by opening a new activity and calling finish. The
 * back key is swallowed, so the user cannot leave the splash that way.
 */
package com.lorrazo.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.fetch.CookieSyncTask;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.StartAppPaper;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity {

    private SplashAnimator splash = new SplashAnimator();
    protected int state = 0;

    /**
     * Shows the same failure toast as a rejected login, then opens MainActivity when offline mode
     * is enabled and LoginActivity otherwise.
     */
    public final void onSplashTimeout() {
        UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg5));
        Intent intent = new Intent();
        if (getString(R.string.enable_offline).equals("true")) {
            intent.setClass(WelcomeActivity.this, MainActivity.class);
        } else {
            intent.setClass(WelcomeActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * A non-null response is cast to String; anything but 1 fails, while null or 1 counts as
     * success.
     */
    public final void onLoginResult(Object response) {
        if (response != null && !((String) response).equals("1")) {
            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg5));
            Intent intent = new Intent();
            if (splash.activity.getString(R.string.enable_offline).equals("true")) {
                intent.setClass(splash.activity, MainActivity.class);
            } else {
                intent.setClass(splash.activity, LoginActivity.class);
            }
            splash.activity.startActivity(intent);
            splash.activity.finish();
        } else {
            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.success_msg1));
            // Success path: initialise push, sync cookies, set the push alias to the user hash,
            // queue task 50 with that hash as userid, then open MainActivity.
            JPushInterface.init(splash.activity.getApplicationContext());
            MyApp.getApp();
            new CookieSyncTask().execute(new Void[0]);
            JPushInterface.setAliasAndTags(splash.activity.getApplicationContext(), MyApp.getUserHash(), null);
            Map map = new HashMap();
            map.put("userid", MyApp.getUserHash());
            MainServices.addTask(new IndexedMap(50, map));
            Intent intent = new Intent();
            intent.setClass(splash.activity, MainActivity.class);
            splash.activity.startActivity(intent);
            splash.activity.finish();
        }
    }

    public final void finishWelcome() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Runs the app's start hook, which may switch the base url, before the layout is shown.
        UserApp.getApp().onAppStart();
        super.onCreate(bundle);
        setContentView(R.layout.act_welcome);
        if (getString(R.string.enable_startapp_paper).equals("true")) {
            // On the first run, frist_start is set to 1 and StartAppPaper opens instead of the
            // splash.
            String fs = UserApp.getApp().getAppParam("frist_start", "0");
            if (fs.equals("0")) {
                UserApp.getApp().setAppParam("frist_start", "1");
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, StartAppPaper.class);
                startActivity(intent);
                finish();
            } else {
                splash.activity = this;
            }
        } else {
            splash.activity = this;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards to the app hooks, which MyApp sends on to MobclickAgent.
        UserApp.getApp().onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        // The animation runs only between resume and stop; onStop removes the pending tick.
        splash.startAnimation();
        super.onResume();
        UserApp.getApp().onActivityResumed(this);
    }

    @Override
    protected void onStop() {
        splash.stopAnimation();
        super.onStop();
    }
}
