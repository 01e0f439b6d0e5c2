/*
 * Orders files by last-modified time, oldest first, so times 100 and 200 give -1; directories are
 * mixed in with files.
 */
package com.lorrazo.weexun.common;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    FileTimeComparator() {
    }

    @Override
    public final int compare(Object f1, Object f2) {
        File file1 = (File) f1;
        File file2 = (File) f2;
        long time1 = file1.lastModified();
        long time2 = file2.lastModified();
        long max = Math.max(time1, time2);
        return time1 == time2 ? 0
                : time1 == max ? 1 : -1;
    }
}
