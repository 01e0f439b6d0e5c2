/*
 * Filters whichever list is on screen as the search text changes and updates the count label;
 * searchType 0, 1 or 2 selects the task, customer or contact adapter. Each tab keeps its own last
 * query in lastKeyword, lastQuery or tmpText, and the tab click listener writes that query back
 * into the search box when the tab is switched. Nothing happens while the current tab's adapter is
 * null.
 */
package com.lorrazo.weexun.ui.oa;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

final class AddRelevanceSearchWatcher implements TextWatcher {
	final AddRelevanceInfoActivity activity;

	AddRelevanceSearchWatcher(AddRelevanceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start,
			int before, int count) {
		if (this.activity.searchType == 0 && this.activity.taskAdapter != null) {
			this.activity.lastKeyword = text.toString();
			// Filtering always starts from the full taskList, so deleting characters widens the
			// result again; with 3 matches the label reads 关联任务(3).
			this.activity.taskAdapter.setJobs(this.activity.filterJobs(this.activity.taskList, text.toString()));
			this.activity.linkNumText.setText("关联任务(" + this.activity.taskAdapter.getCount()
					+ ")");
			this.activity.taskAdapter.notifyDataSetChanged();
		} else if (this.activity.searchType == 1
				&& this.activity.customerAdapter != null) {
			this.activity.lastQuery = text.toString();
			List filtered = this.activity.filterJobs(this.activity.customerList, text.toString());
			this.activity.customerAdapter.setJobs(filtered);
			this.activity.linkNumText.setText("关联客户("
					+ this.activity.customerAdapter.getCount() + ")");
			this.activity.customerAdapter.notifyDataSetChanged();
		} else if (this.activity.searchType == 2
				&& this.activity.contactAdapter != null) {
			this.activity.tmpText = text.toString();
			List filtered = this.activity.filterJobs(this.activity.contactList, text.toString());
			this.activity.contactAdapter.setJobs(filtered);
			this.activity.linkNumText.setText("联系人("
					+ this.activity.contactAdapter.getCount() + ")");
			this.activity.contactAdapter.notifyDataSetChanged();
		}

	}
}
