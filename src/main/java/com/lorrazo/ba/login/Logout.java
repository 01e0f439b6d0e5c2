/*
 * Runs a logout request behind a spinner that cannot be cancelled. start() shows the dialog, wires
 * up the back-key and dismiss listeners, builds a timestamped logout URL and launches LogoutTask,
 * which passes its result back to onResult on the UI thread.
 */
package com.lorrazo.ba.login;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorrazo.ba.net.UserApp;

public final class Logout
{
	Context context;
	String logoutUrl;
	//是否静默注销
	private boolean silent;
	private LogoutListener listener;
	ProgressDialog progressDialog = null;

	public final void start(Context context, LogoutListener listener)
	{
		if (context == null)
			context = UserApp.getApp();
		this.context = context; this.listener = listener;
		this.silent = false;

		progressDialog = UserApp.newProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在注销...");
		// Because the dialog cannot be cancelled, the back key reaches LogoutKeyListener, which
		// also aborts the request.
		progressDialog.setCancelable(false);
		LogoutKeyListener keyListener = new LogoutKeyListener(this);
		progressDialog.setOnKeyListener(keyListener);
		LogoutDismissListener dismissListener = new LogoutDismissListener(this);
		progressDialog.setOnDismissListener(dismissListener);
		UserApp.showDialog(progressDialog);

		//构造URL
		logoutUrl = UserApp.getBaseUrl2() + "logout.nx?dataType=json";
		logoutUrl += "&tk=" + Long.toString(System.currentTimeMillis());
		new LogoutTask(this).execute(new String[]{logoutUrl});
	}
	public final void onResult(Object result)
	{
		// A cancelled request does nothing and an error only shows a toast. On success the
		// listener runs and the user info is reset and saved when not silent; the app is stopped
		// in both modes.
		if (UserApp.isCancellation(result)) return;
		//如果出错，则注销失败
		if (result instanceof Throwable)
		{
			if (!silent)
				UserApp.showShortToast(context, "注销出错-"+((Throwable)result).getMessage());
		} else
		{
			//注销结束时处理
			if (!silent)
			{
				if (listener != null)
					listener.afterLogout();
				UserApp.getApp().initUserInfo();

				UserApp.getApp().saveUserInfo();
			} else if (listener != null)
				listener.afterLogout();
			//after logout stop app
			UserApp.getApp().notifyStop();
		}
	}
}
