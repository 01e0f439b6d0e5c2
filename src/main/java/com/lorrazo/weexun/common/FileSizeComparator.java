/*
 * Orders directories before plain files and sorts directories among themselves by path, ignoring
 * case. Other files are ordered by length, smallest first.
 */
package com.lorrazo.weexun.common;

import java.io.File;
import java.util.Comparator;

final class FileSizeComparator implements Comparator {
    FileSizeComparator() {
    }

    @Override
    public final int compare(Object f1, Object f2) {
        int res = 0;
        File file1 = (File) f1;
        File file2 = (File) f2;
        if (file1.isDirectory() && file2.isFile()) {
            res = -1;
        } else if (file2.isDirectory() && file1.isFile()) {
            res = 1;
        } else if (file1.isDirectory() && file2.isDirectory()) {
            res = file1.getPath().compareToIgnoreCase(file2.getPath());
        } else {
            long size1 = file1.length();
            long size2 = file2.length();
            // Example: lengths 10 and 20 give max 20, which matches size2, so the result is -1 and
            // the 10-byte file comes first.
            long max = Math.max(size1, size2);
            if (size1 == size2) {
                res = 0;
            } else if (size1 == max) {
                res = 1;
            } else if (size2 == max) {
                res = -1;
            }
        }
        return res;
    }
}
