/*
 * Background job started by SwitchAccountConfirmListener. It revokes the current user's token by
 * user hash, then sends the logout request through WeiXunHelper.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;

final class SwitchAccountTask implements Runnable {
    final SwitchAccountConfirmListener parent;

    SwitchAccountTask(final SwitchAccountConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WeiXunHelper.logoutToken(MyApp.getUserHash());
        WeiXunHelper.logoutRequest();
    }
}
