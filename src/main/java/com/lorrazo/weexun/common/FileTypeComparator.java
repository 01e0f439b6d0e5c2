/*
 * Sorts by the text after the last dot of each path, ignoring case, with directories not grouped.
 */
package com.lorrazo.weexun.common;

import java.util.Comparator;

/**
 * sortFiles uses this for "type"; compare orders by file extension.
 */
final class FileTypeComparator implements Comparator {
    FileTypeComparator() {
    }

    @Override
    public final int compare(Object f1, Object f2) {
        return ext(f1).compareToIgnoreCase(ext(f2));
    }

    private static String ext(Object f) {
        String name = String.valueOf(f);
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        // The dot must come after the last separator, so "a.b/c" yields "", and such names sort
        // before any that have an extension.
        return dot > slash ? name.substring(dot + 1) : "";
    }
}
