/*
 * Backs the editor for a vote's options and starts with two empty options. Each row gets a
 * ChoiceTextWatcher, which writes typed text into the row's Vote, and a
 * ChoiceAddRemoveClickListener, which adds or removes options and calls notifyDataSetChanged. That
 * override also runs the ActionCallback, so the owner hears of each add or remove. getValidVotes
 * returns only the options that have text.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Vote;
import com.lorrazo.weexun.listener.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public final class VoteEditAdapter extends BaseAdapter {

	ActionCallback listener;
	/**
	 * Index for the next new option. It equals the number of options, and an add happens only
	 * while it is below optionHints.length.
	 */
	int optionCount = 0;
	/**
	 * Hint text for each option index; its 17 entries also cap how many options can exist.
	 */
	String[] optionHints = { "选项一", "选项二", "选项三", "选项四", "选项五", "选项六", "选项七", "选项八", "选项九", "选项十", "选项十一", "选项十二", "选项十三", "选项十四", "选项十五", "选项十六", "选项十七" };

	Context context;
	List votes;

	public VoteEditAdapter(Context context) {
		this.context = context;
		votes = new ArrayList();
		Vote vote = new Vote();
		votes.add(vote);
		vote = new Vote();
		votes.add(vote);

		// Indices 0 and 1 select the first two hints, and optionCount becomes 2.
		for (int i = 0; i < votes.size(); i++)
			((Vote) votes.get(i)).setIndex(i);

		this.optionCount = votes.size();

	}

	public List getValidVotes() {
		List votes = new ArrayList();
		for (int i = 0; i < this.votes.size(); i++) {
			Vote vote = (Vote) this.votes.get(i);
			if (vote != null && vote.getContent() != null && vote.getContent().length() > 0)
				votes.add(vote);
		}
		return votes;
	}

	public void setListener(ActionCallback listener) {
		this.listener = listener;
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
		// A new view is inflated on every call, so each EditText has exactly one watcher and no
		// row carries an old one.
		convertView = LayoutInflater.from(context).inflate(R.layout.write_vote_item, null);
		final Vote vote = (Vote) votes.get(position);
		Button addRemoveBtn = (Button) convertView.findViewById(R.id.add_choice_btn);
		final EditText contentEdt = (EditText) convertView.findViewById(R.id.title_edt);
		if (vote.getContent() != null && vote.getContent().length() > 0)
			contentEdt.setText(vote.getContent());
		else
			contentEdt.setHint(optionHints[vote.getIndex()]);
		contentEdt.addTextChangedListener(new ChoiceTextWatcher(this,vote,contentEdt));
		// The btn002 background shows on every row when there are two options, otherwise only on
		// the last row, which matches where a tap adds an option.
		if (votes.size() == 2)
			addRemoveBtn.setBackgroundResource(R.drawable.btn002);
		else {
			if (position == votes.size() - 1)
				addRemoveBtn.setBackgroundResource(R.drawable.btn002);
			else
				addRemoveBtn.setBackgroundResource(R.drawable.btn001);
		}
		addRemoveBtn.setOnClickListener(new ChoiceAddRemoveClickListener(this,position,vote));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (listener != null)
			listener.run();
	}

}
