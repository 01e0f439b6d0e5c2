package com.lorrazo.common;

import com.lorrazo.weexun.R;

/**
 * String ids of the weekday names, Sunday first, held as R values.
 */
public final class WeekdayNames {
	public static final int sunday = R.string.Sun;
	public static final int monday = R.string.Mon;
	public static final int tuesday = R.string.Tue;
	public static final int wednesday = R.string.Wed;
	public static final int thursday = R.string.Thu;
	public static final int friday = R.string.Fri;
	public static final int saturday = R.string.Sat;
}
