/*
 * Radio-group handler that forwards the newly checked id to MainActivity.access$600 unless the
 * activity's suppressTabChange flag is set, in which case the change is ignored.
 */
package com.lorrazo.weexun.ui;

import android.widget.RadioGroup;

final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	TabCheckedChangeListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		if (!this.activity.suppressTabChange) {
			MainActivity.access$600(this.activity, checkedId);
		}
	}
}
