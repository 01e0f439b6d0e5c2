/*
 * Shows a contact list of operators in pinyin order, with a letter header on each row that has an
 * entry in the letter index. setOperators sorts the given list in place and builds two index maps
 * from it, and getView reads the letter map by position to show or hide the header. Each bind
 * gives the row fresh listeners for dialing, avatar taps and content taps. The avatar and content
 * listeners read the adapter's listener field when they are tapped.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.ewb.component.OperatorsPinYinComparator;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Operators;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class OperatorAdapter extends BaseAdapter {

	/**
	 * Package-private so the row listeners can read it on each tap; it may be null.
	 */
	OnOperatorClickListener listener;
	Context context;
	/**
	 * Raw list of Operators. setOperators reorders the caller's list itself rather than a copy.
	 */
	private List operators;
	/**
	 * Keyed by position as a String; a non-null value is the header text for that row.
	 */
	private Map letterIndex;
	private Map positionIndex;
	/**
	 * Row width supplied by the caller; getView subtracts the avatar's width from it.
	 */
	private int width;

	public OperatorAdapter(Context context, List operators, int width) {
		this.context = context;
		setOperators(operators);
		this.width = width;
	}

	public Map getPositionIndex() {
		return positionIndex;
	}

	public void setListener(OnOperatorClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The list must be non-null for the sort. Both maps are rebuilt from the sorted order, so they
	 * match the positions getView uses; this method does not call notifyDataSetChanged.
	 */
	public void setOperators(List operators) {
		this.operators = operators;
		Collections.sort(operators, new OperatorsPinYinComparator());
		List result = ContentUtils.buildPinyinIndex(operators);
		letterIndex = (Map) result.get(0);
		positionIndex = (Map) result.get(1);
	}

	@Override
	public int getCount() {
		return this.operators.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Operators operators = (Operators) this.operators.get(position);

		// Rows are recycled through the ViewHolder tag, so every view below must be set on each
		// call or it keeps the previous operator's state.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.act_customer_individual_item, null);
			viewHolder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.imgView_headIcon);
			viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_msg_customer_individual);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_customer_individual);
			viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname_customer_individual);
			viewHolder.phone1View = (TextView) convertView.findViewById(R.id.tv_phone1);
			viewHolder.phone2View = (TextView) convertView.findViewById(R.id.tv_phone2);
			viewHolder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.ll_phone_coustomer_individual);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		int head_icon;
		// getSex must be non-null. Only 男 gets the boy icon; any other value gets the girl icon.
		if (operators.getSex().equals("男"))
			head_icon = R.drawable.icon_head_boy;
		else
			head_icon = R.drawable.icon_head_girl;
		viewHolder.avatarView.setImageResource(head_icon);

		String name;
		String nickname;

		name = operators.getName();
		// A nickname that is null, empty or the text null is left out. Otherwise it follows the
		// name in grey parentheses, rendered through Html.fromHtml.
		if (operators.getNickName() != null && !operators.getNickName().equals("") && !operators.getNickName().equals("null"))
			nickname = name + "<font color=#97a8b8> (" + operators.getNickName() + ")</font>";
		else
			nickname = name;

		viewHolder.nameView.setText(Html.fromHtml(nickname));
		viewHolder.phone1View.setText(operators.getMobilePhone());

		String phone2;
		phone2 = operators.getMobilePhone2();
		// INVISIBLE, unlike GONE, keeps the second phone view's space in the layout.
		if (phone2 != null && !phone2.equals("")) {
			viewHolder.phone2View.setText(phone2);
			viewHolder.phone2View.setVisibility(View.VISIBLE);
		} else
			viewHolder.phone2View.setVisibility(View.INVISIBLE);

		if (letterIndex.get(String.valueOf(position)) != null) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText((CharSequence) letterIndex.get(String.valueOf(position)));
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
		}

		viewHolder.phoneLayout.setVisibility(View.VISIBLE);

		// The content width is the given width minus the avatar view's current width.
		LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(width - viewHolder.avatarView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

		viewHolder.contentLayout.setLayoutParams(pms);

		// New listeners are made on every bind so that a recycled row acts on the operator it now
		// shows.
		viewHolder.phoneLayout.setOnClickListener(new CallClickListener(this,operators));
		viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this,operators));
		viewHolder.contentLayout.setOnClickListener(new ItemClickListener(this,operators));
		return convertView;
	}
}
