/*
 * Background job for deleting the logged-in account. It revokes the token for the current user
 * hash, then sends the logout request through WeiXunHelper.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;

final class DeleteAccountTask implements Runnable {
    final DeleteAccountConfirmListener parent;

    DeleteAccountTask(final DeleteAccountConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WeiXunHelper.logoutToken(MyApp.getUserHash());
        WeiXunHelper.logoutRequest();
    }
}
