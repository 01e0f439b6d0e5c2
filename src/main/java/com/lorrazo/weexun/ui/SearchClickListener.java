/*
 * Opens SearchActivity from MoreActivity, passing the extra NO_QUIT_HINT with the string value
 * "1".
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final MoreActivity activity;

	SearchClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(this.activity, SearchActivity.class);
		i.putExtra("NO_QUIT_HINT", "1");
		this.activity.startActivity(i);
	}
}
