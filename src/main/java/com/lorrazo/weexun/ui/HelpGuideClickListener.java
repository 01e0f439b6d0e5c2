/*
 * Click handler for a MoreActivity view that starts HelpGuideActivity, using the stored activity
 * as both intent context and launcher.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class HelpGuideClickListener implements View.OnClickListener {
	final MoreActivity activity;

	HelpGuideClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.activity, HelpGuideActivity.class);
		this.activity.startActivity(intent);
	}
}
