/*
 * Copies an option's EditText text into its Vote on every change, so getValidVotes always sees the
 * latest text.
 */
package com.lorrazo.weexun.adapter.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorrazo.weexun.datatype.Vote;

final class ChoiceTextWatcher implements TextWatcher {

	private final EditText edt;
	private final Vote vote;
	final VoteEditAdapter adapter;

	ChoiceTextWatcher(VoteEditAdapter adapter, Vote vote,EditText edt) {
		this.adapter = adapter;
		this.vote = vote;
		this.edt = edt;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the field restores the hint for this option's index and stores an empty string,
		// which getValidVotes skips.
		if (s.toString().length() > 0)
			vote.setContent(s.toString());
		else {
			edt.setHint(adapter.optionHints[vote.getIndex()]);
			vote.setContent("");
		}
	}

}
