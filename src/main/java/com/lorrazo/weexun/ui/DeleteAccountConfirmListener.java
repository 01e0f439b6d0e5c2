/*
 * Deletes the long-pressed account through AccountManager. If its id is not the logged-in user id,
 * the switcher's list is reloaded and the dialog closed. If it is, the add-account exit sequence
 * follows: clear "caogao" and open LoginActivity. Then post task type 4, log out on a background
 * thread, clear activities and tasks, and finish. Before that sequence, the cached server URL is
 * restored as the base URL.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Account;

import java.util.HashMap;
import java.util.Map;

final class DeleteAccountConfirmListener implements View.OnClickListener {
    final AccountLongClickListener parent;
    private final Account account;
    private final Dialog dialog;

    DeleteAccountConfirmListener(final AccountLongClickListener parent,
                                 final Account account, final Dialog dialog) {
        this.parent = parent;
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Removal comes before the check, so the account is gone in both branches.
        AccountManager.removeAccount(this.account);
        // 删除的是当前登录账户时退出并回到登录界面
        if (this.account.getId() == MyApp.getInstance().getUserId()) {
            final SharedPreferences preferences = parent.activity
                    .getSharedPreferences("user_info", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("caogao", null);
            editor.commit();
            // Unlike the add flow, the cached URL is applied through setBaseUrl rather than sent
            // as an intent extra. A null or empty value leaves the base URL unchanged.
            Object serviceUrl = WeiXunHelper.loadCachedInfo(181, "save_url");
            if (serviceUrl != null) {
                // The Object variable is reassigned to its String form and cast back for
                // setBaseUrl.
                serviceUrl = serviceUrl.toString();
                if (!serviceUrl.equals("")) {
                    WeiXunHelper.setBaseUrl((String) serviceUrl);
                }
            }
            final Intent intent = new Intent(parent.activity,
                    LoginActivity.class);
            intent.putExtra("NoRemember", 1);
            parent.activity.startActivity(intent);
            final Map<String, Object> taskMap = new HashMap<String, Object>();
            taskMap.put("type", 4);
            MainServices.postTask(taskMap);
            MyApp.requireInstance();
            // Same background logout as the add and switch flows; the UI thread then pauses 500 ms
            // before clearing.
            new Thread(new DeleteAccountTask(this)).start();
            try {
                Thread.sleep(500L);
            } catch (Exception localException2) {
            }
            MainServices.clearActivities();
            MainServices.clearTasks();
            this.dialog.dismiss();
            parent.activity.finish();
        } else {
            // Reloading drops the deleted row while the switcher stays open.
            parent.activity.loadAccounts();
            dialog.dismiss();
        }
    }
}
