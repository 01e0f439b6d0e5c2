/*
 * Highlights reviewTab, greys dongtaiTab and shows new reviews through the static showNewReview,
 * then clears firstLoad. The flag changes only after the content call returns.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

final class DongTaiTabClickListener implements View.OnClickListener {
	final DongTaiActvity activity;

	DongTaiTabClickListener(DongTaiActvity actvity) {
		this.activity = actvity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.reviewTab.setBackgroundResource(R.drawable.mes_tab);
		this.activity.dongtaiTab.setBackgroundResource(0);
		this.activity.reviewTabButton.setTextColor(this.activity
				.getResources().getColor(R.color.white));
		this.activity.dongtaiTabButton.setTextColor(this.activity
				.getResources().getColor(R.color.gray_text));
		DongTaiActvity.showNewReview(activity);
		this.activity.firstLoad = false;
	}

}
