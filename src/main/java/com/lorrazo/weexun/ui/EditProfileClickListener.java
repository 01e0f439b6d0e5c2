/*
 * Decides what a click on the profile action does: for the "QCENT_ANDROID" app type, or when the
 * shown user is someone else, it refreshes the current list; otherwise it opens the profile
 * editor.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;

final class EditProfileClickListener implements android.view.View.OnClickListener {
	final PersonalCenterIndexActivity activity;

	EditProfileClickListener(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onClick(View view) {
		// User ids are compared as strings, so "42" matches signed-in id 42 but "042" does not.
		if ((MyApp.getAppType().equals("QCENT_ANDROID"))
				|| !activity.userId.equals(String.valueOf(MyApp.getInstance().getUserId()))) {
			activity.refreshCurrentList();
		} else {
			PersonalCenterIndexActivity.openProfileEditor(activity);
		}
	}
}
