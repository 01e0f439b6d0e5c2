/*
 * Seven-column GridView for the month's day cells, with zero spacing, the calendar_bg selector,
 * and left padding that centres the columns within the screen width.
 */
package com.lorrazo.ewb.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorrazo.weexun.R;

public class CalendarGridView extends GridView {

	private Context context;
	
	public CalendarGridView(Context context) {
		super(context);
		this.context = context;
		
		RelativeLayout.LayoutParams gridParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(gridParam);
        gridParam.leftMargin=0;
        gridParam.rightMargin=0;

        this.setNumColumns(7);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setVerticalSpacing(0);
        this.setHorizontalSpacing(0);
        this.setCacheColorHint(getResources().getColor(R.color.calendar_title));
        this.setSelector(R.drawable.calendar_bg);

        // The context must be an Activity for this cast. The width left after dividing by 7 is
        // halved: 720 pixels gives 102 per column with 6 over, so the padding is 3.
        Display screen = ((Activity) context).getWindowManager()
                        .getDefaultDisplay();
        int blockWidth = screen.getWidth() / 7;
        int paddingRight = (screen.getWidth() - blockWidth * 7) / 2;
        this.setPadding(paddingRight, 0, 0, 0);
	}

}
