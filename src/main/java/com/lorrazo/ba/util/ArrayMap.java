/*
 * A small map that keeps its entries in a list of AbstractMap.SimpleEntry objects and finds keys
 * by a linear scan, so each lookup, put and remove costs time in proportion to the size. Keys stay
 * unique because put updates an entry it finds instead of adding one. entrySet hands this map to
 * ArrayMapEntrySet.
 */
package com.lorrazo.ba.util;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that keeps its entries in insertion order, in the list that ArrayMapEntrySet walks.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    List list = new ArrayList();

    /**
     * Compares keys with equals, and a null key matches only a null key. Returns the first match,
     * which is the only one, since put never adds a second entry for a key.
     */
    private Map.Entry<K, V> findEntry(Object key) {
        for (Object o : list) {
            Map.Entry<K, V> e = (Map.Entry<K, V>) o;
            if (key == null ? e.getKey() == null : key.equals(e.getKey())) {
                return e;
            }
        }
        return null;
    }

    @Override
    public V put(K key, V value) {
        Map.Entry<K, V> e = findEntry(key);
        if (e != null) {
            // The entry stays where it is in the list, and setValue returns the old value, as
            // Map.put requires.
            return e.setValue(value);
        }
        list.add(new AbstractMap.SimpleEntry<K, V>(key, value));
        return null;
    }

    @Override
    public V get(Object key) {
        Map.Entry<K, V> e = findEntry(key);
        return e == null ? null : e.getValue();
    }

    @Override
    public boolean containsKey(Object key) {
        return findEntry(key) != null;
    }

    @Override
    public V remove(Object key) {
        Map.Entry<K, V> e = findEntry(key);
        if (e == null) {
            return null;
        }
        // SimpleEntry equality compares key and value; no other entry has this key, so the entry
        // removed is e.
        list.remove(e);
        return e.getValue();
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new ArrayMapEntrySet(this);
    }
}
