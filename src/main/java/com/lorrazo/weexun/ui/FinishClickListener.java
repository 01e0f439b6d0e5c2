/*
 * Closes the personal center index screen by finishing its activity when the bound view is
 * clicked.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final PersonalCenterIndexActivity activity;

	FinishClickListener(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
