/*
 * Back button for the draft screen; it only finishes that activity.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class DraftBackClickListener implements View.OnClickListener
{
	
	final ShowDraftActivity activity;
	
	DraftBackClickListener(ShowDraftActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
