package com.lorrazo.ba.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of JSON replies, kept in the sqldb tables of NetService (one table per data kind, e.g.
 * ctsys_cv), one row per request with its cache type and save time.
 */
public final class AppCache {
    private static AppCache instance;
    private Context context;

    public static synchronized AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx;
    }

    private UserApp app() {
        return context instanceof UserApp ? (UserApp) context : UserApp.getApp();
    }

    private void ensureTable(String table) {
        if (!app().hasService(table)) {
            app().invokeServiceObject("sqldb://" + table + "/init?id=s&cache_type=s&json_data=s&save_time=s");
        }
    }

    /**
     * The stored text, or null when absent or, with maxAgeMs >= 0, older than maxAgeMs.
     */
    public String getCache(String table, String key, long maxAgeMs) {
        if (!app().hasService(table)) {
            return null;
        }
        Object o = app().invokeServiceObject("sqldb://" + table + "/getobj?id=" + NetworkChecker.encodeParam(key));
        if (!(o instanceof Map)) {
            return null;
        }
        Map m = (Map) o;
        if (maxAgeMs >= 0) {
            long saved = DataConverter.toLong(m.get("save_time"));
            if (System.currentTimeMillis() - saved > maxAgeMs) {
                return null;
            }
        }
        return DataConverter.toStr(m.get("json_data"));
    }

    public void putCache(String table, String cacheType, String key, String json) {
        ensureTable(table);
        Map m = new HashMap();
        m.put("id", key);
        m.put("cache_type", cacheType);
        m.put("json_data", json);
        m.put("save_time", Long.toString(System.currentTimeMillis()));
        app().invokeService("sqldb://" + table + "/put", m);
    }

    /**
     * Drops every reply of that cache type (e.g. "cvId=12") from the table.
     */
    public void removeCache(String table, String cacheType) {
        if (app().hasService(table)) {
            app().invokeServiceObject("sqldb://" + table + "/remove?cache_type=" + NetworkChecker.encodeParam(cacheType));
        }
    }
}
