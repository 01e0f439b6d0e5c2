/*
 * Runs exactly the same steps as HomeTabClickListener: checks the static homeRadio, then passes
 * R.id.rd_home to MainActivity.access$600.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeTabRepeatClickListener implements View.OnClickListener {
	final MainActivity activity;

	HomeTabRepeatClickListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		MainActivity.homeRadio.setChecked(true);
		MainActivity.access$600(this.activity, R.id.rd_home);
	}
}
