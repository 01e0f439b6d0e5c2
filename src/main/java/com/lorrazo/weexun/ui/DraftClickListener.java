/*
 * Draft-entry handler for MoreActivity that reads the activity's draftCount and either shows a
 * no-drafts toast or opens ShowDraftActivity.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;

final class DraftClickListener implements View.OnClickListener {
	final MoreActivity activity;

	DraftClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Zero and negative counts both take the toast branch, so the draft list opens only for a
		// count of one or more.
		if (this.activity.draftCount <= 0) {
			MyApp.showShortToast(this.activity, "没有草稿");
		} else {
			Intent intent = new Intent(this.activity, ShowDraftActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
