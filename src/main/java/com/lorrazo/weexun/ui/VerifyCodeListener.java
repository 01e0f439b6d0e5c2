/*
 * Maps each ActionListener outcome to a login-screen action: success finishes login through
 * LoginActivity.completeLogin, a wrong or expired code shows a toast, and a required verification
 * is routed by string resource switches.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

/**
 * Handles the outcomes of a login verification code. It keeps the login info so that onVerifyRequired can
 * pass it on to MsgVerifyActivity.
 */
final class VerifyCodeListener implements com.lorrazo.weexun.common.ActionListener {
	private final UserInfo info;
	final LoginActivity activity;

	VerifyCodeListener(LoginActivity activity, UserInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onSuccess() {
		LoginActivity.completeLogin(this.activity);
	}

	@Override
	public final void onWrongCode() {
		UserApp.showAppShortToast("验证码出错");
	}

	@Override
	public final void onTimeout() {
		UserApp.showAppShortToast("验证码超时");
	}

	@Override
	public final void onVerifyRequired() {
		// With enable_friend "true", enable_msg_verify picks between opening MsgVerifyActivity
		// with the stored info and completing login at once; otherwise only a toast is shown and
		// login does not complete.
		if (this.activity.getString(R.string.enable_friend).equals("true")) {
			if (this.activity.getString(R.string.enable_msg_verify).equals("true")) {
				Intent intent = new Intent();
				intent.putExtra("Logininfo", this.info);
				intent.setClass(this.activity, MsgVerifyActivity.class);
				this.activity.startActivity(intent);
			} else {
				LoginActivity.completeLogin(this.activity);
			}
		} else {
			UserApp.showAppShortToast("需要验证码");
		}
	}
}
