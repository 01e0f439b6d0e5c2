package com.lorrazo.common;

/**
 * Festival names for the calendars. getSolarFestival, getFestival and getDateText are one lookup
 * (solar month 1-12 and day); getFestivalText, getLunarFestival and getEventText are one lookup
 * (lunar month, lunar day and the number of days of that lunar month). "" means no festival.
 */
public final class DateTextUtil {
	private static final String[] SOLAR = {
			"0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0401愚人节", "0501劳动节", "0504青年节",
			"0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆节", "1225圣诞节"};
	private static final String[] LUNAR = {
			"0101春节", "0115元宵节", "0505端午节", "0707七夕", "0715中元节", "0815中秋节", "0909重阳节",
			"1208腊八节", "1223小年"};

	private static String find(String[] table, int month, int day) {
		String key = String.format("%02d%02d", month, day);
		for (String s : table) {
			if (s.startsWith(key)) return s.substring(4);
		}
		return "";
	}

	public static String getSolarFestival(int month, int day) {
		return find(SOLAR, month, day);
	}

	public static String getFestival(int month, int day) {
		return getSolarFestival(month, day);
	}

	public static String getDateText(int month, int day) {
		return getSolarFestival(month, day);
	}

	/** The last day of the twelfth lunar month (daysInMonth) is 除夕. */
	public static String getFestivalText(int lunarMonth, int lunarDay, int daysInMonth) {
		if (lunarMonth == 12 && lunarDay == daysInMonth) return "除夕";
		return find(LUNAR, lunarMonth, lunarDay);
	}

	public static String getLunarFestival(int lunarMonth, int lunarDay, int daysInMonth) {
		return getFestivalText(lunarMonth, lunarDay, daysInMonth);
	}

	public static String getEventText(int lunarMonth, int lunarDay, int daysInMonth) {
		return getFestivalText(lunarMonth, lunarDay, daysInMonth);
	}
}
