/*
 * Confirm handler for the logout dialog that wipes the current account's stored login state and
 * closes the screen. It removes the account from AccountManager, clears the user's cache key, and
 * blanks the saved credentials in the private "user_info" preferences. It then starts LogoutTask
 * on its own thread for the server-side logout, clears the app-wide activities and tasks,
 * dismisses the dialog and finishes the MoreActivity.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;

final class ConfirmLogoutListener implements View.OnClickListener {
    private final Dialog dialog;
    final LogoutDialogListener2 logoutListener;

    ConfirmLogoutListener(LogoutDialogListener2 listener, Dialog dialog) {
        this.logoutListener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AccountManager.removeAccount(AccountManager.buildCurrentAccount());
        SharedPreferences prefs = this.logoutListener.activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        MyApp.requireInstance();
        WeiXunHelper.clearCacheKey(MyApp.getApp().getUserName());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", "");
        editor.putString("password", "");
        editor.putBoolean("memouser", false);
        // The per-account password key is built from the current user name, so the user "bob"
        // gives the key "account_bob_password".
        editor.putString("account_" + MyApp.getApp().getUserName() + "_password", "");
        editor.putString("caogao", null);
        editor.commit();

        new Thread(new LogoutTask(this)).start();
        try {
            Thread.sleep(500);
        } catch (Exception ignored) {
        }
        MainServices.clearActivities();
        MainServices.clearTasks();
        this.dialog.dismiss();
        this.logoutListener.activity.finish();
    }
}
