/*
 * Backs the check list of AddCustomerInfoActivity: each row shows an item's text with a ticked or
 * unticked icon, and a tap on the row passes the adapter and its position to
 * ToggleItemClickListener. getView also reads the activity's itemName and marks the item whose
 * text matches it as checked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;

import java.util.List;

/**
 * 客户信息列表的adapter
 */
final class CustomerInfoAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // Every element is cast to TextCheckItem in getView, so the list must hold only that type.
        return items.size();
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
        AddCustomerInfoActivity context = activity;
        //当前item与itemName相同时设为选中
        if (((TextCheckItem) items.get(position)).text.equals(context.itemName)) {
            ((TextCheckItem) items.get(position)).checked = true;
            // itemName is cleared once a match is found, so only the first row drawn with that
            // text is preselected, and later redraws leave the flag to the click listener.
            context.itemName = "";
        }
        //item的布局
        LayoutInflater mInflater = context.getLayoutInflater();
        View view = mInflater.inflate(
                R.layout.act_customer_info_item, null);
        //checkitem布局
        LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_container_customer_info_item);
        final TextView text = (TextView) view.findViewById(R.id.tv_customer);
        text.setText(((TextCheckItem) items.get(position)).text + "");
        final ImageView imageView = (ImageView) view.findViewById(R.id.imgview_customer);
        if (((TextCheckItem) items.get(position)).checked) {
            imageView.setBackgroundResource(R.drawable.tick_011b);
        } else {
            imageView.setBackgroundResource(R.drawable.tick_011a);
        }
        // The whole row container takes the click, not just the icon.
        container.setOnClickListener(new ToggleItemClickListener(this, position));

        return view;
    }

    List items;
    final AddCustomerInfoActivity activity;

    public CustomerInfoAdapter(AddCustomerInfoActivity context, List items) {

        activity = context;
        this.items = items;
    }
}
