/*
 * Collects the selections from the task, customer and contact lists into the activity's
 * selectedPkgs and returns them, with the summary text, to the caller as result code 9.
 * selectedPkgs is cleared first, so confirming twice does not append to an earlier result.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.ui.WriteNewActivity;

final class AddRelevanceConfirmClickListener implements
		View.OnClickListener {
	final AddRelevanceInfoActivity activity;

	AddRelevanceConfirmClickListener(AddRelevanceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.clearSelectedPkgs();
		if (this.activity.taskAdapter != null) {
			this.activity.appendSelectedPkgs(
					this.activity.buildSelectedJson(this.activity.taskAdapter.getSelectedItems(), this.activity.taskType));
		} else {
			// A list that was never loaded has no adapter, yet buildSelectedJson is still called
			// for its type with null items, so all three types are appended in the same order
			// every time: task, customer, contact.
			this.activity.appendSelectedPkgs(
					this.activity.buildSelectedJson(null, this.activity.taskType));
		}

		if (this.activity.customerAdapter != null) {
			this.activity.appendSelectedPkgs(
					this.activity.buildSelectedJson(this.activity.customerAdapter.getSelectedItems(),
							this.activity.customerType));
		} else {
			this.activity.appendSelectedPkgs(
					this.activity.buildSelectedJson(null, this.activity.customerType));
		}

		if (this.activity.contactAdapter != null) {
			this.activity.appendSelectedPkgs(
					this.activity.buildSelectedJson(this.activity.contactAdapter.getSelectedItems(),
							this.activity.contactType));
		} else {
			this.activity.appendSelectedPkgs(
					this.activity.buildSelectedJson(null, this.activity.contactType));
		}

		Intent intent = new Intent(activity, WriteNewActivity.class);
		intent.putExtra("pkgs", this.activity.selectedPkgs);
		// summaryText goes through trimTrailingSeparator with the 、 separator before it is sent as
		// linkInfo.
		intent.putExtra("linkInfo", AddRelevanceInfoActivity.trimTrailingSeparator(this.activity.summaryText, "、"));
		// Result code 9 and the extra keys pkgs and linkInfo are what the calling activity has to
		// match when it reads the result.
		this.activity.setResult(9, intent);
		this.activity.finish();
	}
}
