/*
 * Mirrors a check box into the activity's mode field: checked sets 1 and unchecked sets 0.
 * ConsultSubmitListener later passes this value to pushConsultTask.
 */
package com.lorrazo.weexun.ui;

import android.widget.CompoundButton;

final class ConsultCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final VoaConsultActivity activity;
	ConsultCheckedListener(VoaConsultActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
            activity.mode = 1;
        } else {
            activity.mode = 0;
        }
	}
}
