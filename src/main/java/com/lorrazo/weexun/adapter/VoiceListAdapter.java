/*
 * Shows a list of Voice items, one row per entry, with each row's voice_time text built from the
 * item's time.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Voice;

import java.util.List;

public final class VoiceListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Held by reference; the count and rows follow the caller's list.
	 */
	List voices;

	public VoiceListAdapter(Context context, List voices) {
		inflater = LayoutInflater.from(context);
		this.voices = voices;
	}

	@Override
	public int getCount() {
		return voices.size();
	}

	@Override
	public Object getItem(int position) {
		return voices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView. Only the duration text is
	 * filled, using ContentUtils.formatQuotedId.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.voice_list_item, null);
		// Each entry is cast to Voice, so an entry of any other type throws ClassCastException
		// here.
		Voice voice = (Voice) voices.get(position);
		TextView t = (TextView) convertView.findViewById(R.id.voice_time);
		t.setText(ContentUtils.formatQuotedId(voice.getTime()));
		return convertView;
	}

}
