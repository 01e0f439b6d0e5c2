/*
 * Confirm-button handler of the logout dialog. It blanks the saved login fields in the user_info
 * preferences, starts LoginActivity, runs the logout calls on a new thread, pauses, clears
 * MainServices' activity and task lists, then dismisses the dialog and finishes the MoreActivity.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.MainServices;

final class LogoutConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	final LogoutDialogListener owner;

	LogoutConfirmListener(final LogoutDialogListener owner, final Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		// Forget the stored credentials before returning to the login screen
		SharedPreferences prefs = this.owner.activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("username", "");
		editor.putString("password", "");
		editor.putBoolean("memouser", false);
		editor.putString("caogao", null);
		// commit writes synchronously, so the blanked values are stored before LoginActivity is
		// started.
		editor.commit();
		Intent intent = new Intent(this.owner.activity, LoginActivity.class);
		this.owner.activity.startActivity(intent);
		MyApp.requireInstance();
		new Thread(new LogoutCleanupRunnable(this)).start();
		try {
			// Blocks the calling thread for 500 ms after the cleanup thread starts; any exception,
			// including an interrupt, is swallowed and teardown continues.
			Thread.sleep(500);
		}
		catch(Exception ignored) {
		}

		MainServices.clearActivities();
		MainServices.clearTasks();
		this.dialog.dismiss();
		this.owner.activity.finish();
	}
}
