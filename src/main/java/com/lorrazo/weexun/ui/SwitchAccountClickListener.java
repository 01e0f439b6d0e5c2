/*
 * Opens SwitchAccountActivity, taking the intent's context from the clicked view rather than from
 * the stored activity.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class SwitchAccountClickListener implements View.OnClickListener {
	final MoreActivity activity;

	SwitchAccountClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.startActivity(new Intent(v.getContext(),
				SwitchAccountActivity.class));
	}
}
