/*
 * Login button handler: it requires non-blank username and password, builds the request
 * parameters, and, only when a network connection exists, queues them on MainServices and shows
 * LoginActivity's progress dialog. Nothing here dismisses that dialog.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Blankness is judged on trimmed text, so whitespace-only input is rejected, but the
		// values sent are untrimmed.
		if ((this.activity.usernameEdit.getText().toString().trim()
				.length() > 0)
				&& (this.activity.passwordEdit.getText()
						.toString().trim().length() > 0)) {
			// hideKeyboard runs before the network check, so it also runs when offline.
			this.activity.hideKeyboard();
			Map params = new HashMap();
			params.put("username", this.activity.usernameEdit
					.getText().toString());
			// Only the password passes through CryptoUtil.encodeString; the username goes out as
			// typed.
			params.put("password", CryptoUtil.encodeString(
					this.activity.passwordEdit.getText().toString()));
			params.put("domain", "company.example");
			params.put("isPost", 1);
			params.put("encrypt", 2);
			if (!NetworkChecker.isConnected(this.activity)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
						.getString(R.string.error_msg4));
			} else {
				// The parameters are wrapped in an IndexedMap with code 1 and added to the
				// MainServices task queue.
				MainServices.addTask(new IndexedMap(1, params));
				// The dialog is created and titled once, then reused on later attempts; only its
				// message is set on every attempt.
				if (this.activity.progressDialog == null) {
					this.activity.progressDialog = new ProgressDialog(
							this.activity);
					this.activity.progressDialog.setTitle(
							"用户登录");
				}
				this.activity.progressDialog.setMessage(
						"正在登录...");
				this.activity.progressDialog.show();
			}
		} else {
			MyApp.showAppShortToast("用户名或密码不能为空!");
		}
	}
}
