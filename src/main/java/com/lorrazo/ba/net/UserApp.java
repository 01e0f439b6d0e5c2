/*
 * Application subclass that holds process-wide state and the static helpers the rest of the app
 * calls. onCreate publishes the instance, loads plugin classes from the app's own code file, then
 * runs initApp, which restores the server address, user info, cookies and city info from
 * SharedPreferences. Static helpers reach the instance through requireInstance, which throws until
 * onCreate has run. Server URLs are built from serverAddr, falling back to another base URL when
 * it is empty. User, cookie and city data live in in-memory maps; saveUserInfo, setCookie and
 * setLocationCity write parts of them back, and network calls go to a lazily created NetService.
 */
package com.lorrazo.ba.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorrazo.ba.base.AppBase;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ba.util.CtRuntimeCancelException;
import com.lorrazo.ba.util.CtRuntimeException;
import com.lorrazo.ba.util.helpers.RequestConfig;
import com.lorrazo.weexun.common.WeiXunHelper;

import dalvik.system.DexFile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserApp extends Application {
    protected static boolean pubMode;
    public static boolean devMode;
	/**
	 * Empty means no server of its own; getServerBaseUrl then falls back to the other base URL.
	 */
	private static String serverAddr;
	public static String serverConfig;
	public static String serverList;
    public static String apnName;
    public static int connectTimeout;
    public static int readTimeout;
    protected static UserApp instance;
    public static int compatVersion;
    public static int appVersionCode;
    private static String appType;
    public static String utf8CvPath;
    public static String cvPath;
    public static String cvtPath;
    public static String loginPath;
    /**
     * Parallel to durationNames: entry i is the length in milliseconds for name i, e.g. index 7,
     * DAY, is 86400000 = 24*60*60*1000; both arrays must keep the same order and length of 12.
     */
    public static final long[] durations = new long[]{0, 60000, 300000, 1800000, 3600000, 7200000, 43200000, 86400000, 604800000, 2592000000L, 31536000000L, 315360000000L};
    public static final String[] durationNames = new String[]{"IMMEDIA", "MINUTE", "SHORT", "HALFHOUR", "HOUR", "TWOHOURS", "HALFDAY", "DAY", "WEEK", "MONTH", "YEAR", "DECADE"};
    public static String flavor;
    /**
     * Set only for top-level activities in onActivityResumed, and appended to crash reports.
     */
    public static String curActivityName;
    private SharedPreferences prefs;
    protected Map cookies;
    public String pendingName;
    protected boolean terminated;
    protected boolean started;
    protected boolean paused;
    protected Map userInfo;
    protected Map cityInfo;
    private NetService netService;
    public UpdateChecker updateChecker;
    private Handler handler;
    /**
     * Filled by onCreate with AppBase instances found by package prefix.
     */
    protected List plugins;

    static {
        // With serverConfig empty by default, initApp leaves serverAddr empty unless an address
        // was saved earlier.
        pubMode = false;
        devMode = false;
        serverAddr = "";
        serverConfig = "";
        serverList = "";
        apnName = "cmnet";
        connectTimeout = 20000;
        readTimeout = 90000;
        instance = null;
        compatVersion = 710081;
        appVersionCode = 710091;
        appType = null;
        utf8CvPath = "ct/utf8cv.nx?isWM=1";
        cvPath = "ct/cv.nx";
        cvtPath = "ct/cvt.nx?isWM=1";
        loginPath = "ct/ctlogin.nx?isWM=1";
        flavor = "example_dev";
        curActivityName = "";
    }

    public static String getBaseUrl() {
        return getServerBaseUrl() + utf8CvPath;
    }

    public static String getCvUrl() {
        return getServerBaseUrl() + cvPath;
    }

    public static String getServerHost() {
        return getServerBaseUrl().substring(0, getServerBaseUrl().length() - 1);
    }

    public static JSONObject parseJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return json;
        } catch (Exception e) {
            // Any parse failure is rethrown unchecked as CtRuntimeException, carrying only the
            // message.
            throw new CtRuntimeException(e.getMessage());
        }
    }

    public static String getCvtUrl() {
        return getServerBaseUrl() + cvtPath;
    }

    public static String getDeviceModelInfo() {
        String dmi = "Unknown";
        try {
            // Anything thrown while reading Build fields leaves the result as Unknown.
            dmi = Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
        } catch (Throwable e) {
        }
        return dmi;
    }

    public static String getFlavor() {
        return flavor;
    }

    public static boolean isNormalMode() {
        // Gives false only for pubMode true with devMode false; the other three combinations give
        // true.
        return !pubMode || devMode;
    }

    public static String getAppPackage() {
        return requireInstance().getPackageName();
    }

    public static String getCompareVersion() {
        return AppUrlManager.getAndroidResourceString(null, "app_compare_version");
    }

    public static String getAppType() {
        // The resource is read only once an instance exists, and then cached; before that, or
        // while the resource is null, the fallback name is returned and nothing is cached.
        if (appType == null && instance != null) {
            appType = AppUrlManager.getAndroidResourceString(null, "app_type");
        }
        return appType == null ? "EXAMPLE_APP" : appType;
    }

    public static RequestConfig newHelper() {
        RequestConfig helper = null;
        try {
            // Instantiates the class held in RequestConfig.thisClass through its no-arg
            // constructor; any failure returns null, so callers must check for null.
            helper = (RequestConfig) RequestConfig.thisClass.newInstance();
        } catch (Exception e) {
        }
        return helper;
    }

    public static AlertDialog.Builder newAlertBuilder(Context context) {
        requireInstance();
        return new AlertDialog.Builder(context);
    }

    public static void showDialog(Dialog dialog) {
        requireInstance();
        showDialogSafely(dialog);
    }

    private static UserApp requireInstance() {
        // Every helper that needs the application goes through here, so each one fails fast until
        // onCreate has set instance.
        if (instance == null) {
            throw new RuntimeException("cur app context未初始化");
        } else {
            return instance;
        }
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void showMessageDialog(Context context, String title, String msg) {
        AlertDialog.Builder builder = newAlertBuilder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // The title is set only when it is non-empty; the single positive button dismisses the
        // dialog through DismissClickListener.
        builder.setPositiveButton("确定", new DismissClickListener(context));
        AlertDialog dialog = builder.create();
        requireInstance();
        showDialogSafely(dialog);
    }

    private static void showToast(Context context, String msg, boolean longDuration) {
        // a running activity is not used; the application context shows the toast instead
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            context = null;
        }

        // Non-activity contexts and finishing activities pass through unchanged; a null context
        // falls back to the application, and requireInstance throws rather than returning null.
        if (context == null) {
            context = requireInstance();
        }

        if (context != null) {
            Toast.makeText(context, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

    }

    public static void dismissDialog(DialogInterface dialog) {
        requireInstance();
        if (dialog != null) {
            // Dismissal is skipped when the dialog's activity is already finishing; otherwise any
            // error from dismiss is printed and swallowed.
            if (dialog instanceof Dialog) {
                Context context = ((Dialog) dialog).getContext();
                if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
            }
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    public static boolean gotoUrl(Context context, View view, String url) {
        return AppUrlManager.gotoURL(context, view, url);
    }

    public static boolean isCancellation(Object o) {
        // null counts as a cancellation as well, alongside the two cancellation exception types.
        return o == null || o instanceof CtRuntimeCancelException || o instanceof InterruptedException;
    }

    public static void showLongToast(Context context, String s) {
        showToast(context, s, true);
    }

    public static ProgressDialog newProgressDialog(Context context) {
        requireInstance();
        return new ProgressDialog(context);
    }

    public static Throwable unwrapError(Throwable error) {
        // Returns its argument unchanged.
        return (error);
    }

    private static void showDialogSafely(Dialog dialog) {
        if (dialog != null) {
            Context context = dialog.getContext();
            // Shows the dialog unless its owner is a finishing activity; errors from show are
            // printed and swallowed, so the caller never sees them.
            if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
                try {
                    dialog.show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        }
    }

    public final String getCookie(String key) {
        String value = null;
        // A null or empty key returns null without reading cookies.
        if (key != null && key.length() != 0) {
            value = DataConverter.toStr(cookies.get(key));
            if ("loginETCookie".equals(key) && (value == null)) {
                value = getAppType() + "@" + getCompareVersion();
                setCookie(key, value);
            }
            // An empty stored value is reported as null, which matches setCookie saving null as an
            // empty string.
            if (value == null || value.length() == 0) {
                value = null;
            }
        }
        return value;
    }

    public final String filterValue(String v) {
        for (Object plugin : plugins) {
            v = AppBase.identity(v);
            if (v == null) {
                return null;
            }
        }
        return v;
    }

    public final NetService getNetService() {
        if (this.netService == null) {
            // Created lazily and at most once; the second null check inside the lock stops two
            // threads from each building a NetService.
            synchronized (this) {
                if (this.netService == null) {
                    this.netService = new NetService(this);
                }
            }
        }

        return this.netService;
    }

    public final void notifyResume() {
        for (Object plugin : plugins) {
        }

    }

    public final String getDeviceId2() {
        // The id is derived once and cached under DEVICEID in APP_PARAM, so later calls return the
        // stored value directly.
        String devid = this.getAppParam("DEVICEID", null);
        if (devid == null || devid.length() <= 0) {
            try {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                devid = tm.getDeviceId();

                try {
                    // If the android_id lookup throws, devid stays the raw telephony id; string
                    // concatenation turns a null telephony id into the text null, so the joined
                    // value is never empty.
                    devid = "andrntba_" + devid + "_aid_" + Settings.Secure.getString(this.getContentResolver(), "android_id") + "_huzgd";
                } catch (Exception e) {
                    ;
                }

                if (devid != null && devid.length() > 0) {
                    // Hash chain: encrypt, take the MD5 of the hex-decoded ciphertext, keep
                    // characters 3 to 29 between fixed affixes, take the MD5 again and keep
                    // characters 5 to 28, so a derived id is 24 characters long.
                    String hashed = CryptoUtil.encrypt(devid, "YOUR_DEVICE_ID_KEY");
                    hashed = CryptoUtil.md5(CryptoUtil.hexToBytes(hashed));
                    hashed = "YOUR_SALT_PREFIX_" + hashed.substring(3, 30) + "_YOUR_SALT_SUFFIX";
                    devid = CryptoUtil.md5(hashed.getBytes()).substring(5, 29);
                    logInfo("NbaDevId:" + devid);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // A null or empty result falls back to 32 random alphanumerics, which is then stored
            // like a derived id, so it stays the same on later calls.
            if (devid == null || devid.length() == 0) {
                logInfo("NbaDevId:random");
                devid = CryptoUtil.randomAlnum(32);
            }

            this.setAppParam("DEVICEID", devid);
        }

        return devid;
    }

    public final void notifyPause() {
        for (Object plugin : plugins) {
        }

    }

    public final void notifyStop() {
        for (Object plugin : plugins) {
        }

    }

    public final void notifyDestroy() {
        for (Object plugin : plugins) {
        }
    }

    public final Object findPlugin() {
        for (Object plugin : plugins) {
        }

        return null;
    }

    public final void notifyLowMemoryPlugins() {
        for (Object plugin : plugins) {
        }

    }

    public final Object invokeService(String srvName, Map params) {
        // Both invoke paths go through getNetService, so the service is created on first use.
        return getNetService().invoke(srvName, params);
    }

    public void onAppStart() {
        logInfo("app on start...");
        started = true;
        // initApp already ran in onCreate; it runs again here only after onTerminate has marked
        // the app terminated, and the flag is cleared afterwards.
        if (terminated) {
            initApp();
        }

        terminated = false;
        AppSession.state = "";
        for (Object plugin : plugins) {
        }
    }

    public void onActivityPaused(Activity activity) {
        for (Object plugin : plugins) {
        }
    }

    public void onActivityResumed(Activity activity) {
        // The first resume starts the app; curActivityName records only activities with no parent,
        // not embedded child activities.
        if (!started)
            onAppStart();
        if (activity != null && activity.getParent() == null)
            curActivityName = activity.getClass().getName();
        for (Object plugin : plugins) {
        }

    }

    public void onPluginMessage(Context context, String msgName, String msgData, int msgType) {
        for (Object plugin : plugins) {
        }
    }

    public void reportError(String errMsg) {
        for (Object plugin : plugins) {
        }
    }

    public final void reportCrash(Throwable err) {
        // Builds the crash text from the full stack trace, then appends the activity name, user id
        // and device id; if gathering those throws, only the bare trace is reported.
        ByteArrayOutputStream baout = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baout);
        err.printStackTrace(ps);
        String errmsg = new String(baout.toByteArray());
        try {
            errmsg += "\n" + curActivityName + ":" + Integer.toString(requireInstance().getUserId()) + "@"
                    + requireInstance().getDeviceId2();
        } catch (Throwable e) {
        }
        reportError(errmsg);
    }

    public final void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            // Stored as the strings 1 and 0, which isLoggedIn compares against.
            userInfo.put("LOGGEDIN", "1");
        } else {
            userInfo.put("LOGGEDIN", "0");
        }
    }

    public final String getUserInfo(String key) {
        return DataConverter.toStr(userInfo.get(key));
    }

    public final void putCityInfo(String key, Object o) {
        cityInfo.put(key, o);
    }

    public final void runTask(String name, String targetUrl, String dataUrl, Object callback, long priority) {
        getNetService().runTask(name, targetUrl, dataUrl, callback, priority);
    }

    /**
     * Rebuilds the map from CITY_INFO preferences with built-in defaults, but takes location city
     * and demo mode from APP_PARAM; of the city setters below, only setLocationCity's value is
     * read back here.
     */
    protected void initCityInfo() {
        cityInfo.clear();
        SharedPreferences prefs = this.getSharedPreferences("CITY_INFO", MODE_PRIVATE);
        this.cityInfo.put("CUR_CITYNAME", prefs.getString("cur_city", "珠海"));
        this.cityInfo.put("CUR_CITYCODE", prefs.getString("cur_code", "0756"));
        this.cityInfo.put("CUR_SHORTNAME", prefs.getString("cur_shortname", "粤"));
        this.cityInfo.put("CUR_PROVICENAME", prefs.getString("cur_provicename", "广东"));
        this.cityInfo.put("CUR_PROVICECODE", prefs.getString("cur_provicecode", "gd"));
        this.cityInfo.put("CUR_CITYGEOINFO", prefs.getString("cur_cityGeoInfo", "113422912,22256626,10"));
        this.cityInfo.put("CUR_LOCATIONCITY", this.getAppParam("CUR_LOCATIONCITY", ""));
        this.cityInfo.put("LAST_MAPVIEWINFO", "");
        this.cityInfo.put("DEMO_MODE", this.getAppParam("DEMO_MODE", "0"));
        this.cityInfo.put("APP_VER", AppUrlManager.getAndroidResourceString(null, "app_compare_version"));
    }

    public final void setCityInfoString(String key, String value) {
        putCityInfo(key, value);
    }

    public final String getAppParam(String paramKey, String defVal) {
        if (this.prefs == null) {
            this.prefs = this.getSharedPreferences("APP_PARAM", MODE_PRIVATE);
        }

        // The preferences handle is opened lazily and cleared by initApp and onTerminate, so it is
        // reopened after either of them.
        return this.prefs.getString(paramKey, defVal);
    }

    public void initUserInfo() {
        this.userInfo.clear();
        this.userInfo.put("USERID", 0);
        this.userInfo.put("USERNAME", "guest");
        this.userInfo.put("REALNAME", "游客");
        this.userInfo.put("PHONENUM", "");
        this.userInfo.put("PASSWORD", "");
        this.userInfo.put("SAVEPWD", "0");
        this.userInfo.put("LOGGEDIN", "0");
        this.userInfo.put("ROLENAMES", "");
        this.userInfo.put("ORGID", 1);
        this.userInfo.put("DEPTID", 1);
        this.userInfo.put("ORGNAME", "");
        this.userInfo.put("DEPTNAME", "");
        this.userInfo.put("DEPTFULLNAME", "");
        this.userInfo.put("MXCOOKIE", "");
    }

    public void loadUserInfo() {
        SharedPreferences prefs = this.getSharedPreferences("USER_INFO", MODE_PRIVATE);
        String userName = prefs.getString("USERNAME", null);
        // Loads only when a user name was saved and SAVEPWD is 1; otherwise the defaults from
        // initUserInfo stay in place.
        if (userName != null && userName.length() != 0) {
            String k = null;
            HashMap m = new HashMap();
            // Reads only the keys already in userInfo, so initUserInfo must run first; missing
            // keys load as empty strings, and every loaded value is a String, e.g. USERID comes
            // back as text, which getUserId converts.
            Iterator iter = this.userInfo.keySet().iterator();

            while (iter.hasNext()) {
                k = (String) iter.next();
                m.put(k, prefs.getString(k, ""));
            }

            if ("1".equals(m.get("SAVEPWD"))) {
                this.userInfo.putAll(m);
            }
        }
    }

    public final void setAppParam(String paramKey, String v) {
        if (this.prefs == null) {
            this.prefs = this.getSharedPreferences("APP_PARAM", MODE_PRIVATE);
        }

        SharedPreferences.Editor e = this.prefs.edit();
        e.putString(paramKey, v);
        // commit writes synchronously; putString with a null value removes the key.
        e.commit();
    }

    public final void setCookie(String key, String v) {
        String old = DataConverter.toStr(cookies.get(key));
        // Returns early when nothing changed, including null to null, which avoids a disk write.
        if ((old == null && v == null) || (old != null && old.equals(v)))
            return;
        cookies.put(key, v);
        SharedPreferences prefs = getSharedPreferences("USER_COOKIES", MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // Rewrites every cookie, not only the changed one; null values are saved as empty strings,
        // which getCookie later reports as null.
        for (Iterator iter = cookies.keySet().iterator(); iter.hasNext(); ) {
            String k = (String) iter.next();
            String kv = DataConverter.toStr(cookies.get(k));
            if (kv == null)
                kv = "";
            e.putString(k, kv);
        }
        e.commit();
    }

    public final void setCityName(String city) {
        putCityInfo("CUR_CITYNAME", city);
    }

    public final void setCityCode(String code) {
        putCityInfo("CUR_CITYCODE", code);
    }

    public final boolean isLoggedIn() {
        // Logged in means LOGGEDIN is the string 1 or 2 and the user name is neither guest nor
        // wae.
        if ("1".equals(userInfo.get("LOGGEDIN")) || "2".equals(userInfo.get("LOGGEDIN"))) {
            String ui = getUserInfo("USERNAME");
            return !("guest".equals(ui) || "wae".equals(ui));
        }
        return false;
    }

    public final void setProvinceName(String prov) {
        putCityInfo("CUR_PROVICENAME", prov);
    }

    public final void setShortName(String shortName) {
        putCityInfo("CUR_SHORTNAME", shortName);
    }

    public final void saveUserInfo() {
        SharedPreferences prefs = this.getSharedPreferences("USER_INFO", MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();

        // Saves every key as a string, with null written as empty; loadUserInfo reads them back
        // only when SAVEPWD is 1.
        for (Iterator iter = this.userInfo.keySet().iterator(); iter.hasNext(); ) {
            String k = (String) iter.next();
            String v = DataConverter.toStr(this.userInfo.get(k));
            if (v == null) {
                v = "";
            }
            e.putString(k, v);
        }

        e.commit();
    }

    public final String getCityInfo(String key) {
        return DataConverter.toStr(cityInfo.get(key));
    }

    public final Object getCityObject(String key) {
        return cityInfo.get(key);
    }

    public final void setCityGeoInfo(String geo) {
        putCityInfo("CUR_CITYGEOINFO", geo);
    }

    public final String getUserName() {
        return getUserInfo("USERNAME");
    }

    public final String getRealName() {
        return getUserInfo("REALNAME");
    }

    public final void setLocationCity(String city) {
        if (city == null) {
            city = "";
        }
        // Null becomes empty; an unchanged city skips both the map update and the preference
        // write.
        if (city.equals(getCityInfo("CUR_LOCATIONCITY")))
            return;
        putCityInfo("CUR_LOCATIONCITY", city);
        // Saved to APP_PARAM, where initCityInfo reads it back on the next init.
        setAppParam("CUR_LOCATIONCITY", city);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before anything else, so requireInstance and the static helpers work for
        // the rest of startup.
        instance = this;
        logInfo("app create");
        String pubModeValue = AppUrlManager.getAndroidResourceString(this, "app_pub_mode");
        // The resource overrides pubMode only when present and non-empty; any text other than
        // true, ignoring case, parses as false.
        if (pubModeValue != null && pubModeValue.length() > 0) {
            pubMode = Boolean.parseBoolean(pubModeValue);
        }
        if (AppUrlManager.isBaSignFused(this)) {
            NetworkChecker.checkSign = false;
        }

        DexFile df = null;
        try {
            // Scans each class name in the app's own code file and instantiates those in the
            // loader package as AppBase plugins; a failure stops the scan but keeps the plugins
            // added so far, and the file is closed either way.
            df = new DexFile(this.getPackageCodePath());
            Enumeration en = df.entries();

            while (en.hasMoreElements()) {
                String clname = (String) en.nextElement();
                if (clname.startsWith("com.lorrazo.ba.lib_loader.")) {
                    logInfo("ba_lib_loader: " + clname);
                    AppBase ap = (AppBase) this.getClassLoader().loadClass(clname).newInstance();
                    this.plugins.add(ap);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (df != null) {
                try {
                    df.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // Runs after plugin loading, so the plugins exist when initApp iterates over them.
        initApp();

    }

    public UserApp() {
        cookies = new HashMap();
        pendingName = null;
        terminated = false;
        started = false;
        paused = false;
        userInfo = new HashMap();
        cityInfo = new HashMap();
        netService = null;
        updateChecker = null;
        handler = null;
        plugins = new ArrayList();
    }

    public static void logInfo(String msg) {
        // The tag is getAppType(), which stays the fallback name until an instance exists.
        Log.d(getAppType(), msg);
    }

    public final void setServiceValue(String serviceName, String v) {
        getNetService().setValue(serviceName, v);
    }

    public final int getUserId() {
        return DataConverter.toInt(getUserInfo("USERID"));
    }

    public final String getCityName() {
        return getCityInfo("CUR_CITYNAME");
    }

    public final String getCityCode() {
        return getCityInfo("CUR_CITYCODE");
    }

    public final Object invokeServiceObject(String srvName) {
        return getNetService().invoke(srvName, (Map) null);
    }

    public final boolean hasService(String srvName) {
        return getNetService().hasService(srvName);
    }

    public final Map getUserInfoMap() {
        return userInfo;
    }

    public final Map getCityInfoMap() {
        return cityInfo;
    }

    public final String getLocationCity() {
        return getCityInfo("CUR_LOCATIONCITY");
    }

    public final JSONObject fetchJson(String url) {
        return NetworkChecker.fetchJson(url, this);
    }

    public final void initApnName() {
        try {
            // Any failure sets apnName to empty rather than keeping the cmnet default.
            apnName = NetworkChecker.getApnName(this);
        } catch (Throwable r) {
            apnName = "";
        }
    }

    private void initApp() {
        logInfo("app init...");
        instance = this;
        // Network setup and the APN name come first; prefs is cleared below so the next
        // getAppParam reopens the preferences.
        NetworkChecker.init();

        initApnName();

        //初始化JNI模块的application Context
        BaJni.appContext = this;

        prefs = null;

        // serverAddr comes from the first line of serverConfig, and a saved serverAddr parameter
        // overrides it; with the default empty serverConfig, split yields one empty string, so
        // serverAddr becomes empty and getServerBaseUrl falls back.
        String[] serverLines = serverConfig.split("\n");
        if(serverLines.length > 0) {
            serverAddr = serverLines[0];
        }

        String savedAddr = requireInstance().getAppParam("serverAddr", "");
        if(savedAddr != null && savedAddr.length() > 0) {
            serverAddr = savedAddr;
        }
        // Defaults must be in place before loadUserInfo, which reads only the keys already
        // present.
        initUserInfo();
        loadUserInfo();
        SharedPreferences cookiePrefs = this.getSharedPreferences("USER_COOKIES", MODE_PRIVATE);
        Map savedCookies = cookiePrefs.getAll();
        this.cookies.clear();
        // The cookie map is cleared and refilled from USER_COOKIES, so no in-memory cookie
        // survives a re-init.
        this.cookies.putAll(savedCookies);

        initCityInfo();
        for (Object plugin : this.plugins) {
        }


    }

    public static String getBaseUrl2() {
        return getServerBaseUrl();
    }

    private static String getServerBaseUrl() {
        // Without a CT server of its own, the framework uses the app's server root.
        String v = serverAddr.length() > 0 ? serverAddr : WeiXunHelper.getBaseUrl();

        if (!v.startsWith("http://") && !v.startsWith("https://") && !v.contains("://")) {
            v = "http://" + v;
        }
        if (!v.endsWith("/")) {
            v = v + "/";
        }
        return v;

    }

    public static UserApp getApp() {
        return requireInstance();
    }

    public static void setServerAddr(String serverAdd) {
        serverAddr = serverAdd;
        // Saved so that initApp prefers this address over serverConfig on later starts.
        requireInstance().setAppParam("serverAddr", serverAddr);

    }

    public static void showAppShortToast(String msg) {
        showToast(null, msg, false);
    }

    public static void showAppLongToast(String msg) {
        showToast(null, msg, true);
    }

    public static boolean isTerminated() {
        // No instance yet counts as terminated.
        return instance == null ? true : instance.terminated;
    }

    public static String getServerAddr() {
        return serverAddr;
    }

    @Override
    public void onLowMemory() {
        logInfo("mem low");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        logInfo("app term");
        logInfo("app exit..");
        // The flag makes onAppStart run initApp again; the service is closed and dropped, so
        // getNetService builds a new one.
        this.terminated = true;

        for (Object plugin : this.plugins) {
        }
        NetworkChecker.release();
        if (this.netService != null) {
            try {
                this.netService.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            this.netService = null;

        }
        this.prefs = null;
        super.onTerminate();
    }

    public static long getDurationMillis(String durationStr) {
        for (int i = 0; i < durationNames.length; i++) {
            // Matches a name without regard to case, e.g. hour gives 3600000; any other text, such
            // as a plain number, goes to DataConverter.toLong.
            if (durationNames[i].equalsIgnoreCase(durationStr)) {
                return durations[i];
            }
        }
        return DataConverter.toLong(durationStr);
    }

}
