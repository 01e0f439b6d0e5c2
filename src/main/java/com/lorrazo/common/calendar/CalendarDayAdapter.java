package com.lorrazo.common.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.common.CalendarCell;
import com.lorrazo.common.CalendarResources;
import com.lorrazo.common.ColorRes;
import com.lorrazo.common.DateTextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides the adapter that displays the days of a month
 */
public final class CalendarDayAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this with the caller's Calendar, and buildDays then moves it
	 * forward.
	 */
	private Calendar month = Calendar.getInstance();
	/**
	 * Captured once, when the adapter is created.
	 */
	private Calendar today = Calendar.getInstance();
	/**
	 * The displayed month as a 0-based Calendar.MONTH value, set by buildDays.
	 */
	private int currentMonth = 0;
	private Resources resources;
	private ArrayList days;
	Activity activity;
	
	/**
	* Constructor with an activity
	* @param activity
	* @param month
	*/
	public CalendarDayAdapter(Activity activity, Calendar month) {
		// The reference is kept rather than copied, so buildDays moves the caller's Calendar to
		// the day after the last cell.
		this.month = month;
		// The activity must be a BaseCalendar, because getView and DayClickListener cast it.
		this.activity = activity;
		// Used by the getView method
		resources = this.activity.getResources();
		// Method building all the days that is in the month
		days = buildDays();
	}
	
	/**
	* Check if dates is the same, used 
	* to check if today is the same as any of the dates
	* we are about to put in the list of days
	*/
	private static Boolean isSameDay(Date date1, Date date2) {
		// Compares year, month and day in the default time zone; the time of day is ignored.
		if (date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate()) {

			// They are the same
			return true;

		} // end if
		
		// No there aren't the same
		return false;
		
	} // end isSameDay(Date date1, Date date2)
	
	/**
	* Build all the days to display in the gridview
	* @return ArrayList with all the days to display in the gridview
	*/
	private ArrayList buildDays() {
		// The day must be set to the 1st before the month and its first weekday are read.
		month.set(Calendar.DAY_OF_MONTH, 1);     		        
		currentMonth = month.get(Calendar.MONTH);
        // Sunday is 1, so stepping back firstDayInMonth - 1 days lands on the Sunday on or before
        // the 1st. A Wednesday (4) steps back 3 days.
        int firstDayInMonth = month.get(Calendar.DAY_OF_WEEK);
        if (firstDayInMonth !=1) month.add( Calendar.DAY_OF_WEEK,-(firstDayInMonth -1));	           
        ArrayList days = new ArrayList();
        // Forty-two cells make six full weeks. The longest case, a 31-day month starting on
        // Saturday, needs 6 + 31 = 37 cells.
        for(int i = 1; i <= 42; i++) {
            // getTime returns a new Date, so each entry stays fixed while month keeps moving.
            days.add(month.getTime());
            month.add(Calendar.DAY_OF_MONTH,1);      
        } // end for
        
        return days;
        
	} // end buildDays()
	
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getCount()
	 */
	public final int getCount() {
		return this.days.size();
	} // end getCount()
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public final Object getItem(final int position) {
		return this.days.get(position);
	} // end getItem(final int position)
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public final long getItemId(final int position) {
		return position;
	} // end getItemId(final int position)
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public final View getView(final int position, View convertView, ViewGroup parent)  {
	    
		// The view to show
		LinearLayout calendarCell = new LinearLayout(this.activity);     
		// Positions 0 to 41 give ids 5000 to 5041, which stay apart from the date text ids 500 to
		// 541.
		calendarCell.setId(5000+position);
		LinearLayout cellInnerView = new LinearLayout(this.activity);
		cellInnerView.setOrientation(LinearLayout.HORIZONTAL);
		calendarCell.setGravity(Gravity.CENTER);
		calendarCell.setOrientation(LinearLayout.VERTICAL);
		// The calendar cell background default color
		calendarCell.setBackgroundColor(resources.getColor(ColorRes.cellBackground));
		    
		// The date for the cell
		Date date = (Date)getItem(position);
		// The calendar for the cell
		Calendar calendarForCell = Calendar.getInstance();
		// Set the date/time of the calendar to the date of the cell
		calendarForCell.setTime(date);
		// The current month for the cell that is on view
		int month = calendarForCell.get(Calendar.MONTH);
		
		calendarCell.setBackgroundResource(CalendarResources.calendarCellBackground);
		// Second line: lunar day, replaced by a festival name where there is one
		TextView tv2 = new TextView(this.activity);
		tv2.setGravity(Gravity.CENTER_HORIZONTAL);
		tv2.setTextSize(12);	
		CalendarCell cell = new CalendarCell(calendarForCell); 
		tv2.setText(CalendarCell.getLunarDayName(cell.getLunarDay()));
		if(cell.getLunarDay()==1)
			tv2.setText(cell.getLunarMonthName());	
		// Calendar.MONTH is 0-based, hence the +1. An empty string means there is no festival.
		String festival=DateTextUtil.getFestival(calendarForCell.get(Calendar.MONTH)+1, calendarForCell.get(Calendar.DATE));
		if(!"".equals(festival))
			tv2.setText(festival);
		// The lunar festival is checked last, so it wins over a solar festival that falls on the
		// same day.
		String jieqi=DateTextUtil.getLunarFestival(cell.getLunarMonth(), cell.getLunarDay(), CalendarCell.getDaysInLunarMonth(cell.getLunarYear(), cell.getLunarMonth()));
		if(!"".equals(jieqi))
			tv2.setText(jieqi);
		
	    // Set the color of the calendar cell based on if it is selected or present date
		if(isSameDay(((BaseCalendar)activity).selectedCalendar.getTime(), date))
			calendarCell.setBackgroundColor(resources.getColor(ColorRes.selectedDayBackground));
		else if(isSameDay(today.getTime(), date))
	    	calendarCell.setBackgroundColor(resources.getColor(ColorRes.todayBackground));
		
		TextView tv = new TextView(this.activity);
	    tv.getPaint().setFakeBoldText(true); 
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
	    tv.setText(String.valueOf(date.getDate()));
	    tv.setTextSize(18);	
	    tv.setId(500+position);
	    calendarCell.addView((View)tv, new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    calendarCell.addView((View)tv2, new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    // Only days of the displayed month keep their text and get a click listener. Days from the
	    // neighbouring months are blanked and cannot be selected.
	    if (month == this.currentMonth)
	    {
	    	// A day in the displayed month gets normal text colors
	    	tv2.setTextColor(Color.GRAY);
	    	tv.setTextColor(resources.getColor(ColorRes.currentMonthText));
	    	
	    	// Add a click listener to the calendar cell
	        calendarCell.setOnClickListener(new DayClickListener(this));
	    }
	    else
	    {      	
	    	tv.setTextColor(resources.getColor(ColorRes.otherMonthText));
	    	tv2.setTextColor(resources.getColor(ColorRes.otherMonthText));
	    	tv.setText("");
	    	tv2.setText("");
	    	calendarCell.setBackgroundResource(ColorRes.otherMonthBackground);    	
	    }
    
	    // Set the date as tag for the cell so we can get 
	    // the date in the DayClickListener
	    calendarCell.setTag(date);
	    
	    // Return the gridcell view
	    return calendarCell;
	    
	} // end getView(final int position, View view, ViewGroup parent) 
	
	
	/**
	 * This only delegates and does not rebuild the days, so showing another month needs a new
	 * adapter.
	 */
	@Override
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
	
} // end public final class CalendarDayAdapter extends BaseAdapter
