/*
 * Runnable started on a new thread by ConfirmLogoutListener that passes MyApp.getUserHash to
 * WeiXunHelper.logoutToken and then calls logoutRequest, in that order.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;

final class LogoutTask implements Runnable {
    final ConfirmLogoutListener confirmListener;

    LogoutTask(ConfirmLogoutListener confirmListener) { this.confirmListener = confirmListener; }

    @Override
    public final void run() {
        WeiXunHelper.logoutToken(MyApp.getUserHash());
        WeiXunHelper.logoutRequest();
    }
}
