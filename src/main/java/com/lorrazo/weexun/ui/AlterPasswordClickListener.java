/*
 * Click handler held for MoreActivity that starts AlterPasswordActivity, with the stored activity
 * serving as both the intent's context and the launcher.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class AlterPasswordClickListener implements View.OnClickListener {
	final MoreActivity activity;

	AlterPasswordClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.activity, AlterPasswordActivity.class);
		this.activity.startActivity(intent);
	}
}
