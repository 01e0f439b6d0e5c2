/*
 * Click handler that opens a ContentUtils date picker with a fixed title and the clicked view. A
 * view that is not a TextView fails the cast.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.common.ContentUtils;

final class DeadlineDateClickListener implements android.view.View.OnClickListener
{

	DeadlineDateClickListener(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onClick(View view1)
    {
        ContentUtils.showDatePicker("\u622A\u6B62\u65E5\u671F", (TextView)view1, activity);
    }

    final WriteNewActivity activity;
}
