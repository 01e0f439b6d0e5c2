/*
 * Forwards a click to the activity's toggleLocation, passing the clicked view along unchanged.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ActionClickListener implements android.view.View.OnClickListener
{

	ActionClickListener(WriteNewActivity activity) {
		this.activity = activity;		
	}

    public final void onClick(View view1)
    {
        activity.toggleLocation(view1);
    }

    final WriteNewActivity activity;
}
