/*
 * Cancel button of the people picker; it finishes without setting a result here.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class PeopleCancelClickListener implements View.OnClickListener
{
	final SelectPeopleActivity activity;

	PeopleCancelClickListener(SelectPeopleActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
