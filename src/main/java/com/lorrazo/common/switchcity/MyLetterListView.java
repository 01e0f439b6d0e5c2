package com.lorrazo.common.switchcity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The city picker's index bar: the same view as com.lorrazo.ewb.component.MyLetterListView, under
 * the name the switchcity layout and SwitchCityActivity use.
 */
public class MyLetterListView extends com.lorrazo.ewb.component.MyLetterListView {

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
