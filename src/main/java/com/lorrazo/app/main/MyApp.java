/*
 * Keeps app-wide state: per-user in-memory caches, a list of running task names, user options
 * stored in SharedPreferences, and analytics hooks. The cache put and get helpers hash each key
 * together with the current user id and server base url. The same logical key therefore maps to
 * separate entries for each user and each server. onCreate fills userOptions with defaults and
 * then, for a known user, overwrites them from the USER_OPTIONS preferences that getServerBaseUrl
 * writes. Both onCreate and onAppStart switch the base url to a stored lastsuccessurl when it
 * differs from the current one.
 */
package com.lorrazo.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.mobclick.android.MobclickAgent;
import com.lorrazo.ba.net.AppCache;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.fetch.BitmapLoader;
import com.lorrazo.weexun.ui.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApp extends UserApp {
    /**
     * Instance caches reached through the static helpers below, each keyed by the hashed key that
     * is scoped by user and server.
     */
    private Map listCache=new HashMap();
    private Map mapCache = new HashMap();
    private Map stringCache = new HashMap();
    /**
     * Names of in-progress tasks; touched only through the synchronized static methods, which
     * share the class lock.
     */
    private static List runningTasks = new ArrayList();
    public static HomeActivity homeActivity = null;
    /**
     * Option defaults set in onCreate; values may be Integers or Strings, so read them via
     * getUserOption, which converts with DataConverter.toStr.
     */
    protected static Map userOptions = new HashMap();
    protected static List pendingList = new ArrayList();
    private static BitmapLoader helper = new BitmapLoader();
    // cache keys are scoped by the user id and the server base url
    public static void putCacheString(String key,String value){
        // Example: user id 42, base url B and key news hash the string 42_B_news with MD5, so
        // switching user or server makes old entries unreachable rather than removing them.
        key=CryptoUtil.md5((getApp().getUserId() + "_" + WeiXunHelper.getBaseUrl() + "_" + key).getBytes());
        ((MyApp)getApp()).stringCache.put(key, value);
    }
    public static void putCacheMap(String key,HashMap value){
        key=CryptoUtil.md5((getApp().getUserId() + "_" + WeiXunHelper.getBaseUrl() + "_" + key).getBytes());
        ((MyApp)getApp()).mapCache.put(key, value);
    }
    public static void putCacheList(String key,List value){
        key=CryptoUtil.md5((getApp().getUserId() + "_" + WeiXunHelper.getBaseUrl() + "_" + key).getBytes());
        ((MyApp)getApp()).listCache.put(key, value);
    }
    /**
     * True when more than compare ms have passed since val; e.g. val set 5000 ms ago with compare
     * 3000 gives true. The QCENT_ANDROID app type never times out.
     */
    public static boolean isTimedOut(long val, long compare){
       if(getAppType().equals("QCENT_ANDROID"))return false;
       return System.currentTimeMillis()-val>compare;
    }
    /**
     * On a miss, asks WeiXunHelper to load the raw key, then looks again. The result can still
     * be null.
     */
    public static List getCacheList(String key){
        // The unhashed key is kept because the loader is given the caller's key, while the map is
        // indexed by the scoped hash.
        String rawKey=key;
        key=CryptoUtil.md5((getApp().getUserId() + "_" + WeiXunHelper.getBaseUrl() + "_" + key).getBytes());
        List ret=(List)((MyApp)getApp()).listCache.get(key);
        if(ret==null){
            WeiXunHelper.loadCache(rawKey);
            ret=(List)((MyApp)getApp()).listCache.get(key);
        }
        return ret;
    }
    /**
     * Hashes like putCacheMap; on a miss it calls WeiXunHelper.loadCacheMap with the fixed name
     * userinfo_data, then looks again, and may still return null.
     */
    public static HashMap getCacheMap(String key){
        key=CryptoUtil.md5((getApp().getUserId() + "_" + WeiXunHelper.getBaseUrl() + "_" + key).getBytes());
        HashMap ret=(HashMap)((MyApp)getApp()).mapCache.get(key);
        if(ret==null){
            WeiXunHelper.loadCacheMap("userinfo_data");
            ret=(HashMap)((MyApp)getApp()).mapCache.get(key);
        }
        return ret;
    }
    /**
     * Empties only the list cache; the map and string caches keep their entries.
     */
    public static void requireInstance(){
        ((MyApp)getApp()).listCache.clear();
    }
    /**
     * No loading on a miss, unlike the list and map getters; returns null for an absent key.
     */
    public static String getCacheString(String key){
        key=CryptoUtil.md5((getApp().getUserId() + "_" + WeiXunHelper.getBaseUrl() + "_" + key).getBytes());
        return (String)((MyApp)getApp()).stringCache.get(key);
    }
    public static synchronized boolean containsTask(String task) {
        return runningTasks.indexOf(task) >= 0;
    }
    /**
     * Duplicates are allowed, and removeTask drops one occurrence per call, so a task added twice
     * stays listed until removed twice.
     */
    public static synchronized void addTask(String task) {
        runningTasks.add(task);
    }
    /**
     * True only when the server reported both a version and an update url, and that version
     * differs, ignoring case, from LOCALVERSION set in loadUserInfo; e.g. 2.1 against 2.0 gives
     * true, and an empty update url gives false.
     */
    public static boolean initApp() {
        String cv = getApp().getUserInfo("ANDROID_VERSION");
        String up = getApp().getUserInfo("ANDROID_UPDATEURL");
        if (!"".equals(cv)) {
            if (!"".equals(up)) {
                if (!cv.equalsIgnoreCase(getApp().getUserInfo("LOCALVERSION")))
                    return true;
            }
        }
        return false;
    }
    /**
     * Writes every entry of userOptions into USER_OPTIONS as a string, with nulls stored as empty,
     * and commits synchronously; onCreate reads these back.
     */
    public static void getServerBaseUrl() {
        SharedPreferences prefs = getApp().getSharedPreferences("USER_OPTIONS", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String str;
        for (Object key : userOptions.keySet()) {
            str = DataConverter.toStr(userOptions.get(key));
            if (str == null) str = "";
            editor.putString((String) key, str);
        }
        editor.commit();
    }
    public static synchronized void removeTask(String task) {
        runningTasks.remove(task);
    }

    public static String getUserOption(String key) {
        return DataConverter.toStr(userOptions.get(key));
    }

    /**
     * Returns the shared map itself, so changes made by callers are seen by every reader.
     */
    public static Map getUserOptions() {
        return userOptions;
    }
    /**
     * Each analytics override reports to MobclickAgent first, then runs the base behaviour; they
     * are final, so subclasses cannot change them.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
        super.onActivityPaused(activity);
    }

    @Override
    public final void onPluginMessage(Context context, String event, String msg, int num) {
        MobclickAgent.onEvent(context, event, msg, num);
        super.onPluginMessage(context, event, msg, num);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        MobclickAgent.onResume(activity);
        // Besides the session resume, logs a ViewAct event carrying the activity's class name.
        MobclickAgent.onEvent(activity, "ViewAct", activity.getClass().getName(), 1);
        super.onActivityResumed(activity);
    }

    @Override
    public final void reportError(String errInfo) {
        MobclickAgent.reportError(this, errInfo);
        super.reportError(errInfo);
    }

    @Override
    public final void initUserInfo() {
        // Base defaults are set first; these puts then replace any keys with the same names.
        super.initUserInfo();
        userInfo.put("USERNAME", "");
        userInfo.put("USERSIGNATURE", "");
        userInfo.put("REALNAME", "");
        userInfo.put("USERPHOTO", "");
        userInfo.put("ISADMIN", false);
        userInfo.put("SAVEPWD", "1");
        userInfo.put("ANDROID_VERSION", "");
        userInfo.put("ANDROID_UPDATEURL", "");
        userInfo.put("SERVICENUM", "");
    }

    @Override
    public final void loadUserInfo() {
        super.loadUserInfo();
        try {
            // The installed version name becomes LOCALVERSION, which initApp compares with
            // ANDROID_VERSION; if the package lookup fails, both keys keep their previous values.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            userInfo.put("LOCALVERSIONCODE", info.versionCode);
            userInfo.put("LOCALVERSION", info.versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static String getUserHash() {
        // Concatenates device id, app type and user id without separators before hashing;
        // WelcomeActivity uses the result as the push alias and as the userid of task 50.
        return CryptoUtil.md5((getApp().getDeviceId2()+getAppType() + getApp().getUserId()).getBytes());
    }

    @Override
    protected final void initCityInfo() {
        // Clears first so the counters restart at zero on every call; only NOTICE_NUM4 has a
        // string companion.
        cityInfo.clear();
        cityInfo.put("DEMO_MODE", getAppParam("DEMO_MODE", "0"));
        cityInfo.put("APP_VER", AppUrlManager.getAndroidResourceString(null, "app_compare_version"));
        cityInfo.put("NOTICE_NUM0", 0);
        cityInfo.put("NOTICE_NUM1", 0);
        cityInfo.put("NOTICE_NUM2", 0);
        cityInfo.put("NOTICE_NUM3", 0);
        cityInfo.put("NOTICE_NUM4", 0);
        cityInfo.put("NOTICE_NUM4_STRING", "");
        cityInfo.put("NOTICE_NUM5", 0);
        cityInfo.put("NOTICE_NUM6", 0);
        cityInfo.put("NOTICE_NUM7", 0);
        cityInfo.put("NOTICE_NUM8", 0);
        cityInfo.put("NOTICE_NUM15", 0);
    }

    /**
     * Checks the save root, then the root plus add (e.g. img/ gives externalStoragePath +
     * SAVE_PATH + img/), creating each if absent. mkdirs results are not checked; a directory that
     * still doesn't exist fails canWrite and returns false.
     */
    public static boolean isSaveDirWritable(String add) {
        File f = new File(AppConstants.externalStoragePath + getSavePath());
        if (!f.exists()) {
            f.mkdirs();
        }
        if (!f.canWrite()) return false;
        f = new File(AppConstants.externalStoragePath + getSavePath() + add);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (!f.canWrite())
            return false;
        else
            return true;
    }

    public static String getSavePath() {
        return getApp().getResources().getString(R.string.SAVE_PATH_IN_SDCARD);
    }

    /**
     * One BitmapLoader shared by all callers for the app's lifetime.
     */
    public static BitmapLoader getHelper() {
        return helper;
    }
    public static MyApp getInstance() { return (MyApp) getApp(); }
    @Override
    public void onAppStart() {
        logInfo("app onAppStart");
        super.onAppStart();
        // A non-empty lastsuccessurl that differs from the current base url replaces it; QcentApp
        // sets its own url before calling here, so a stored one still wins.
        String lastsuccessurl = getAppParam("lastsuccessurl", "");
        if (lastsuccessurl != null && !lastsuccessurl.equals("") && !lastsuccessurl.equals(WeiXunHelper.getBaseUrl())) {
            logInfo("onCreate set baseurl" + lastsuccessurl);
            WeiXunHelper.setBaseUrl(lastsuccessurl);
        }
    }
    @Override
    public void onCreate() {
        // pubMode is read from resources before the base onCreate runs, and later decides JPush
        // debug mode (debug when not published).
        pubMode = Boolean.parseBoolean(getResources().getString(R.string.app_pub_mode));
        super.onCreate();
        userOptions.clear();
        // home_tab starts at 0, becomes 14 if voa or wizpi is enabled, and 15 if just_task is
        // enabled, with the last check winning.
        userOptions.put("home_tab", 0);
        if (getString(R.string.enable_voa).equals("true") || getString(R.string.enable_wizpi).equals("true")) {
            userOptions.put("home_tab", 14);
        }
        if (getString(R.string.enable_just_task).equals("true")) {
            userOptions.put("home_tab", 15);
        }
        userOptions.put("update_client", "true");
        userOptions.put("ruleID", "");
        userOptions.put("ruleName", "");
        userOptions.put("ruleType", "");
        userOptions.put("publishRules", "");
        SharedPreferences prefs = getSharedPreferences("USER_OPTIONS", MODE_PRIVATE);
        String str = getUserInfo("USERNAME");
        // Stored options load only when a user name is known (USER_INFO). Only keys that already have
        // defaults are read, and a missing one becomes "". Values come back as strings, so
        // home_tab changes from an int to text; read it through getUserOption.
        if (str != null && str.length() != 0) {
            Map m = new HashMap();
            for (Object key : userOptions.keySet()) {
                m.put(key, prefs.getString((String) key, ""));
            }
            userOptions.putAll(m);
        }
        AppCache.getInstance().init(getApplicationContext());
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setSessionContinueMillis(600000l);// 10分钟
        JPushInterface.setDebugMode(!pubMode);
        // Same base url switch as in onAppStart, so it applies whether or not onAppStart runs
        // later.
        String lastsuccessurl = getAppParam("lastsuccessurl", "");
        if (lastsuccessurl != null && !lastsuccessurl.equals("") && !lastsuccessurl.equals(WeiXunHelper.getBaseUrl())) {
            logInfo("app onCreate setBaseUrl: " + lastsuccessurl);
            WeiXunHelper.setBaseUrl(lastsuccessurl);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
