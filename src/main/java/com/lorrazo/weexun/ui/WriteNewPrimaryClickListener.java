package com.lorrazo.weexun.ui;

import android.view.View;

/**
 * Click handler of the @ button: opens the people picker (request 3).
 */
final class WriteNewPrimaryClickListener implements android.view.View.OnClickListener
{

	WriteNewPrimaryClickListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(View view1)
    {
        activity.openSelectPeople();
    }

    final WriteNewActivity activity;
}
