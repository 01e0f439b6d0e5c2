/*
 * Binds a list of OaUseItem entries to rows inflated from act_oahome_item. Each row shows the
 * item's alias, shows or hides a count view depending on whether the item's num is positive, and
 * sets an icon looked up by item id. Rows are recycled through a ViewHolder2 kept in the view's
 * tag, so each bind resets every field it touches.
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
import com.lorrazo.weexun.datatype.OaUseItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OaUseAdapter extends BaseAdapter {
	public OaUseAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		// Maps item ids to icons. Only ids 21, 26, 27 and 29 have entries, and getView gives any
		// other id icon_plan.
		Map iconMap = new HashMap();
		iconMap.put(21, R.drawable.icon_plan);
		iconMap.put(26, R.drawable.icon_customer_organization);
		iconMap.put(27, R.drawable.icon_customer_personal);
		iconMap.put(29, R.drawable.icon_fans);
		this.iconMap = iconMap;
	}

	private Context context;
	private Map iconMap;
	private List items;

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int index) {
		return null;
	}

	public final long getItemId(int index) {
		return 0;
	}

	public final View getView(int index, View view, ViewGroup viewGroup) {
		ViewHolder2 viewHolder;
		OaUseItem item = (OaUseItem) items.get(index);

		// Only a fresh row is inflated and has its children looked up; a recycled row already
		// carries its holder as its tag.
		if (view == null) {
			viewHolder = new ViewHolder2();
			view = LayoutInflater.from(context).inflate(
					R.layout.act_oahome_item, null);

			viewHolder.itemLayout = (LinearLayout) view
					.findViewById(R.id.commentitem);
			viewHolder.logoView = (ImageView) view.findViewById(R.id.logo_iv);
			viewHolder.contentView = (TextView) view
					.findViewById(R.id.content_tv);
			viewHolder.bottomView = (TextView) view
					.findViewById(R.id.bottom_tv);
			viewHolder.numView = (TextView) view.findViewById(R.id.num_tv);

			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder2) view.getTag();

		}

		// Visibility is set on every bind because a recycled row may still carry state from the
		// item it showed before.
		viewHolder.bottomView.setVisibility(View.GONE);
		viewHolder.contentView.setText(item.getAlias());

		if (item.getNum() > 0) {
			viewHolder.numView.setText("");
			viewHolder.numView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.numView.setVisibility(View.GONE);
		}

		Integer drawableKey = (Integer) this.iconMap.get(item.getId());
		if (drawableKey == null) {
			drawableKey = R.drawable.icon_plan;
		}

		viewHolder.logoView.setBackgroundResource(drawableKey);

		return view;

	}
}
