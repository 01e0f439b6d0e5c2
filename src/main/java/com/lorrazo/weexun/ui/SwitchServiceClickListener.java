/*
 * Click handler on the login screen that starts SwitchServiceActivity, with the stored
 * LoginActivity as context and launcher.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class SwitchServiceClickListener implements View.OnClickListener {
	final LoginActivity activity;

	SwitchServiceClickListener(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity,
				SwitchServiceActivity.class);
		this.activity.startActivity(intent);
	}
}
