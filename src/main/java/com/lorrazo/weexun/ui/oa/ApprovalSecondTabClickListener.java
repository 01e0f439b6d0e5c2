/*
 * Selects the notApproval tab: it highlights that tab's layout and white text, greys the approved
 * tab, and loads the notApproval list. showNotApproval is set only after that, so later refreshes
 * and paging target this list.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

final class ApprovalSecondTabClickListener implements View.OnClickListener {
	final ApprovalActivity activity;

	ApprovalSecondTabClickListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.notApprovalLayout
				.setBackgroundResource(R.drawable.mes_tab);
		this.activity.approvedLayout.setBackgroundResource(0);
		this.activity.notApprovalButton.setTextColor(this.activity
				.getResources().getColor(R.color.white));
		this.activity.approvedButton.setTextColor(this.activity.getResources()
				.getColor(R.color.gray_text));
		this.activity.loadNotApproval();
		this.activity.showNotApproval = true;
	}
}
