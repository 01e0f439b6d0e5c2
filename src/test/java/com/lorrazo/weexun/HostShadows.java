package com.lorrazo.weexun;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TabWidget;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host shims, so that Robolectric runs the framework's own tab and activity-group code, which the
 * app's main screen and tabbed screens are built on: Robolectric's default shadows of TabHost,
 * TabActivity and ActivityGroup keep tabs in a list and never start the tab activities.
 */
public final class HostShadows {
    private HostShadows() {
    }

    /** The real TabHost. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** The real tab spec. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The real TabActivity. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowTabActivity {
        @RealObject
        private TabActivity real;

        @Implementation
        @Override
        protected TabHost getTabHost() {
            return reflector(TabActivityReflector.class, real).getTabHost();
        }

        @Implementation
        @Override
        protected TabWidget getTabWidget() {
            return reflector(TabActivityReflector.class, real).getTabWidget();
        }

        @Implementation
        @Override
        protected Activity getCurrentActivity() {
            return reflector(ActivityGroupReflector.class, real).getCurrentActivity();
        }
    }

    /** The real ActivityGroup. */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivityGroup {
        @RealObject
        private ActivityGroup real;

        @Implementation
        @Override
        protected Activity getCurrentActivity() {
            return reflector(ActivityGroupReflector.class, real).getCurrentActivity();
        }
    }

    @ForType(TabActivity.class)
    interface TabActivityReflector {
        @Direct
        TabHost getTabHost();

        @Direct
        TabWidget getTabWidget();
    }

    @ForType(ActivityGroup.class)
    interface ActivityGroupReflector {
        @Direct
        Activity getCurrentActivity();
    }

    /**
     * Robolectric's package manager can't answer the SDK-sandbox query that ActivityThread makes
     * when a LocalActivityManager starts an activity; no activity of this app runs in that sandbox.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class SandboxAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
