package com.lorrazo.common.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.common.WeekdayNames;

/**
 * Provides the header row with the names of the weekdays
 */
public final class WeekdayAdapter extends BaseAdapter 
{
   
    /**
     * These are string resource ids starting on Sunday, matching the day grid, whose rows begin on
     * Sunday. There are exactly seven entries, one for each column.
     */
    private int[] weekdayIds = {
    		WeekdayNames.sunday,
    		WeekdayNames.monday,
    		WeekdayNames.tuesday,
    		WeekdayNames.wednesday,
    		WeekdayNames.thursday,
    		WeekdayNames.friday,
    		WeekdayNames.saturday
    };
    private Activity activity;
    
    /**
	 * Constructor
	 * @param activity
	 */
     public WeekdayAdapter(Activity activity) 
     {
        this.activity = activity;
     }
     
    /* (non-Javadoc)
     * @see android.widget.ListAdapter#getCount()
     */
    public final int getCount() 
    {
        return weekdayIds.length;
    }
    
    /* (non-Javadoc)
     * @see android.widget.ListAdapter#getItem(int)
     */
    public final Object getItem(final int position) 
    {
    	// Returns the resource id boxed as an Integer; getView unboxes it for setText(int).
    	return weekdayIds[position];
    }
    
    /* (non-Javadoc)
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public final long getItemId(final int position) 
    {
    	return position;
    }

    /* (non-Javadoc)
     * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public final View getView(final int position, View convertView, ViewGroup parent) 
    {
       
        // A new cell is built on every call and convertView is never reused.
        LinearLayout row = new LinearLayout(this.activity);     
        TextView tv = new TextView(this.activity);
        tv.setFocusable(false);
        tv.setBackgroundColor(Color.TRANSPARENT);	
        row.setOrientation(LinearLayout.VERTICAL);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(  
                   LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Set the text color of the TextView to gray
        tv.setTextColor(Color.GRAY);
        // Set the text for the TextView with the weekday name
        tv.setText((Integer) getItem(position));
        row.addView(tv, p);
    
        // Return the header cell view
        return row;
    }
}
