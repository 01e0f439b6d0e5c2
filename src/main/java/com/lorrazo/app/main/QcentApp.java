/*
 * Pins the base url and commit sign, then runs MyApp's start logic, where a stored lastsuccessurl
 * still overrides them.
 */
package com.lorrazo.app.main;

import com.lorrazo.weexun.common.WeiXunHelper;

public class QcentApp extends MyApp {
    @Override
    public final void onAppStart() {
        WeiXunHelper.setBaseUrl("http://app.example");
        WeiXunHelper.setCommitSign("http://app.example");
        super.onAppStart();
    }
}
