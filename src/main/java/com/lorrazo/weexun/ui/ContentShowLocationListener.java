/*
 * Click handler that opens ShowLocationActivity and passes the activity's current talk as the
 * "talk" extra.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ContentShowLocationListener implements View.OnClickListener {
	ContentShowLocationListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ShowLocationActivity.class);
		// The talk travels inside the intent, so its type must be one putExtra accepts, such as
		// Serializable or Parcelable.
		intent.putExtra("talk", activity.talk);
		activity.startActivity(intent);
	}
}
