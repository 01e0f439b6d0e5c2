/*
 * Callback that resizes the vote list view to fit its children through ContentUtils, using the
 * arguments 5, false and false.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.listener.ActionCallback;

final class SendRequestListener implements ActionCallback
{

	SendRequestListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    @Override
    public final void run()
    {
        ContentUtils.setListViewHeightBasedOnChildren(activity.voteListView, 5, false, false);
    }

    final WriteNewActivity activity;
}
