/*
 * Message tab click handler: it checks MainActivity's msgRadio button, then passes the activity
 * and R.id.rd_msg to MainActivity.access$600.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class MsgTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	MsgTabClickListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.msgRadio.setChecked(true);
		MainActivity.access$600(this.activity, R.id.rd_msg);
	}
}
