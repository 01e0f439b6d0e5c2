/*
 * Lists a vote's options either as selectable ticks or as results. When multiSelect is true, each
 * row hides the tick and shows the option's count, its percentage text and a bar scaled to the
 * total count; otherwise it shows the tick and hides the results. VoteSelectClickListener toggles
 * the ticks according to the mode field, and getSelectedVotes collects the options currently
 * marked selected.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Vote;

import java.util.ArrayList;
import java.util.List;

public final class VoteOptionAdapter extends BaseAdapter {

	Context context;
	List votes;
	boolean multiSelect;
	/**
	 * Selection rule read by VoteSelectClickListener: 1 allows a single option, 2 toggles each
	 * option on its own, and 0 leaves selection as it is.
	 */
	int mode;
	/**
	 * Sum of all option counts, taken once in the constructor; later count changes are not added.
	 */
	int totalCount;

	public VoteOptionAdapter(Context context, List votes, int mode, boolean multiSelect) {

		this.context = context;
		this.votes = votes;
		this.mode = mode;
		this.multiSelect = multiSelect;

		for (int i = 0; i < votes.size(); i++)
			totalCount += ((Vote) this.votes.get(i)).getCount();
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public List getSelectedVotes() {
		List votes = new ArrayList();
		if(this.votes == null || this.votes.size() <= 0)
			return votes;
		for (int i = 0; i < this.votes.size(); i++) {
			
			if(((Vote) this.votes.get(i)).isSelect()) {
				votes.add((Vote) this.votes.get(i));
			}
		}
		return votes;
	}

	@Override
	public int getCount() {
		return votes.size();
	}

	@Override
	public Object getItem(int position) {
		return votes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.vote_item, null);
		Vote vote = (Vote) votes.get(position);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.select_iv);
		TextView contentTv = (TextView) convertView.findViewById(R.id.content_tv);
		ProgressBar voteBar = (ProgressBar) convertView.findViewById(R.id.vote_pb);
		TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
		TextView pTv = (TextView) convertView.findViewById(R.id.persent_tv);
		if (multiSelect) {
			icon.setVisibility(View.GONE);
			contentTv.setVisibility(View.VISIBLE);
			voteBar.setVisibility(View.VISIBLE);
			// The bar shows an integer percentage of the total; for example, 3 of 7 votes gives
			// 300 / 7 = 42. A zero total shows an empty bar instead of dividing by zero.
			if (totalCount == 0)
				voteBar.setProgress(0);
			else
				voteBar.setProgress(vote.getCount() * 100 / totalCount);
			countTv.setVisibility(View.VISIBLE);
			pTv.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.VISIBLE);
			contentTv.setVisibility(View.VISIBLE);
			voteBar.setVisibility(View.INVISIBLE);
			countTv.setVisibility(View.GONE);
			pTv.setVisibility(View.GONE);
		}
		contentTv.setText(vote.getContent());
		countTv.setText(vote.getCount() + "");
		// The percentage text comes from the vote itself, not from the bar's calculation.
		pTv.setText("(" + vote.getOptionResult() + "%)");

		if (vote.isSelect())
			icon.setBackgroundResource(R.drawable.tick_011b);
		else
			icon.setBackgroundResource(R.drawable.tick_011a);
		
		icon.setOnClickListener(new VoteSelectClickListener(this,vote,icon));
		return convertView;
	}

}
