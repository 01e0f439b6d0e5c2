package com.lorrazo.common.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorrazo.common.ColorRes;

public class CalendarGridView extends GridView {
	private Context context;

	public CalendarGridView(Context context) {
		super(context);
		this.context = context;
		// Set the layout parameters for the GridView
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setNumColumns(7);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setVerticalSpacing(1); // Set spacing to 1
		this.setHorizontalSpacing(1); // Set spacing to 1
		this.setBackgroundResource(ColorRes.calendarGridBackground);
		// The context is cast to Activity, so this view can only be built with an Activity
		// context.
		Display display = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay();
		int scrW = display.getWidth();
		// Integer division can leave up to six pixels over; for example, a width of 1080 gives
		// columns of 154 and 2 left over, so the padding is 1.
		int viewW = (int) (scrW / 7);
		// Centre the seven columns by splitting the leftover width
		int pad = (scrW - (viewW * 7)) / 2;
		this.setPadding(pad + 1, 0, 0, 0);
	}
}
