/*
 * Runs when adding an account is confirmed. It clears the "caogao" preference and opens
 * LoginActivity with "NoRemember" set. It then logs out the current session on a background
 * thread, clears MainServices' activities and tasks, and finishes the switcher. The cached
 * "save_url" is forwarded so the login screen gets the last chosen server.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.HashMap;
import java.util.Map;

final class AddAccountConfirmListener implements View.OnClickListener {
    final AccountItemClickListener parent;
    private final Dialog dialog;

    AddAccountConfirmListener(final AccountItemClickListener parent,
                              final Dialog d) {
        this.parent = parent;
        this.dialog = d;
    }

    @Override
    public final void onClick(final View v) {
        final SharedPreferences preferences = parent.activity
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // Stores null under "caogao" in the "user_info" preferences. commit() writes synchronously
        // before the login screen is started.
        editor.putString("caogao", null);
        editor.commit();
        final Intent intent = new Intent(parent.activity, LoginActivity.class);
        String serviceUrl = null;
        // The cached URL is forwarded only when it is non-null and non-empty; otherwise the intent
        // carries no "serviceurl" extra.
        if (WeiXunHelper.loadCachedInfo(181, "save_url") != null
                && !WeiXunHelper.loadCachedInfo(181, "save_url").equals("")) {
            serviceUrl = WeiXunHelper.loadCachedInfo(181, "save_url").toString();
            intent.putExtra("serviceurl", serviceUrl);
        }
        intent.putExtra("NoRemember", 1);
        parent.activity.startActivity(intent);
        final Map<String, Object> taskMap = new HashMap<String, Object>();
        taskMap.put("type", 4);
        // Posts a task map of type 4, the same type the delete flow posts when it removes the
        // logged-in account.
        MainServices.postTask(taskMap);
        MyApp.requireInstance();
        // The logout calls run on their own thread, so the UI thread does not wait on them.
        new Thread(new AddAccountTask(this)).start();
        try {
            // The UI thread pauses 500 ms between starting the logout thread and clearing. An
            // interrupt just ends the pause early.
            Thread.sleep(500L);
        } catch (Exception localException2) {
        }
        // Order of the final steps: login screen started, activities and tasks cleared, dialog
        // dismissed, switcher finished.
        MainServices.clearActivities();
        MainServices.clearTasks();
        this.dialog.dismiss();
        parent.activity.finish();
    }
}
