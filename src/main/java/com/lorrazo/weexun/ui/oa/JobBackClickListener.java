/*
 * Back button handler that closes JobActivity by calling finish.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class JobBackClickListener implements OnClickListener  {
	final JobActivity activity;
	JobBackClickListener(final JobActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
