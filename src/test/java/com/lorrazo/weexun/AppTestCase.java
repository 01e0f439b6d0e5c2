package com.lorrazo.weexun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.stubserver.StubServer;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the server replacement, which each test class starts on
 * a free local port. Robolectric is the host: it starts the services and activities that the app
 * asks for, and its main looper is run while a test waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class, HostShadows.RealTabActivity.class,
        HostShadows.RealActivityGroup.class, HostShadows.SandboxAuthority.class})
public abstract class AppTestCase {
    protected static StubServer server;

    static {
        // Android's SecurityManager allows everything; the JVM's asks the policy (the app calls checkDelete)
        java.security.Policy.setPolicy(new java.security.Policy() {
            @Override
            public boolean implies(java.security.ProtectionDomain domain, java.security.Permission permission) {
                return true;
            }
        });
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh install in a fresh process: Robolectric makes a new Application, but the
     * app's static state outlives it in this JVM, so the statics tied to the old process are reset.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(WeiXunHelper.class, "cacheStore", null);
        MainServices.clearTasks();
        MainServices.clearActivities();
        MainServices.setMainActivity(null);
        MainServices.setWelcomeActivity(null);
        MyApp.homeActivity = null;
        java.net.CookieHandler.setDefault(new java.net.CookieManager()); // the process's cookie jar starts empty
        app().registerActivityLifecycleCallbacks(new TopActivityTracker());
    }

    /** Gives tab activities their parent, and reports the top-level activity last resumed as the running task's top. */
    static final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // a tab's activity: Robolectric keeps its own parent field, which the tab host leaves unset
            Activity parent = ReflectionHelpers.getField(activity, "mParent");
            if (parent != null) {
                shadowOf(activity).setParent(parent);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (ReflectionHelpers.getField(activity, "mParent") == null) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                task.baseActivity = activity.getComponentName();
                ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
                shadowOf(manager).setTasks(Collections.singletonList(task));
            }
        }
    }

    @After
    public void stopServiceThreads() throws InterruptedException {
        MainServices.isRunning = false;
        Thread.sleep(400); // an idle service thread polls every 300 ms, then ends
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the services the app asked for, as the system would, and runs the main looper. */
    protected static void runHost() {
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainServices.class.getName())
                    && !MainServices.isRunning) {
                Robolectric.buildService(MainServices.class, started).create().startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to twenty seconds for the condition, running the host meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            runHost();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Opens the activity that the given one started last (as the system would) and shows it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return show(Robolectric.buildActivity(expected, next));
    }

    /** Creates the activity and, unless it finished in onCreate (as the system does), shows it. */
    protected static <T extends Activity> T show(ActivityController<T> controller) {
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        runHost();
        return controller.get();
    }

    /** Logs in on the login screen, pointed at the server replacement, and opens the main screen. */
    protected static MainActivity login(String user, String password) {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl());
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class, intent));
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before this login belong to earlier screens
        }
        click(login, R.id.login_btn);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, MainActivity.class);
    }

    /** Opens the URL from the given screen through AppUrlManager.gotoURL, as a caller of the framework does, and shows the screen it starts. */
    protected static <T extends Activity> T open(Activity from, String url, Class<T> screen) {
        assertTrue(url, AppUrlManager.gotoURL(from, null, url));
        return follow(from, screen);
    }

    /** The text of the rows the list shows. */
    protected static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) viewText(a.getView(i, null, list), b);
        return b.toString();
    }

    /** The texts the view and its children show, each followed by '|'. */
    protected static String textOf(View v) {
        StringBuilder b = new StringBuilder();
        viewText(v, b);
        return b.toString();
    }

    protected static void viewText(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) viewText(((ViewGroup) v).getChildAt(i), b);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        runHost();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
