package com.lorrazo.ba.ctact;

import com.lorrazo.ba.net.UserApp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Watches expressions over the app-wide values (${GPARAM[..]}, ${USERINFO..}, ${SHAREPREF[..]},
 * "$[[..]]"...) and tells when one of their values has changed since the last refreshValues.
 */
public class CtActExprWatcher {
    /** expression -> its value when last refreshed */
    private final Map<String, String> watches = new LinkedHashMap<String, String>();

    private static String valueOf(String expr) {
        try {
            return CtActEnvHelper.checkSpecValue(UserApp.getApp(), expr, null, null);
        } catch (Throwable e) {
            return null;
        }
    }

    public synchronized void addWatch(String expr) {
        watches.put(expr, valueOf(expr));
    }

    public synchronized void removeWatch(String expr) {
        watches.remove(expr);
    }

    public synchronized boolean isChanged() {
        for (Map.Entry<String, String> e : watches.entrySet()) {
            String now = valueOf(e.getKey());
            if (now == null ? e.getValue() != null : !now.equals(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The commands to run for the changed watches, one a line. A watch carries no command of its
     * own, so this is empty and the caller reloads the screen.
     */
    public synchronized String getChangedCmds() {
        return "";
    }

    public synchronized void refreshValues() {
        for (Iterator<Map.Entry<String, String>> it = watches.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            e.setValue(valueOf(e.getKey()));
        }
    }
}
