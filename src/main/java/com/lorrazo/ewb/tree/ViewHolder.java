/*
 * Caches the child views of one tree row, so TreeAdapter.getView can rebind a recycled row without
 * looking them up again.
 */
package com.lorrazo.ewb.tree;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    final TreeAdapter adapter;
    CheckBox checkBox;
    ImageView expandIcon;
    ImageView icon;
    TextView text;

    public ViewHolder(TreeAdapter adapter) {
        this.adapter = adapter;
    }
}
