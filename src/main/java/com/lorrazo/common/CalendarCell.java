package com.lorrazo.common;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The lunar (Chinese calendar) date of one solar day. Some callers use the plain names
 * getYear/getMonth/getDay, others getLunarYear/getLunarMonth/getLunarDay: both give the lunar
 * date. The static helpers are also called under two or three names each.
 */
public final class CalendarCell {
	/** The Chinese calendar's extended year minus this offset is the solar year the lunar year starts in. */
	private static final int YEAR_OFFSET = 2637;
	private static final String[] DAY_TEXT = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
			"十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
	private static final String[] MONTH_TEXT = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

	private final int lunarYear;
	private final int lunarMonth;
	private final int lunarDay;
	private final boolean leapMonth;

	public CalendarCell(Calendar cal) {
		ChineseCalendar cc = new ChineseCalendar(cal.getTime());
		lunarYear = cc.get(ChineseCalendar.EXTENDED_YEAR) - YEAR_OFFSET;
		lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
		lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	/** 1-based lunar month (a leap month has the number of the month it follows). */
	public int getLunarMonth() {
		return lunarMonth;
	}

	public int getLunarDay() {
		return lunarDay;
	}

	public int getYear() {
		return getLunarYear();
	}

	public int getMonth() {
		return getLunarMonth();
	}

	public int getDay() {
		return getLunarDay();
	}

	/** 初一 to 三十; an out-of-range day gives "". */
	public static String getLunarDayText(int day) {
		return (day >= 1 && day <= 30) ? DAY_TEXT[day - 1] : "";
	}

	public static String getLunarDayName(int day) {
		return getLunarDayText(day);
	}

	/** 正月 to 腊月, with 闰 before a leap month. */
	public String getLunarMonthText() {
		return (leapMonth ? "闰" : "") + MONTH_TEXT[lunarMonth - 1];
	}

	public String getLunarMonthName() {
		return getLunarMonthText();
	}

	/** Number of days (29 or 30) of the (non-leap) lunar month of the given lunar year. */
	public static int getDaysInLunarMonth(int lunarYear, int lunarMonth) {
		ChineseCalendar cc = new ChineseCalendar();
		cc.clear();
		cc.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + YEAR_OFFSET);
		cc.set(ChineseCalendar.MONTH, lunarMonth - 1);
		cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
		return cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
	}

	public static int getSolarTerm(int lunarYear, int lunarMonth) {
		return getDaysInLunarMonth(lunarYear, lunarMonth);
	}

	public static int getDateKey(int lunarYear, int lunarMonth) {
		return getDaysInLunarMonth(lunarYear, lunarMonth);
	}

	/** The lunar date as text, e.g. 腊月廿三. */
	@Override
	public String toString() {
		return getLunarMonthText() + getLunarDayText(lunarDay);
	}
}
