/*
 * Sorts a list of maps by the value stored under one key. Two values are compared as doubles when
 * both convert, as Chinese-locale collated text when both are strings, and otherwise through their
 * own compareTo. Blank strings and nulls sort first in ascending order, and the whole result is
 * negated for descending order.
 */
package com.lorrazo.ba.util;

import com.lorrazo.ba.net.DataConverter;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MapKeyComparator implements Comparator {
    private String key;
    private boolean ignoreCase;
    private boolean ascending;

    private MapKeyComparator(String key, boolean ascending) {
        this.key = key;
        this.ignoreCase = false;
        this.ascending = ascending;
    }

    /**
     * Returns without sorting if the list is null or empty, or if any element is not a Map.
     */
    public static void sortMapList(List list, String key, boolean ascending) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof Map)) {
                return;
            }
        }

        MapKeyComparator MapKeyComparator = new MapKeyComparator(key, ascending);
        Collections.sort(list, MapKeyComparator);
    }

    public final int compare(Object o, Object o1) {
        Object obj1 = ((Map) o).get(key);
        Object obj2 = ((Map) o1).get(key);

        if (ignoreCase && obj1 instanceof String && obj2 instanceof String) {
            String str1 = ((String) obj1).toLowerCase();
            String str2 = ((String) obj2).toLowerCase();
            obj1 = str1;
            obj2 = str2;
        }
        
        // obj1 is replaced only after obj2 converts, so if either conversion throws, both values
        // keep their original form.
        try {
            Object d1 = DataConverter.toDouble(obj1);
            obj2 = DataConverter.toDouble(obj2);
            obj1 = d1;
        } catch (Exception e) {
        }

        Comparator c = Collator.getInstance(Locale.CHINA);
        int i = 0;

        try {
            if (obj1 instanceof String && obj2 instanceof String) {
                if (obj1 == null || ((String) obj1).trim().equals("")) {
                    i = (obj2 == null || ((String) obj2).trim().equals("")) ? 0 : -1;
                } else if (obj2 == null || ((String) obj2).trim().equals("")) {
                    i = 1;
                } else {
                    i = c.compare(obj1, obj2);
                }
            } else if (obj1 != null) {
                if (obj2 != null) {
                    i = ((Comparable) obj1).compareTo(obj2);
                } else {
                    i = 1;
                }
            } else if (obj2 != null) {
                i = -1;
            } else {
                i = 0;
            }
        } catch (RuntimeException re) {
            String str = "排序错误 [" + obj1 + "] and [" + obj2 + "]:" + re.getMessage();
            System.out.println(str);
            // When values cannot compare with each other, such as a Double and a String, ordering
            // falls back to their class names.
            i = obj1.getClass().getName().compareTo(obj2.getClass().getName());
        }
        return (!ascending) ? -i : i;
    }
    
}
