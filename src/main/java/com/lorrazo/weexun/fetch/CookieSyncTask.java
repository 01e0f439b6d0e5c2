/*
 * Copies the app's stored session id into the WebView cookie jar: onPreExecute reads it and clears
 * WebView session cookies, doInBackground waits one second off the UI thread, and onPostExecute
 * writes a JSESSIONID cookie for the base host and syncs it.
 */
package com.lorrazo.weexun.fetch;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.WeiXunHelper;

public final class CookieSyncTask extends AsyncTask {
	CookieManager cookieManager;
	String sessionId;

	@Override
	protected Object doInBackground(Object... params) {
		SystemClock.sleep(1000);
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A missing stored id leaves the WebView cookies untouched, matching onPreExecute, which
		// only removes session cookies when an id was found.
		if (sessionId != null) {
			String cookieValue = "JSESSIONID=" + sessionId + "; domain=" + WeiXunHelper.getBaseHost();
			cookieManager.setCookie(WeiXunHelper.getBaseHost(), cookieValue);
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected void onPreExecute() {
		CookieSyncManager.createInstance(MyApp.getApp().getApplicationContext());
		cookieManager = CookieManager.getInstance();
		sessionId = UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
		if (sessionId != null)
			cookieManager.removeSessionCookie();
		super.onPreExecute();
	}

}
