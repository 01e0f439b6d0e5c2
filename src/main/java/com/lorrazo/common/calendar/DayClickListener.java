/*
 * Turns a tap on a day cell into a date selection by wrapping the cell's Date in a Calendar and
 * passing it to the hosting BaseCalendar's onDateSelected.
 */
package com.lorrazo.common.calendar;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

final class DayClickListener implements View.OnClickListener {
    
	private CalendarDayAdapter adapter;

    DayClickListener(CalendarDayAdapter calendarAdapter) {
    	adapter = calendarAdapter;
    }
    
    
    @Override
    public final void onClick(final View view) {
    	// The tag is the Date that CalendarDayAdapter.getView set on each cell.
    	Date time = (Date)view.getTag();
    	Calendar selectedCalendar = Calendar.getInstance();
    	selectedCalendar.setTime(time);
    	((BaseCalendar)this.adapter.activity).onDateSelected(selectedCalendar);
	} // end onClick(final View view) {

}
