/*
 * Opens the current user's own profile from MoreActivity, picking the screen by the enable_kaoping
 * string resource: KaoPingActivity when it equals "true", otherwise PersonalCenterIndexActivity.
 * Both receive the user's id as a string under pid.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;

final class PersonalInfoClickListener implements View.OnClickListener {
	final MoreActivity activity;

	PersonalInfoClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// The comparison is exact and case-sensitive, so any other value, such as "True", takes
		// the personal-center branch.
		if (this.activity.getString(R.string.enable_kaoping).equals("true")) {
			Intent kaoPingIntent = new Intent(this.activity, KaoPingActivity.class);
			kaoPingIntent.putExtra("name", MyApp.getInstance().getRealName());
			kaoPingIntent.putExtra("pid", String.valueOf(MyApp.getInstance().getUserId()));
			// KaoPingActivity also gets the id under userId in its original type, the real name,
			// and sex as an empty string.
			kaoPingIntent.putExtra("userId", MyApp.getInstance().getUserId());
			kaoPingIntent.putExtra("sex", "");
			this.activity.startActivity(kaoPingIntent);
		} else {
			Intent centerIntent = new Intent(this.activity, PersonalCenterIndexActivity.class);
			centerIntent.putExtra("pid", String.valueOf(MyApp.getInstance().getUserId()));
			centerIntent.putExtra("name", MyApp.getInstance().getUserName());
			this.activity.startActivity(centerIntent);
		}
	}
}
