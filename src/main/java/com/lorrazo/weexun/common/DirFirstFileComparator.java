/*
 * Orders directories before plain files, and otherwise by full path ignoring case, so "a/B" sorts
 * before "a/c".
 */
package com.lorrazo.weexun.common;

import java.io.File;
import java.util.Comparator;

final class DirFirstFileComparator implements Comparator {
    DirFirstFileComparator() {
    }

    @Override
    public final int compare(Object f1, Object f2) {
        File file1 = (File) f1;
        File file2 = (File) f2;
        return file1.isDirectory() && file2.isFile() ? -1
                : file2.isDirectory() && file1.isFile() ? 1
                : file1.getPath().compareToIgnoreCase(file2.getPath());
    }
}
