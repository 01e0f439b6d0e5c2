/*
 * Gives role names to drawable resource ids from R, so the calendar and grouped-list code asks for
 * an image by role. The constants are plain copies of R values, so renaming a drawable means
 * changing its line here.
 */
package com.lorrazo.common;

import com.lorrazo.weexun.R;

/**
 * Drawable ids of the common calendar and the grouped list, held as R values.
 */
public final class CalendarResources {
	public static final int eventIcon = R.drawable.comm_dian;
	public static final int titleBarBackground = R.drawable.comm_header_bg;
	public static final int backButton = R.drawable.comm_btn_bg_back;
	public static final int previousMonth = R.drawable.comm_icon_month_pre;
	public static final int nextMonth = R.drawable.comm_icon_month_next;
	public static final int arrowBackground = R.drawable.comm_nav_btn_bg;
	public static final int calendarCellBackground = R.drawable.comm_btn_bg_calendar;
	public static final int arrowUpIcon = R.drawable.job_arrow_up;
	public static final int arrowDownIcon = R.drawable.job_arrow_down;
}
