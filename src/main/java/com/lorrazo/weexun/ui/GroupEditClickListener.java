/*
 * Click handler that opens GroupEditActivity for the activity's group, or shows the error_msg4
 * toast when NetworkChecker reports no network.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

final class GroupEditClickListener implements View.OnClickListener {
	GroupEditClickListener(GroupContentActivity activity) { this.activity = activity; }
	private final GroupContentActivity activity;
	@Override
	public final void onClick(View v) {
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
		} else {
			Intent intent = new Intent(activity, GroupEditActivity.class);
			intent.putExtra("groupids", activity.groupId);
			// Request code 1 lets the activity match the returned result in onActivityResult. The
			// group id goes as the "groupids" extra.
			activity.startActivityForResult(intent, 1);
		}
	}
}
