package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

import java.util.Iterator;
import java.util.Map;

/**
 * Resolves the framework's URLs: "res://type/name" resources, "act://Activity/?k=v" screens
 * ("act://main/" is the app's main screen) and web pages.
 */
public final class AppUrlManager {
    public static final String MAIN_ACTIVITY = "com.lorrazo.weexun.ui.MainActivity";
    public static final String LOGIN_ACTIVITY = "com.lorrazo.weexun.ui.LoginActivity";
    public static final String WEB_ACTIVITY = "com.lorrazo.weexun.ui.ShowWebViewActivity";
    public static final int LOGIN_REQUEST_CODE = 0x4c47;

    /** The command that showLoginForm keeps for returnTo to run after a successful login. */
    private static String cmdAfterLogin = null;

    private static Context ctxOf(Context ctx) {
        return ctx == null ? UserApp.getApp() : ctx;
    }

    /**
     * "res://layout/cv_act_x" -> the id of that resource in the app package, 0 when absent.
     */
    public static int getAndroidResourceIdOfURL(String url) {
        if (url == null || !url.startsWith("res://")) {
            return 0;
        }
        String path = url.substring("res://".length());
        int p = path.indexOf('/');
        if (p <= 0 || p == path.length() - 1) {
            return 0;
        }
        Context ctx = UserApp.getApp();
        return ctx.getResources().getIdentifier(path.substring(p + 1), path.substring(0, p), ctx.getPackageName());
    }

    /**
     * The string resource of that name, "" when there is none.
     */
    public static String getAndroidResourceString(Context ctx, String name) {
        ctx = ctxOf(ctx);
        int id = name == null ? 0 : ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        if (id == 0) {
            return "";
        }
        return ctx.getResources().getString(id);
    }

    public static int getHistoryTagId() {
        return getAndroidResourceIdOfURL("res://id/history_tag");
    }

    public static int getHistoryLayoutId() {
        return R.id.history_layout;
    }

    public static int getHistoryContentId() {
        return R.id.history_content;
    }

    /**
     * True only when the string resource ba_sign holds the md5 of the app's signing certificates,
     * i.e. the package carries the framework's signature. No such resource ships, so this is false
     * and NetworkChecker.checkSign stays on.
     */
    public static boolean isBaSignFused(Context ctx) {
        String expected = getAndroidResourceString(ctx, "ba_sign");
        if (expected == null || expected.length() == 0) {
            return false;
        }
        String actual = NetworkChecker.getSignDigest(ctxOf(ctx));
        return actual.length() > 0 && expected.equalsIgnoreCase(actual);
    }

    /**
     * Starts the screen of the URL; false when the URL is not one this can open.
     * act://main/ opens the main screen; act://Name/?k=v starts the Activity Name (a full class
     * name, or a simple one in the app, ui or ctact package) with every parameter as a String
     * extra (repeated addparam values are joined with "&amp;addparam="), for a result when
     * requestCode is given; http(s) URLs open in the web view screen.
     */
    public static boolean gotoURL(Context ctx, View view, String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        ctx = ctxOf(ctx);
        Intent intent;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent();
            intent.setClassName(ctx, WEB_ACTIVITY);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            return startIntent(ctx, intent, -1);
        }
        if (!url.startsWith("act://")) {
            return false;
        }
        String rest = url.substring("act://".length());
        int q = rest.indexOf('?');
        String name = q >= 0 ? rest.substring(0, q) : rest;
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        Class cls = findActivityClass(ctx, "main".equals(name) ? MAIN_ACTIVITY : name);
        if (cls == null) {
            UserApp.logInfo("gotoURL: no activity for " + url);
            return false;
        }
        intent = new Intent(ctx, cls);
        String params = q >= 0 ? rest.substring(q) : "";
        String addparam = null;
        String v;
        while ((v = NetworkChecker.getUrlParam(params, "addparam")) != null) {
            addparam = addparam == null ? v : addparam + "&addparam=" + v;
            params = NetworkChecker.removeUrlParam(params, "addparam");
        }
        if (addparam != null) {
            intent.putExtra("addparam", addparam);
        }
        Map m = NetworkChecker.parseUrlParams(params);
        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            String k = (String) it.next();
            intent.putExtra(k, DataConverter.toStr(m.get(k)));
        }
        int requestCode = -1;
        if (m.get("requestCode") != null && ((String) m.get("requestCode")).length() > 0) {
            requestCode = DataConverter.toInt(m.get("requestCode"));
        }
        return startIntent(ctx, intent, requestCode);
    }

    private static Class findActivityClass(Context ctx, String name) {
        if (name.length() == 0) {
            return null;
        }
        String[] candidates = name.indexOf('.') >= 0 ? new String[]{name}
                : new String[]{ctx.getPackageName() + "." + name, ctx.getPackageName() + ".ui." + name,
                "com.lorrazo.weexun.ui." + name, "com.lorrazo.ba.ctact." + name};
        for (String c : candidates) {
            try {
                Class cls = Class.forName(c);
                if (Activity.class.isAssignableFrom(cls)) {
                    return cls;
                }
            } catch (Throwable e) {
                // try the next package
            }
        }
        return null;
    }

    private static boolean startIntent(Context ctx, Intent intent, int requestCode) {
        try {
            if (ctx instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) ctx).startActivityForResult(intent, requestCode);
                } else {
                    ctx.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the login screen; cmdAfterLogin is run by returnTo once the user is logged in.
     */
    public static void showLoginForm(Activity act, Object extra, String cmdAfterLogin) {
        AppUrlManager.cmdAfterLogin = cmdAfterLogin;
        Intent intent = new Intent();
        intent.setClassName(ctxOf(act), LOGIN_ACTIVITY);
        startIntent(ctxOf(act), intent, act == null ? -1 : LOGIN_REQUEST_CODE);
    }

    /**
     * A server error that says the session is not (or no longer) logged in opens the login screen
     * and returns true; other errors return false for the caller to show.
     */
    public static boolean showLoginError(Activity act, String errMsg) {
        if (errMsg == null) {
            return false;
        }
        if (errMsg.contains("未登录") || errMsg.contains("请先登录") || errMsg.contains("重新登录")) {
            UserApp.getApp().setLoggedIn(false);
            UserApp.showShortToast(act, errMsg.startsWith("[HINT]") ? errMsg.substring(6) : errMsg);
            showLoginForm(act, null, null);
            return true;
        }
        return false;
    }

    /**
     * onActivityResult hook: back from the login screen of showLoginForm, the kept command runs
     * on the CT screen when the user is now logged in.
     */
    public static void returnTo(int requestCode, int resultCode, Intent data, Activity act) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return;
        }
        String cmd = cmdAfterLogin;
        cmdAfterLogin = null;
        if (cmd != null && cmd.length() > 0 && UserApp.getApp().isLoggedIn() && act instanceof CtActivity) {
            ((CtActivity) act).ctActivityHelper.doExecUrl(null, cmd);
        }
    }
}
