/*
 * Text watcher that relabels the add-people button from the members field. Any text shows "管理群成员"
 * (manage group members), and empty text shows "添加群成员" (add group members).
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupCreateTextWatcher implements TextWatcher {
	GroupCreateTextWatcher(GroupCreateActivity activity) { this.activity = activity; }
	private final GroupCreateActivity activity;

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The label follows membersView's current text, not the sequence passed in. The other two
		// callbacks do nothing.
		if (activity.membersView.getText().toString().length() > 0) {
			activity.addPeopleButton.setText("管理群成员");
		} else {
			activity.addPeopleButton.setText("添加群成员");
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}


	@Override
	public final void afterTextChanged(Editable s) {

	}
}
