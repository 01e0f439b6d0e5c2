/*
 * Applies a tap on an option's tick according to the adapter's mode, redraws the tapped icon, then
 * refreshes the list. Mode 1 keeps at most one option selected and mode 2 toggles only this
 * option. Mode 0, or any other value, leaves the selection unchanged.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;
import android.widget.ImageView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Vote;

final class VoteSelectClickListener implements View.OnClickListener {

	private final ImageView icon;
	private final Vote vote;
	final VoteOptionAdapter adapter;

	VoteSelectClickListener(VoteOptionAdapter adapter, Vote vote, ImageView tView) {
		this.adapter = adapter;
		this.vote = vote;
		this.icon = tView;
	}

	@Override
	public void onClick(View v) {

		if (adapter.mode == 0) {

		} else if (adapter.mode == 1) {
			// single choice: toggle this option, clear all others
			if (adapter.votes != null && adapter.votes.size() > 0 && vote != null) {
				// For example, with A selected, tapping B clears A and selects B; tapping B again
				// leaves nothing selected.
				for (int i = 0; i < adapter.votes.size(); i++) {
					Vote item = (Vote) adapter.votes.get(i);
					if (item.equals(vote))
						item.setSelect(!vote.isSelect());
					else
						item.setSelect(false);
				}
			}
		} else if (adapter.mode == 2)
			vote.setSelect(!vote.isSelect());

		if (vote.isSelect())
			icon.setBackgroundResource(R.drawable.tick_011b);
		else
			icon.setBackgroundResource(R.drawable.tick_011a);

		adapter.notifyDataSetChanged();
	}
}
