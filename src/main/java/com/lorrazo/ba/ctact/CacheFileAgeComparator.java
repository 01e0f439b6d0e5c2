/*
 * Orders files by last-modified time, newest first, so the oldest ones end up at the end of the
 * list.
 */
package com.lorrazo.ba.ctact;

import java.io.File;
import java.util.Comparator;

//按修改时间排序，最新的文件在前
class CacheFileAgeComparator implements Comparator<File> {
	@Override
	public int compare(File x, File y) {
		return (x.lastModified() < y.lastModified()) ? 1 : ((x.lastModified() > y.lastModified()) ? -1 : 0);
	}
}
