/*
 * Exposes an ArrayMap's backing list as a Set view, so iteration, size and clear all act directly
 * on that list.
 */
package com.lorrazo.ba.util;

import java.util.AbstractSet;
import java.util.Iterator;

final class ArrayMapEntrySet extends AbstractSet {
    private ArrayMap map;

    ArrayMapEntrySet(ArrayMap arrayMap) {
        this.map = arrayMap;
    }

    public final Iterator iterator() {
        return this.map.list.iterator();
    }

    public final int size() {
        return this.map.list.size();
    }

    public final void clear() {
        this.map.list.clear();
    }
}
