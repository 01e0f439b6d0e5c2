/*
 * Tapping the draft notice opens the draft list and closes the notice, so back does not return to
 * it.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class DraftNoticeClickListener implements View.OnClickListener
{
	final ShowDraftNoticeActivity activity;
	
	DraftNoticeClickListener(ShowDraftNoticeActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ShowDraftActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
