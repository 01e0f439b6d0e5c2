/*
 * Selects the approved tab: it highlights that tab's layout and white text, greys the notApproval
 * tab, and loads the approved list. showNotApproval is cleared only after that, so later refreshes
 * and paging target the approved list.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

final class ApprovalTabClickListener implements View.OnClickListener {
	final ApprovalActivity activity;

	ApprovalTabClickListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.approvedLayout.setBackgroundResource(R.drawable.mes_tab);
		this.activity.notApprovalLayout.setBackgroundResource(0);
		this.activity.approvedButton.setTextColor(this.activity.getResources()
				.getColor(R.color.white));
		this.activity.notApprovalButton.setTextColor(this.activity
				.getResources().getColor(R.color.gray_text));
		this.activity.loadApproved();
		this.activity.showNotApproval = false;
	}
}
