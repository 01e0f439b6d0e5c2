/*
 * Repeats MsgTabClickListener's steps exactly: checks msgRadio, then passes R.id.rd_msg to
 * MainActivity.access$600.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class MsgTabRepeatClickListener implements View.OnClickListener {
	final MainActivity activity;

	MsgTabRepeatClickListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.msgRadio.setChecked(true);
		MainActivity.access$600(this.activity, R.id.rd_msg);
	}
}
