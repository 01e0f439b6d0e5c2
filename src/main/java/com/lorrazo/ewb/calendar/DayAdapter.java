/*
 * Supplies the 42 cells of a six-week month grid that starts on a Sunday; each cell is a vertical
 * LinearLayout with the day number over a lunar-date or festival label. Cells outside the shown
 * month are blanked and get no click listener, so only days of that month can be tapped. Each cell
 * carries its Date as the view tag for DayClickListener. The activity must be a BaseCalendar,
 * since its selectedCalendar is read for highlighting.
 */
package com.lorrazo.ewb.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.common.CalendarCell;
import com.lorrazo.common.DateTextUtil;
import com.lorrazo.weexun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DayAdapter extends BaseAdapter {
	Activity activity;
	Resources resources;
	ArrayList days;
	private Calendar calendar = Calendar.getInstance();
	
    private int screenWidth = 480;
    private int screenHeight = 800;
    
	/**
	 * The Calendar passed in is kept by reference and moved forward by buildDays, which leaves it
	 * 42 days past the grid start. The screen size is read after the days are built and sets the
	 * cell margins in getView.
	 */
	public DayAdapter(Activity activity, Calendar Calendar ) {
		this.calendar = Calendar;
		this.activity = activity;
		this.resources = this.activity.getResources();
		this.days = this.buildDays();
        Display screen = this.activity.getWindowManager().getDefaultDisplay();
        this.screenWidth = screen.getWidth();
        this.screenHeight = screen.getHeight();
	}
    //判断两个日期是否为同一天
    private static Boolean isSameDay(Date date1,Date date2){
    	// Compares year, month and day through the Date getters, which use the default time zone;
    	// the time of day is ignored.
    	if( date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate() )
    		return true;
    	return false;
    }
	private Calendar today = Calendar.getInstance();
 	/* 构造所有的日期模板
	*/
	private int displayMonth = 0;
	/**
	 * Records the shown month, then steps back to the Sunday on or before day 1. DAY_OF_WEEK runs
	 * from 1 for Sunday to 7 for Saturday, so a month that starts on a Wednesday (4) moves back 3
	 * days. Forty-two days are then taken, which covers any month whatever day it starts on.
	 */
	private ArrayList buildDays() {
		calendar.set(Calendar.DAY_OF_MONTH, 1 );
		displayMonth = calendar.get(Calendar.MONTH);

		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		//从指定日期往前推
		if (weekDay != Calendar.SUNDAY) {
			calendar.add(Calendar.DAY_OF_WEEK, -(weekDay - 1));
		}
		
		ArrayList days = new ArrayList();
		//默认日期模版为6行7列的模版
		for (int i = 1; i <= 42; i++) {
			days.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		return days;
	}

	@Override
	public final int getCount() {
		return days.size();
	}

	@Override
	public final Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		//建立一个线性布局
		LinearLayout dateCell = new LinearLayout(activity);
		//为每个显示对象创建ID
		dateCell.setId(position + 5000);
		new LinearLayout(activity).setOrientation(LinearLayout.HORIZONTAL);
		dateCell.setGravity(Gravity.CENTER);
		dateCell.setOrientation(LinearLayout.VERTICAL);
		//得到日期对象
		Date date = (Date) getItem(position);
		Calendar useCalendar = Calendar.getInstance();
		useCalendar.setTime(date);
		int month = useCalendar.get(Calendar.MONTH);
		
		///设置单元格元素背景资源
		dateCell.setBackgroundResource(R.drawable.comm_btn_bg_calendar);
		
		//建立农历显示对象
		TextView nongliDay = new TextView(activity);
		nongliDay.setGravity(Gravity.CENTER_HORIZONTAL);
		nongliDay.setTextSize(12);
		CalendarCell unionCell = new CalendarCell(useCalendar);
		
		// The label is overwritten in turn, so the last match wins: lunar day, then the lunar
		// month name on lunar day 1, then a solar festival, then a lunar festival.
		nongliDay.setText(CalendarCell.getLunarDayText(unionCell.getLunarDay()));
		if (unionCell.getLunarDay() == 1) {
			nongliDay.setText(unionCell.getLunarMonthText());
		}
        String solarFestival = DateTextUtil.getSolarFestival(useCalendar.get(Calendar.MONTH) + 1, useCalendar.get(Calendar.DAY_OF_MONTH));
        if (!"".equals(solarFestival)) {
            nongliDay.setText(solarFestival);
        }
        //农历节日优先于阳历节日显示
        String festivalText = DateTextUtil.getFestivalText(unionCell.getLunarMonth(), unionCell.getLunarDay(), CalendarCell.getSolarTerm(unionCell.getLunarYear(),unionCell.getLunarMonth()));
        if (!"".equals(festivalText)) {
        	nongliDay.setText(festivalText);
        }
        //标记当前日期选中为不同颜色背景显示
        if(isSameDay(((BaseCalendar)activity).selectedCalendar.getTime(), date)){
        	dateCell.setBackgroundResource(R.drawable.calendar_cell2);
        }
		
		//日期显示对象加粗显示
		TextView dayInfo = new TextView(activity);
		dayInfo.getPaint().setFakeBoldText(true);
		dayInfo.setGravity(Gravity.CENTER_HORIZONTAL);
		dayInfo.setText(String.valueOf(date.getDate()));
		dayInfo.setTextSize(18);
		dayInfo.setId(position + 500);
        LinearLayout.LayoutParams dayParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins grow with the screen. A 720 by 1280 screen fails width > 720 and takes the
        // middle case: top 5 and bottom 10. Small screens get no top margin and a bottom margin of
        // 5.
        if(screenHeight>1000 && screenWidth>720){
            dayParam.topMargin = 10;
        }else if(screenHeight>800 && screenWidth>480){
            dayParam.topMargin =5;
        }
        
		dateCell.addView(dayInfo, dayParam);
		LinearLayout.LayoutParams nongliParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		
        if(screenHeight>1000 && screenWidth>720){
            nongliParam.bottomMargin = 15;
        }else if(screenHeight>800 && screenWidth>480){
            nongliParam.bottomMargin =10;
        }else{
            nongliParam.bottomMargin =5; 
        }
		dateCell.addView(nongliDay,nongliParam);
		//为当前月份的描绘内容
		if (month == displayMonth) {
			dayInfo.setTextColor(resources
					.getColor(R.color.cal_text));
			nongliDay.setTextColor(Color.GRAY);
			if(isSameDay(((BaseCalendar)activity).selectedCalendar.getTime(), date)){
				dayInfo.setTextColor(resources
						.getColor(R.color.white));
				nongliDay.setTextColor(resources
						.getColor(R.color.white));
			}else if(isSameDay(today.getTime(), date)){
	            dayInfo.setTextColor(resources
	                    .getColor(R.color.blue));
	            nongliDay.setTextColor(resources
	                    .getColor(R.color.blue));
			}
			dateCell.setOnClickListener(new DayClickListener(DayAdapter.this));
		} else {
			dayInfo.setTextColor(resources
					.getColor(R.color.noMonth));
			nongliDay.setTextColor(resources
					.getColor(R.color.noMonth));
			// Days from the neighbouring months stay in the grid to keep the six-week shape, but
			// they show no text.
			dayInfo.setText("");
			nongliDay.setText("");
			dateCell.setBackgroundResource(R.drawable.calendar_cell1);
		}
		
		//使用tag保存数据以便在监听器中识别
		dateCell.setTag(date);
		return dateCell;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
