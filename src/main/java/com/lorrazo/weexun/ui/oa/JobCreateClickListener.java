/*
 * Opens WriteNewActivity for a new task. It passes write_param 5 and the title 新建任务 as extras.
 * JobActivity is not finished, so it stays beneath.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorrazo.weexun.ui.WriteNewActivity;

final class JobCreateClickListener implements OnClickListener  {
	final JobActivity activity;
	JobCreateClickListener(final JobActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, WriteNewActivity.class);
		intent.putExtra("write_param", 5);
		intent.putExtra("title", "新建任务");
		activity.startActivity(intent);
	}
}
