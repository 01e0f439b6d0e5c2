/*
 * Highlights dongtaiTab, greys reviewTab, shows the dongtai list and then sets firstLoad to true.
 * DongTaiTabClickListener reverses these steps and sets firstLoad to false.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

final class DongTaiSecondTabClickListener implements View.OnClickListener {
	final DongTaiActvity activity;

	DongTaiSecondTabClickListener(DongTaiActvity actvity) {
		this.activity = actvity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dongtaiTab.setBackgroundResource(R.drawable.mes_tab);
		this.activity.reviewTab.setBackgroundResource(0);
		this.activity.dongtaiTabButton.setTextColor(this.activity
				.getResources().getColor(R.color.white));
		this.activity.reviewTabButton.setTextColor(this.activity
				.getResources().getColor(R.color.gray_text));
		this.activity.showDongtai();
		this.activity.firstLoad = true;
	}

}
