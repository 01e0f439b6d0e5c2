package com.lorrazo.weexun.common;

import java.util.Comparator;

/**
 * sortFiles uses this for "type"; compare returns 1 for every pair.
 */
final class FileTypeComparator implements Comparator {
    FileTypeComparator() {
    }

    @Override
    public final int compare(Object f1, Object f2) {
        return 1;
    }
}
