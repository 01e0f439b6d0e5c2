/*
 * Base for helpers tied to one activity. attach stores the activity and its application and then
 * calls the overridable onInit hook, so subclasses see both fields already set.
 */
package com.lorrazo.ba.util.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorrazo.ba.net.UserApp;

public class ActivityHelper {
    public Activity activity;
    public Application application;

    public static void launchAction(Context context, String actionCode, String param9) {
        UserApp.getApp().onPluginMessage(context, actionCode, param9, 1);
    }

    public void onInit() {
    }

    public void attach(Activity activity) {
        this.activity = activity;
        this.application = this.activity.getApplication();
        this.onInit();
    }
}
