/*
 * Pairs an integer index with a map of values, both fixed in the constructor and only read
 * afterwards.
 */
package com.lorrazo.weexun.datatype;

import java.util.Map;

/**
 * 索引映射数据类型
 */
public final class IndexedMap {
    private int index;
    private Map values;

    public IndexedMap(int index, Map values) {
        this.index = index;
        this.values = values;
    }

    public int getIndex() {
        return index;
    }

    public Map getValues() {
        return values;
    }
}
