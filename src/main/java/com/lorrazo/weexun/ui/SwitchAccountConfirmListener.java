/*
 * Switches to the account chosen in the switcher. It clears "caogao", starts the background logout
 * and posts task type 5. It then starts LoginActivity with the chosen account's name, password and
 * service URL, plus AutoLogin 1. Finally it clears activities and tasks and finishes.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.Account;

import java.util.HashMap;
import java.util.Map;

final class SwitchAccountConfirmListener implements View.OnClickListener {
    final AccountItemClickListener parent;
    private final Account account;
    private final Dialog dialog;

    SwitchAccountConfirmListener(final AccountItemClickListener parent,
                                 final Account account, final Dialog dialog) {
        this.parent = parent;
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        final SharedPreferences preferences = parent.activity
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("caogao", null);
        editor.commit();
        // Unlike the add and delete flows, logout starts before the task is posted. LoginActivity
        // starts only after both 500 ms pauses, about one second in total on the UI thread.
        MyApp.requireInstance();
        new Thread(new SwitchAccountTask(this)).start();
        try {
            Thread.sleep(500L);
        } catch (Exception localException) {
        }
        final Map<String, Object> taskMap = new HashMap<String, Object>();
        taskMap.put("type", 5);
        MainServices.postTask(taskMap);
        try {
            Thread.sleep(500L);
        } catch (Exception ig) {
        }
        final Intent intent = new Intent(parent.activity, LoginActivity.class);
        // The chosen account's stored credentials and server go to LoginActivity together with
        // "AutoLogin" set to 1.
        intent.putExtra("username", account.getName());
        intent.putExtra("password", account.getPasward());
        intent.putExtra("serviceurl", account.getServiceUrl());
        intent.putExtra("AutoLogin", 1);
        parent.activity.startActivity(intent);
        MainServices.clearActivities();
        MainServices.clearTasks();
        this.dialog.dismiss();
        parent.activity.finish();
    }
}
