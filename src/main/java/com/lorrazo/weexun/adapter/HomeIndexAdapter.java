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
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.datatype.Rules;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list of Rules. Null entries render as transparent placeholder rows. The first
 * "my_group_content" row carries a section header.
 */
public final class HomeIndexAdapter extends BaseAdapter {

	public HomeIndexAdapter(final Context context,
			final List items,
			final int viewMode) {
		super();
		this.context = context;
		// The items are copied into this adapter's own list, so later changes to the caller's list
		// do not show here.
		this.items.clear();
		this.items.addAll(items);
		this.viewMode = viewMode;
		// Must run after items is filled, since it marks rules in this list.
		markFirstInSection();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Sets first to true on the first "my_group_content" rule and false on later ones. Null
	 * entries and other types are left unchanged.
	 */
	private void markFirstInSection() {
		if (items != null) {
			boolean fir = false;
			for (int i = 0; i < items.size(); i++) {
				Rules rule = (Rules) items.get(i);
				if (rule != null && rule.getType() != null
						&& rule.getType().equals("my_group_content")) {
					if (fir) {
						rule.setFirst(false);
						continue;
					} else {
						fir = true;
						rule.setFirst(true);
						continue;
					}
				}
			}
		}
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(final int position) {
		return items.get(position);
	}

	public final long getItemId(final int position) {
		// Position 0 gives id 0, or -1 when the list is empty; other rows use their position.
		return position == 0 ? getCount() > 0 ? 0 : -1 : position;
	}

	public final View getView(final int position,
			final View convertView,
			final ViewGroup parent) {
		View view;
		// A null entry becomes a placeholder row with no Rules data.
		if (items.get(position) == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.listview_item_transparent, null);
			// "没有数据" appears only at position 0 when the last entry is also null; a list of just
			// [null] shows it.
			if (position == 0 && items.get(items.size() - 1) == null)
				((TextView) view.findViewById(R.id.notice_tv)).setText("没有数据");
			return view;
		}

		view = inflater.inflate(R.layout.act_home_index_item, null);
		Rules rule = (Rules) items.get(position);
		TextView bottomTv = (TextView) view.findViewById(R.id.bottom_tv);
		// Non-null rows must have a type, because it is read here without a check.
		if (rule.getType().equals("my_group_content")) // 群组tip
		{
			// The header text appears only on the group row that markFirstInSection marked first.
			if (rule.isFirst()) {
				bottomTv.setText(context.getResources().getString(
						R.string.N_Str0001));
				bottomTv.setVisibility(View.VISIBLE);
			} else
				bottomTv.setVisibility(View.GONE);
		} else
			bottomTv.setVisibility(View.GONE);

		LinearLayout haveTalkLayout = (LinearLayout) view
				.findViewById(R.id.have_talk_ly);
		LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) haveTalkLayout
				.getLayoutParams();

		// First rows of other types also get a 10 top margin; group rows do not.
		if (rule.isFirst()) // 群组第一项
		{
			haveTalkLayout.setBackgroundResource(R.drawable.btn_bg_top_gray);
			if (!rule.getType().equals("my_group_content"))
				infoParams.topMargin = 10;
			infoParams.leftMargin = 10;
			infoParams.rightMargin = 10;
		} else // 除第一项以外其他项
		{
			infoParams.leftMargin = 10;
			infoParams.rightMargin = 10;
			haveTalkLayout.setBackgroundResource(R.drawable.btn_bg_middle_gray);
		}
		// Later checks override the background: if a rule is both last and middle, the middle
		// background wins. Side margins are 10 in every case.
		if (rule.isLast()) // 全部的最后一项
		{
			infoParams.leftMargin = 10;
			infoParams.rightMargin = 10;
			haveTalkLayout.setBackgroundResource(R.drawable.btn_bg_bottom_gray);
		}
		if (rule.isMiddle()) {
			infoParams.leftMargin = 10;
			infoParams.rightMargin = 10;
			haveTalkLayout.setBackgroundResource(R.drawable.btn_bg_middle_gray);
		}
		haveTalkLayout.setLayoutParams(infoParams);

		TextView rules = (TextView) view.findViewById(R.id.inf_name);
		TextView time = (TextView) view.findViewById(R.id.inf_time);
		TextView newInfo = (TextView) view.findViewById(R.id.inf_new_info);
		ImageView logo = (ImageView) view.findViewById(R.id.logo_iv);
		TextView num = ((TextView) view.findViewById(R.id.num_tv));

		// getLogoId must be a valid drawable resource id.
		logo.setBackgroundResource(((Rules) items.get(position)).getLogoId());
		rules.setText(rule.getName());

		// A string resource equal to "true" hides both the new-info text and the time.
		if (context.getString(R.string.enable_noshow_newcontent).equals("true")) {
			newInfo.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
		} else {
			if (rule.getNewInfo() != null
					&& !rule.getNewInfo().equals("null")) {
				newInfo.setText(ContentUtils.buildSpannableContent(context,
						rule.getNewInfo(), null, false, true, true));
			}
			if (rule.getType().equals("my_qcent")
					|| rule.getType().equals("my_group_content")) {
				time.setText(TimeFormatter.formatTime(rule.getTimeStamp()));
				if (rule.getType().equals("my_group_content")) {
					if (context.getString(R.string.enable_wizpi).equals("true"))
						time.setVisibility(View.VISIBLE);
					else
						time.setVisibility(View.GONE);
				}
				// The time shows only when new info is non-empty and the timestamp is positive.
				if (rule.getNewInfo() != null
						&& rule.getNewInfo().length() > 0
						&& rule.getTimeStamp() > 0)
					time.setVisibility(View.VISIBLE);
				else
					time.setVisibility(View.GONE);
			} else {
				if (rule.getNewInfo() != null
						&& rule.getNewInfo().length() > 0) {
					// Other types show newInfoTime as given, without formatting.
					if (rule.getNewInfoTime() != null) {
						time.setText(rule.getNewInfoTime());
						time.setVisibility(View.VISIBLE);
					} else
						time.setVisibility(View.GONE);
				} else
					time.setVisibility(View.GONE);
			}
		}

		if (rule.getNum() > 0) {
			// When this flag is "true", the badge stays visible but shows no count.
			if (context.getString(R.string.enable_noshow_newcontentnum).equals(
					"true"))
				num.setText("");
			else
				num.setText(rule.getNum() + "");
			num.setVisibility(View.VISIBLE);
		} else {
			num.setVisibility(View.GONE);
		}

		return view;
	}

	Context context;
	List items = new ArrayList();
	LayoutInflater inflater;
	boolean sectionFlag = false;
	int viewMode;
}
