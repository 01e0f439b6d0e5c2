/*
 * One query-history row of the sqldb table, read from a result row by fillFromMap and written by
 * save. Each row's id column holds storageKey, that is user, type and getKey joined with "_", so a
 * second save of the same query by the same user and type replaces the row, and delete removes it
 * by the same key. save creates the table through the init service the first time it finds that
 * service missing. The buildUrl methods give the query URLs that select a user's rows of one type.
 * delete uses the userId and typeId fields, so it needs a record filled by fillFromMap or already
 * saved.
 */
package com.lorrazo.ba.util.helpers;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of the query history, stored in the sqldb table common_query_history per user and
 * history type. param9 holds the query (service) type; queryParam stands in when param9 is empty.
 */
public class HistoryRecord {
    /**
     * Used as the table name in every sqldb URL and as the service name that save checks with
     * hasService.
     */
    public static final String TABLE = "common_query_history";

    private String id;
    private String name;
    private String city;
    private String memo;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String queryTime;
    /**
     * Fallback service type used when param9 is empty; fillFromMap sets it equal to param9.
     */
    public String queryParam;
    /**
     * save overwrites this with the current user's id before building the storage key.
     */
    public int userId;
    public int typeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public String getParam5() {
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getParam6() {
        return param6;
    }

    public void setParam6(String param6) {
        this.param6 = param6;
    }

    public String getParam7() {
        return param7;
    }

    public void setParam7(String param7) {
        this.param7 = param7;
    }

    public String getParam8() {
        return param8;
    }

    public void setParam8(String param8) {
        this.param8 = param8;
    }

    public String getParam9() {
        return param9;
    }

    public void setParam9(String param9) {
        this.param9 = param9;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    /**
     * Query URL of the user's entries of one history type, newest first.
     */
    public static String buildUrl(String table, int userId, int typeId) {
        return "sqldb://" + table + "/query?user_id=" + userId + "&type_id=" + typeId;
    }

    /**
     * Query URL of the current user's entries of one history type, of one city unless city is null.
     */
    public static String buildQueryUrl(String table, String city, int typeId) {
        String url = buildUrl(table, UserApp.getApp().getUserId(), typeId);
        if (city != null) {
            // The city is free text, so it is encoded before it goes into the query string.
            url += "&city=" + NetworkChecker.encodeParam(city);
        }
        return url;
    }

    /**
     * Two entries with the same key are the same query.
     */
    public String getKey() {
        // String concatenation turns null fields into "null"; id "A1", city "Beijing" and param9
        // "bus" give "A1_Beijing_bus".
        return id + "_" + city + "_" + getServiceType();
    }

    public String getDisplayName() {
        // An empty or null name falls back to the id.
        return name != null && name.length() > 0 ? name : id;
    }

    public String getTitle() {
        return getDisplayName();
    }

    public String getServiceType() {
        // Can return null when both param9 is empty and queryParam is null.
        return param9 != null && param9.length() > 0 ? param9 : queryParam;
    }

    public String getStartStation() {
        return param1;
    }

    public String getEndStation() {
        return param2;
    }

    private String storageKey() {
        // The user and type prefixes keep one query of different users or history types in
        // separate rows; userId 7 and typeId 2 with key "A1_Beijing_bus" give
        // "7_2_A1_Beijing_bus".
        return userId + "_" + typeId + "_" + getKey();
    }

    public void fillFromMap(Map map) {
        // The record id comes from item_id; the id column holds the storage key and is not read
        // back.
        id = DataConverter.toStr(map.get("item_id"));
        name = DataConverter.toStr(map.get("name"));
        city = DataConverter.toStr(map.get("city"));
        memo = DataConverter.toStr(map.get("memo"));
        param1 = DataConverter.toStr(map.get("param1"));
        param2 = DataConverter.toStr(map.get("param2"));
        param3 = DataConverter.toStr(map.get("param3"));
        param4 = DataConverter.toStr(map.get("param4"));
        param5 = DataConverter.toStr(map.get("param5"));
        param6 = DataConverter.toStr(map.get("param6"));
        param7 = DataConverter.toStr(map.get("param7"));
        param8 = DataConverter.toStr(map.get("param8"));
        param9 = DataConverter.toStr(map.get("param9"));
        queryTime = DataConverter.toStr(map.get("query_time"));
        userId = DataConverter.toInt(map.get("user_id"));
        typeId = DataConverter.toInt(map.get("type_id"));
        // Keeps getServiceType equal to param9 after loading.
        queryParam = param9;
    }

    public void readFromMap(Map map) {
        fillFromMap(map);
    }

    /**
     * Stores the entry for the current user, replacing an earlier one with the same key.
     */
    public void save() {
        UserApp app = UserApp.getApp();
        if (!app.hasService(TABLE)) {
            // Declares every column as s, which is why save stores userId and typeId as strings.
            app.invokeServiceObject("sqldb://" + TABLE + "/init?id=s&item_id=s&name=s&city=s&memo=s&param1=s&param2=s&param3=s&param4=s&param5=s&param6=s&param7=s&param8=s&param9=s&query_time=s&user_id=s&type_id=s");
        }
        // Set before storageKey is built, so the row is filed under the current user whatever user
        // the record was loaded with.
        userId = app.getUserId();
        // Copies the fallback into param9 so the stored row carries the service type;
        // getServiceType, and with it the key, gives the same value before and after.
        if (param9 == null || param9.length() == 0) {
            param9 = queryParam;
        }
        Map m = new HashMap();
        m.put("id", storageKey());
        m.put("item_id", id);
        m.put("name", name);
        m.put("city", city);
        m.put("memo", memo);
        m.put("param1", param1);
        m.put("param2", param2);
        m.put("param3", param3);
        m.put("param4", param4);
        m.put("param5", param5);
        m.put("param6", param6);
        m.put("param7", param7);
        m.put("param8", param8);
        m.put("param9", param9);
        m.put("query_time", queryTime);
        m.put("user_id", Integer.toString(userId));
        m.put("type_id", Integer.toString(typeId));
        app.invokeService("sqldb://" + TABLE + "/put", m);
    }

    public void delete() {
        // The key is encoded because it contains the city text.
        UserApp.getApp().invokeServiceObject("sqldb://" + TABLE + "/remove?id=" + NetworkChecker.encodeParam(storageKey()));
    }
}
