/*
 * Click handler that calls the activity's openColleagues with the arguments 1 and 6 and the
 * current approvalPkgs.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class OpenSelectorClickListener implements android.view.View.OnClickListener
{

	OpenSelectorClickListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(View view1)
    {
        activity.openColleagues(1, 6, activity.approvalPkgs);
    }

    final WriteNewActivity activity;
}
