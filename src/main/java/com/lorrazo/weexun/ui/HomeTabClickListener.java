/*
 * Home tab click handler: it checks MainActivity's static homeRadio button, then passes the
 * activity and R.id.rd_home to MainActivity.access$600.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	HomeTabClickListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		MainActivity.homeRadio.setChecked(true);
		MainActivity.access$600(this.activity, R.id.rd_home);
	}
}
