/*
 * Converts loosely typed values to numbers or strings, and turns a parsed JSON object into nested
 * maps and lists. fillMap walks each key recursively: objects become child HashMaps, arrays become
 * lists of maps, and other values become strings through toStr. Arrays under keys of the form
 * DataBand_*_WmList are read as a header row followed by data rows. toMap wraps fillMap, returning
 * null when the input is null or a JSON error occurs.
 */
package com.lorrazo.ba.net;

import com.lorrazo.ba.util.ArrayMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataConverter{
    /**
     * Null, the empty string and the text null all give 0. Other strings are parsed, so
     * non-numeric text throws NumberFormatException, and a Number is narrowed with intValue, so
     * 3.9 gives 3.
     */
    public static int toInt(Object obj)
    {
        if(obj == null || "".equals(obj) || "null".equals(obj))
        {
            return 0;
        } else
        {
            if(obj instanceof String)
                return Integer.parseInt((String)obj);
            if(obj instanceof Number)
                return ((Number)obj).intValue();
            else
                return Integer.parseInt(obj.toString());
        }
    }

    public static String nowString()
    {
        return DateParser.toDateString(new Date());
    }

    /**
     * Builds a new SimpleDateFormat on every call, with s as the pattern.
     */
    public static String formatDate(Date date, String s)
    {
        return (new SimpleDateFormat(s)).format(date);
    }

    /**
     * When fillMap throws, the partly filled map is discarded and null is returned.
     */
    public static Map toMap(JSONObject json)
    {
        if(json != null)
        {
            HashMap hashmap = new HashMap();
            try {

                fillMap(json, hashmap);
                return hashmap;

            } catch(JSONException e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    public static void fillMap(JSONObject json, Map map) throws JSONException
    {

        String key;
        Object obj;
        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
            key = (String) iterator.next();
            // JSONObject.NULL is turned into Java null, so toStr passes it through and the key is
            // stored with a null value.
            obj = json.isNull(key) ? null : json.get(key);
            if (obj instanceof JSONObject) {
                HashMap childMap = new HashMap();
                fillMap((JSONObject) obj, childMap);
                map.put(key, childMap);
            } else {
                if (obj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) obj;

                    ArrayList arrayList;
                    // "DataBand_*_WmList" arrays: first row holds the column names, the rest hold values;
                    // the result is stored under the key without the "_WmList" suffix.
                    if (key.startsWith("DataBand_") &&
                            key.endsWith("_WmList") && jsonArray.length() > 0) {
                            List list = new ArrayList();
                            JSONArray header = jsonArray.getJSONArray(0);
                            for (int i = 0; i < header.length(); i++) {
                                list.add(header.getString(i));
                            }

                            arrayList = new ArrayList();

                            // Starting at index 1 skips the header row. Each cell is keyed by the
                            // header name in the same position, so a row longer than the header
                            // throws IndexOutOfBoundsException.
                            for (int i = 1; i < jsonArray.length(); i++) {
                                Map rowMap = new ArrayMap();
                                JSONArray row = jsonArray.getJSONArray(i);
                                for (int j = 0; j < row.length(); j++)
                                    rowMap.put((String) list.get(j), row.getString(j));

                                arrayList.add(rowMap);
                            }
                            map.remove(key);
                            // Cuts the seven characters of _WmList, so DataBand_Orders_WmList is
                            // stored as DataBand_Orders.
                            map.put(key.substring(0, key.length() - 7), arrayList);
                    } else {
                            // For any other array, each object element becomes its own map, and
                            // each non-object element is stored in a map under the key VALUE.
                            // Every element therefore yields one map.
                            List items = new ArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                Map itemMap = new ArrayMap();
                                Object item = jsonArray.get(i);
                                if (item instanceof JSONObject) {
                                    fillMap((JSONObject) item, itemMap);
                                } else if (item != null) {
                                    itemMap.put("VALUE", item);
                                }
                                items.add(itemMap);
                            }

                            map.put(key, items);
                    }
                } else {
                    // Strings, numbers and booleans are all stored in their string form.
                    map.put(key, toStr(obj));
                }
            }
        }
    }

    /**
     * Follows the same rules as toInt, but returns a long.
     */
    public static long toLong(Object obj)
    {
        if(obj == null || "".equals(obj) || "null".equals(obj))
            return 0L;
        if(obj instanceof String)
            return Long.parseLong((String)obj);
        if(obj instanceof Number)
            return ((Number)obj).longValue();
        else
            return Long.parseLong(obj.toString());
    }

    /**
     * Follows the same rules as toInt, except that parsing and conversion keep the fractional
     * part.
     */
    public static double toDouble(Object obj)
    {
        if(obj == null || "".equals(obj) || "null".equals(obj))
            return 0.0D;
        if(obj instanceof String)
            return Double.parseDouble((String)obj);
        if(obj instanceof Number)
            return ((Number)obj).doubleValue();
        else
            return Double.parseDouble(obj.toString());
    }

    /**
     * Null stays null. A Date is formatted by DateParser, and any other object uses its toString.
     */
    public static String toStr(Object obj)
    {
        if(obj == null)
            return null;
        if(obj instanceof String)
            return (String)obj;
        if(obj instanceof Date)
            return DateParser.toDateString((Date)obj);
        else
            return obj.toString();
    }

}
