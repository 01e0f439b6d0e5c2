/*
 * Holds the begin and end dates for the search screen's date tab. onCreate sets both dates to the
 * current moment. onResume can replace one of them with a stored value and update its label. The
 * click listeners on the two date rows are separate classes given this activity. The parent search
 * screen reads dateSelected and calls getDateRange, which turns the dates into yyyy-MM-dd strings
 * or refuses with a toast.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchCalendarActivity extends Activity {

	private View startDateLayout;
	private View endDateLayout;
	private TextView startDateTv;
	private TextView endDateTv;
	Date beginDate = null;
	Date endDate = null;
	/**
	 * Read by the parent search screen to decide whether to ask for a date range; this class only
	 * ever sets it to false.
	 */
	public boolean dateSelected = false;
	private String todayText;

	/**
	 * Returns {begin, end} in yyyy-MM-dd form. When a date is missing, the order is wrong or there
	 * is no network, it shows a toast and returns a two-element array of nulls, so callers test
	 * for null instead of catching errors.
	 */
	public final String[] getDateRange() {
		if (this.beginDate == null) {
			UserApp.showAppShortToast("请指定开始日期");
			return new String[2];
		} else if (this.endDate == null) {
			UserApp.showAppShortToast("请指定截止日期");
			
			return new String[2];
		} else {
			// 检查日期的合法性，比较开始日期和终止日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String begin = sdf.format(this.beginDate);
			String end = sdf.format(this.endDate);
			// Compares calendar days only, time of day ignored. Equal days pass, and a begin day
			// later than the end day is rejected.
			if (begin.compareTo(end) > 0) {
				UserApp.showShortToast(this,"开始日期必须在截止日期之前...");
				return new String[2];
			} else if (!NetworkChecker.isConnected(this) ) {
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
				return new String[2];
			} else {
			return new String[] { begin, end };}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		this.setContentView(R.layout.act_search_date);

		this.startDateLayout = this.findViewById(R.id.start_date);
		this.endDateLayout = this.findViewById(R.id.end_date);
		this.startDateTv = (TextView) this.findViewById(R.id.start_date_tv);
		this.endDateTv = (TextView) this.findViewById(R.id.end_date_tv);
 
		// init date
		Calendar now = Calendar.getInstance();
		
		// Both dates default to now, so getDateRange has values even before the user picks any.
		beginDate = now.getTime();
		endDate = now.getTime();
		SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
		String day = todayFormat.format(now.getTime());
		todayFormat = new SimpleDateFormat("EEEE");
		String weekday = todayFormat.format(now.getTime());
		todayText = new StringBuilder()	.append(day).append(' ').append(weekday).toString();
		
		this.startDateLayout.setOnClickListener(new SearchBeginDateClickListener(this));
 		this.endDateLayout.setOnClickListener(new SearchEndDateClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// Back is handed to the parent activity group, so this activity must run inside one.
			return getParent().onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// At most one stored date is applied per resume: when a begin date is stored, the stored
		// end date is not read on this pass.
		if(UserApp.getApp().getCityInfo("G_SEARCHCALENDAR_BEGIN_DATE")!=null)
		{
			beginDate = com.lorrazo.ba.net.DateParser.parse(UserApp.getApp().getCityInfo("G_SEARCHCALENDAR_BEGIN_DATE"));
			// Labels show the date followed by the full weekday name in the default locale.
			SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
			String timenow = todayFormat.format(beginDate);
			todayFormat = new SimpleDateFormat("EEEE");
			String weekday = todayFormat.format(beginDate);
			startDateTv.setText(new StringBuilder()	.append(timenow).append(' ').append(weekday).toString());
		}
		else if(UserApp.getApp().getCityInfo("G_SEARCHCALENDAR_END_DATE")!=null)
		{
			endDate = com.lorrazo.ba.net.DateParser.parse(UserApp.getApp().getCityInfo("G_SEARCHCALENDAR_END_DATE"));
			SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
			String timenow = todayFormat.format(endDate);
			todayFormat = new SimpleDateFormat("EEEE");
			String weekday = todayFormat.format(endDate);
			endDateTv.setText(new StringBuilder()	.append(timenow).append(' ').append(weekday).toString());
		}
	}
}
