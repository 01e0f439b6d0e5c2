/*
 * Adds or removes a vote option in VoteEditAdapter when a row's button is tapped. With exactly two
 * options, or on the last row, the tap appends an option; on any other row it removes that row's
 * option and renumbers the rest.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.datatype.Vote;

final class ChoiceAddRemoveClickListener implements View.OnClickListener {

	private final int position;
	private final Vote vote;
	final VoteEditAdapter adapter;

	ChoiceAddRemoveClickListener(VoteEditAdapter adapter, int position, Vote vote) {
		this.adapter = adapter;
		this.position = position;
		this.vote = vote;
	}

	@Override
	public void onClick(View v) {

		if (adapter.votes.size() == 2) {

			// optionHints has 17 entries, so options stop at 17 and any further add only shows a
			// toast.
			if (adapter.optionCount < adapter.optionHints.length) {
				// This local Vote shadows the field; the field is used only when removing.
				Vote vote = new Vote();
				vote.setIndex(adapter.optionCount);
				adapter.optionCount++;
				adapter.votes.add(vote);
				adapter.notifyDataSetChanged();
			} else
				MyApp.showAppShortToast("选项太多了");

		} else {
			if (position == adapter.votes.size() - 1) {

				if (adapter.optionCount < adapter.optionHints.length) {
					Vote vote = new Vote();
					vote.setIndex(adapter.optionCount);
					adapter.optionCount++;
					adapter.votes.add(vote);
					adapter.notifyDataSetChanged();
				} else
					MyApp.showAppShortToast("选项太多了");

			} else {

				// For example, with options indexed 0, 1 and 2, removing index 1 re-indexes the
				// rest to 0 and 1 and sets optionCount to 2, which keeps hint lookups in range.
				adapter.votes.remove(vote);
				for (int i = 0; i < adapter.votes.size(); i++)
					((Vote) adapter.votes.get(i)).setIndex(i);
				adapter.optionCount = adapter.votes.size();
				adapter.notifyDataSetChanged();
			}

		}
	}

}
