/*
 * Handles MainActivity's work button by testing feature switches in string resources in a fixed
 * order: enable_work, then enable_qcent2, then enable_wizpi. The first one equal to "true" picks
 * the action; with none set, WriteNewActivity opens. Only the enable_work branch keeps state,
 * through the activity's buttonsShowing flag.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.oa.SponsorMenuActivity;

final class WorkButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	WorkButtonClickListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (this.activity.getString(R.string.enable_work).equals("true")) {
			// Toggle the buttons screen: close it when already shown
			if (this.activity.buttonsShowing) {
				// The open buttons screen is looked up through MainServices and finished if found;
				// a null result does nothing.
				BaseActivity buttonsActivity = (BaseActivity) MainServices.findButtonsActivity();
				if (buttonsActivity != null) {
					buttonsActivity.finish();
				}
			} else {
				Intent buttonsIntent = new Intent(this.activity, ShowButtonsActivity.class);
				// Started for a result with request code 1, and the flag is set so the next click
				// takes the closing branch.
				this.activity.startActivityForResult(buttonsIntent, 1);
				this.activity.buttonsShowing = true;
			}
		} else if (this.activity.getString(R.string.enable_qcent2).equals("true")) {
			Intent sponsorIntent = new Intent(this.activity, SponsorMenuActivity.class);
			this.activity.startActivity(sponsorIntent);
		} else if (this.activity.getString(R.string.enable_wizpi).equals("true")) {
			Intent webIntent = new Intent(this.activity, ShowWebViewActivity.class);
			webIntent.putExtra("title", "应用");
			// The page address is WeiXunHelper.getBaseUrl() followed by a fixed content path.
			webIntent.putExtra("url", WeiXunHelper.getBaseUrl() + "/ct/viewCtcontent.nx?ctAction=View&cvId=9667&itemId=1");
			this.activity.startActivity(webIntent);
		} else {
			Intent writeIntent = new Intent(this.activity, WriteNewActivity.class);
			// The compose screen receives come_from_which 2 and write_param 0.
			writeIntent.putExtra("come_from_which", 2);
			writeIntent.putExtra("write_param", 0);
			this.activity.startActivity(writeIntent);
		}
	}
}
