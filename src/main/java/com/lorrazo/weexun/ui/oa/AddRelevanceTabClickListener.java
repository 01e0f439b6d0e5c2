/*
 * Switches between the task, customer and contact tabs of the relevance picker, and does nothing
 * when the tab already shown is clicked again. Each branch sets searchType before it restores that
 * tab's saved query into searchInput, so a text watcher that reacts to the restored text filters
 * the new tab's list, not the old one.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

final class AddRelevanceTabClickListener implements View.OnClickListener {
	final AddRelevanceInfoActivity activity;

	AddRelevanceTabClickListener(AddRelevanceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A tab's layout and its button lead to the same action.
		if (view.getId() != R.id.ly_renwu && view.getId() != R.id.btn_renwu) {
			if (view.getId() != R.id.ly_customer
					&& view.getId() != R.id.btn_customer) {
				if ((view.getId() == R.id.ly_contects || view.getId() == R.id.btn_contects)
						&& this.activity.searchType != 2) {
					this.activity.searchType = 2;
					this.activity.selectTab(
							this.activity.searchType);
					// The letter index is shown for contacts and customers.
					this.activity.letterListView.setVisibility(View.VISIBLE);
					this.activity.searchInput.setText(this.activity.tmpText);
					this.activity.loadContacts();
				}
			} else if (this.activity.searchType != 1) {
				// Customers are loaded before searchType changes, while contacts are loaded last,
				// after the tab and the letter index are shown.
				this.activity.loadCustomers();
				this.activity.searchType = 1;
				this.activity.searchInput
						.setText(this.activity.lastQuery);
				this.activity.selectTab(
						this.activity.searchType);
				this.activity.letterListView.setVisibility(View.VISIBLE);
			}
		} else if (this.activity.searchType != 0) {
			this.activity.loadTasks();
			this.activity.searchType = 0;
			this.activity.searchInput.setText(this.activity.lastKeyword);
			this.activity.selectTab(
					this.activity.searchType);
			// Tasks have no letter index.
			this.activity.letterListView.setVisibility(View.GONE);
		}

	}
}
