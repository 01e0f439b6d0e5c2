/*
 * Lists the people who took part in a vote, one row per Vote entry. Each row shows an avatar
 * looked up by the entry's id, the operator name, the vote time and a fixed participation line.
 * Rows marked first also show the entry's title, and rows without people hide the bottom layout.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.datatype.Vote;

import java.util.List;

public final class VotePeopleAdapter extends BaseAdapter {

	Context context;

	List votes;
	LayoutInflater inflater;

	public VotePeopleAdapter(List votes, Context context) {
		this.votes = votes;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the visibility of the title and the bottom layout is set on every
		// call, not only when they are shown.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.act_show_votepeople_item, null);

		Vote vote = (Vote) votes.get(position);
		// 底部显示的标题
		TextView commentTV = (TextView) convertView.findViewById(R.id.bottom_tv);
		if (vote.isFirst()) {
			// 标题
			commentTV.setText(vote.getTitle());
			commentTV.setVisibility(View.VISIBLE);
		} else {
			commentTV.setVisibility(View.GONE);
		}
		LinearLayout bottomLY = (LinearLayout) convertView.findViewById(R.id.bo_ly);
		if (vote.isHasPeople()) {
			bottomLY.setVisibility(View.VISIBLE);
		} else {
			bottomLY.setVisibility(View.GONE);
		}

		TextView descriptionTV = (TextView) convertView.findViewById(R.id.inf_commentlist);
		TextView timeTV = (TextView) convertView.findViewById(R.id.inf_zanname);
		TextView status_tv = (TextView) convertView.findViewById(R.id.inf_zantime);
		// 加载图片
		ImageView imgIV = (ImageView) convertView.findViewById(R.id.inf_itemPortrait);
		ImageUtil.showUserAvatar(imgIV, String.valueOf(vote.getId()), R.drawable.portrait);

		// Despite their ids, timeTV shows the operator name and status_tv shows the vote time.
		timeTV.setText(vote.getOperName());
		status_tv.setText(vote.getVoteTime());
		descriptionTV.setVisibility(View.VISIBLE);
		descriptionTV.setText("参与了投票");

		return convertView;
	}
}
