/*
 * Gives role names to the calendar's colour resource ids from R. pageBackground, cellBackground
 * and otherMonthBackground all point at R.color.white, so giving one of those roles its own colour
 * needs a new resource, not a change to white.
 */
package com.lorrazo.common;

import com.lorrazo.weexun.R;

/**
 * Colour resource ids of the common calendar, held as R values.
 */
public final class ColorRes {
	public static final int pageBackground = R.color.white;
	public static final int headerBackground = R.color.calendar_title;
	public static final int divider = R.color.divider;
	public static final int calendarGridBackground = R.color.line;
	public static final int cellBackground = R.color.white;
	public static final int selectedDayBackground = R.color.selection;
	public static final int todayBackground = R.color.calendar_zhe_day;
	public static final int currentMonthText = R.color.cal_text;
	public static final int otherMonthText = R.color.noMonth;
	public static final int otherMonthBackground = R.color.white;
}
