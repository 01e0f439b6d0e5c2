/*
 * Click handler for a MoreActivity view that opens AboutActivity, using the stored activity both
 * as the intent's context and as the caller of startActivity.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	final MoreActivity activity;

	AboutClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.activity, AboutActivity.class);
		this.activity.startActivity(intent);
	}
}
