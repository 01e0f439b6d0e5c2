/*
 * Fills the seven-column header grid with weekday names from string resources, Sunday first, to
 * match DayAdapter's Sunday-started rows. Each item is the resource id itself. getView ignores
 * convertView and makes a fresh grey, centred TextView inside a LinearLayout for each item.
 */
package com.lorrazo.ewb.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;

public final class WeekHeaderAdapter extends BaseAdapter {
    final BaseCalendar calendar;
    
	private Activity activity;
    /**
     * BaseCalendar passes itself for both parameters; only activity is used to create views.
     */
    public WeekHeaderAdapter(BaseCalendar calendar,Activity activity) {
		super();
		this.calendar = calendar;
		this.activity = activity;
	}

	int[] weekNames = { R.string.Sun, R.string.Mon, R.string.Tue,
            R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat };

    @Override
    public final int getCount() {
        return weekNames.length;
    }

    @Override
    public final Object getItem(int position) {
        return weekNames[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayout = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setFocusable(false);
        text.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams Param  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        Param.bottomMargin=10;
        text.setTextColor(Color.GRAY);
        // getItem returns the boxed resource id, so it is unboxed and passed to setText as a
        // string resource.
        text.setText(((Integer) getItem(position)).intValue());
        linearLayout.addView(text, Param);
        return linearLayout;
    }
}
