/*
 * Back button for the sent-to-me list; it simply finishes the activity.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class SentToMeBackClickListener implements View.OnClickListener
{
	final SentToMeActivity activity;

	SentToMeBackClickListener(SentToMeActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
