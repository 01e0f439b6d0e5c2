/*
 * Holds the subviews of one help-guide row. HelpGuideAdapter.getView fills them in, and
 * FavToggleListener reads them to open or close the row.
 */
package com.lorrazo.weexun.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HelpGuideViewHolder {

	HelpGuideViewHolder(final HelpGuideAdapter owner) {
		this.owner = owner;
	}

	final HelpGuideAdapter owner;

	TextView titleView;
	TextView contentView;
	ImageView arrowView;
	LinearLayout contentLayout;
	LinearLayout titleLayout;
}
