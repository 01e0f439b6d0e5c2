/*
 * Turns a creation time in epoch seconds into a relative Chinese label when it falls within 24
 * hours, and into a date string otherwise.
 */
package com.lorrazo.weexun.common;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {
	public static String formatTime(long creationDate) {
		String info = "";
		// Hours elapsed. For example, 5400 s ago gives 1.5 h, which becomes 90 minutes and falls
		// to the hour branch as "1小时前".
		double hue = (System.currentTimeMillis() / 1000.0 - creationDate)
				/ (60.0 * 60.0);
		if (hue <= 24) {
			hue *= 60.0;
			if (hue < 1.0) {
				info = "刚刚";
			} else if (hue >= 1.0 && hue < 60.0) {
				info = (int) hue + "分钟前"; 
			} else {
				info = (int) (hue / 60.0) + "小时前";
			}
		} else {
			SimpleDateFormat sdf = null;
			if (MyApp.getInstance().getString(R.string.enable_qcent2).equals("true")) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			} else {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			}
			Date date = new Date();
			date.setTime(creationDate * 1000L);
			info = sdf.format(date);
		}
		return info;
	}
}
