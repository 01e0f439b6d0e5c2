/*
 * Handles a tap on a help-guide row's title by flipping the fav flag of the Talk at the captured
 * position in the adapter's shared list. It then shows or hides that row's content and swaps the
 * arrow drawable to match.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Talk;

final class FavToggleListener implements View.OnClickListener {

	FavToggleListener(final HelpGuideAdapter adapter, final int position,
			final HelpGuideViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	public final void onClick(final View v) {

		((Talk) adapter.talks.get(position)).setFav(!((Talk) adapter.talks
				.get(position)).isFav());
		// The flag is read back after the flip, so true here means the row has just been opened.
		if (((Talk) adapter.talks.get(position)).isFav()) {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.arrowView
					.setBackgroundResource(R.drawable.tree_ec);
		} else {
			holder.contentLayout.setVisibility(View.GONE);
			holder.arrowView
					.setBackgroundResource(R.drawable.tree_ex);
		}
	}

	private final HelpGuideViewHolder holder;

	private final int position;
	final HelpGuideAdapter adapter;
}
