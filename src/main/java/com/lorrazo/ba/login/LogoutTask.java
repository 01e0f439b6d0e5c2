/*
 * Performs the logout fetch off the UI thread and hands its result, or the error it threw, back to
 * Logout.
 */
package com.lorrazo.ba.login;

import android.app.Activity;
import android.os.AsyncTask;

import com.lorrazo.ba.net.UserApp;

final class LogoutTask extends AsyncTask
{
	private Logout owner;
	LogoutTask(Logout logout)
	{ owner = logout; }

	/**
	 * 网络请求在后台线程运行
	 */
	private static Object requestLogout(String ... params)
	{
		Object resultObj;
		try
		{
			resultObj = UserApp.getApp().fetchJson(params[0]);
		}  catch (Throwable e)
		{ resultObj = e; }
		return resultObj;
	}

	/**
	 * 调用网络请求在后台运行
	 */
	@Override
	protected final Object doInBackground(Object ... params)
	{
		// Logout.start passes a String[] as the varargs array, so this cast holds.
		return requestLogout((String[])params);
	}

	/**
	 * 后台处理完成后在前台线程运行
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		// The dialog is dismissed only for a live Activity; onResult runs either way.
		if (owner.context != null								&&
			owner.context instanceof Activity					&&
			!((Activity)owner.context).isFinishing()			&&
			owner.progressDialog != null						&&
			owner.progressDialog.isShowing() )
		{ UserApp.dismissDialog(owner.progressDialog); }
		owner.onResult(result);
	}
}
