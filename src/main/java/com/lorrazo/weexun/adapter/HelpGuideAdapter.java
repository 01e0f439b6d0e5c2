/*
 * List adapter for help-guide entries, where each row shows a Talk's name and content and tapping
 * the title region opens or closes the row. getView inflates act_helpguide_item only when no
 * recycled row is passed in, binds a HelpGuideViewHolder to the row's subviews and stores it as
 * the row's tag. The Talk list is held by reference, so FavToggleListener flips flags on the same
 * objects this adapter displays.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Talk;

import java.util.List;

public final class HelpGuideAdapter extends BaseAdapter {

	public HelpGuideAdapter(final Context context, final List<Talk> talks) {
		this.talks = talks;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		return talks.size();
	}

	public final Object getItem(final int position) {
		return talks.get(position);
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A new holder is built on every call, including for recycled rows, so the listener below
		// always refers to the subviews of the row it is attached to.
		final HelpGuideViewHolder viewHolder = new HelpGuideViewHolder(this);
		this.position = position;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.act_helpguide_item, null);
		}

		viewHolder.contentLayout = (LinearLayout) convertView.findViewById(
				R.id.content_ly);
		viewHolder.titleView = (TextView) convertView
				.findViewById(R.id.title_tv);
		viewHolder.contentView = (TextView) convertView
				.findViewById(R.id.content_tv);
		viewHolder.titleLayout = (LinearLayout) convertView.findViewById(
				R.id.title_ly);
		viewHolder.arrowView = (ImageView) convertView
				.findViewById(R.id.arrow_iv_up);

		viewHolder.titleView.setText(((Talk) talks.get(position)).getName());
		viewHolder.contentView
				.setText(((Talk) talks.get(position)).getContent());

		// setOnClickListener replaces any listener left on a recycled row, so the captured
		// position always matches the Talk currently shown.
		viewHolder.titleLayout.setOnClickListener(new FavToggleListener(this,
				position,
				viewHolder));

		convertView.setTag(viewHolder);

		return convertView;
	}

	int position;
	LayoutInflater inflater;
	Context context;

	List<Talk> talks;
}
