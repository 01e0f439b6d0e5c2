/*
 * Refilters the customer list after each edit of the search box and redraws the adapter.
 */
package com.lorrazo.weexun.ui.oa;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

final class CustomersIndividualSearchWatcher implements TextWatcher {
	final CustomersIndividualActivity activity;

	CustomersIndividualSearchWatcher(
			final CustomersIndividualActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The text is read from searchEdit rather than from the Editable argument. Each pass
		// filters the full customers list, so removing characters brings dropped rows back.
		final String search = this.activity.searchEdit.getText().toString();

		List filtered = CustomersIndividualActivity.filterOperators(
				this.activity.customers, search);
		this.activity.adapter.setOperators(filtered);
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
	}
}
