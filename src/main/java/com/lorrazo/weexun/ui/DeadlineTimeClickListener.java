/*
 * Click handler that opens a ContentUtils time picker with a fixed title and the clicked view. A
 * view that is not a TextView throws ClassCastException.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.common.ContentUtils;

final class DeadlineTimeClickListener implements android.view.View.OnClickListener
{

	DeadlineTimeClickListener(WriteNewActivity writenewactivity) {
		activity = writenewactivity;
	}

    public final void onClick(View view)
    {
        ContentUtils.showTimePicker("\u622A\u6B62\u65F6\u95F4", (TextView)view, activity);
    }

    final WriteNewActivity activity;
}
