/*
 * Background job started when logout is confirmed: it calls WeiXunHelper.logoutToken with the
 * current user hash, then WeiXunHelper.logoutRequest, in that order.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;

final class LogoutCleanupRunnable implements Runnable {
	final LogoutConfirmListener owner;

	LogoutCleanupRunnable(final LogoutConfirmListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		WeiXunHelper.logoutToken(MyApp.getUserHash());
		WeiXunHelper.logoutRequest();
	}
}
