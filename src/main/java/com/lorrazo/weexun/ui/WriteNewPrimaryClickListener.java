package com.lorrazo.weexun.ui;

import android.view.View;

/**
 * Click handler that submits the compose screen's content through postContent.
 */
final class WriteNewPrimaryClickListener implements android.view.View.OnClickListener
{

	WriteNewPrimaryClickListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(View view1)
    {
        activity.postContent();
    }

    final WriteNewActivity activity;
}
