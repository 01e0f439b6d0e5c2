/*
 * Lists Rules items as checkable group rows. Each row's checked state is kept in a static map from
 * position to Boolean. Building an adapter sets entries 0 to size-1 to false. Clicks toggle an
 * entry through GroupItemClickListener, and getSelectionMap exposes the map to other classes.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Rules;

import java.util.HashMap;
import java.util.List;

public final class GroupAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Because this map is static, every GroupAdapter instance shares it. Keys at or above the
     * current item count keep whatever an earlier, longer list stored there.
     */
    static HashMap selectionMap = new HashMap();
    private List items = null;

    public GroupAdapter(List items, Context context) {
        this.inflater = null;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        initSelectionMap();
    }

    public static HashMap getSelectionMap() {
        return selectionMap;
    }

    private void initSelectionMap() {
        for (int i = 0; i < this.items.size(); i++) {
            this.selectionMap.put(i, false);
        }
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = this.inflater.inflate(R.layout.search_groupitems, null);
            holder.groupIcon = ((ImageView) convertView.findViewById(R.id.s_grouptaolunico));
            holder.groupNameView = ((TextView) convertView.findViewById(R.id.s_grouptaolun_name));
            holder.selectBox = ((CheckBox) convertView.findViewById(R.id.s_groupSelect));
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.groupNameView.setText(((Rules) items.get(position)).getName());
        holder.groupIcon.setImageResource(R.drawable.s_taolunico);
        holder.selectBox.setOnClickListener(new GroupItemClickListener(this, position));
        // A missing key compares as unchecked instead of failing on unboxing. The listener is
        // bound again on each call, so a recycled row toggles the position it currently shows.
        holder.selectBox.setChecked(Boolean.TRUE.equals(selectionMap.get(position)));
        return convertView;
    }
}
