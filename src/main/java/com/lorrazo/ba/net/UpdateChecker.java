/*
 * Starts an update check: clears the stored update info, then passes a new UpdateDataListener to
 * LoginLoader.start, whose callbacks later set updateInfo and clear listener.
 */
package com.lorrazo.ba.net;

import com.lorrazo.ba.login.LoginLoader;

import java.util.Map;

public final class UpdateChecker {
    static Map updateInfo;
    static UpdateCallback listener = null;
    public static boolean updating = false;

    public static void checkUpdate() {
        updateInfo = null;
        LoginLoader.start(new UpdateDataListener());
    }
}
