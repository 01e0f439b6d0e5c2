/*
 * Finishes the approval screen, with no result set, when the close view is clicked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class ApprovalCloseClickListener implements View.OnClickListener {
	final ApprovalActivity activity;

	ApprovalCloseClickListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
