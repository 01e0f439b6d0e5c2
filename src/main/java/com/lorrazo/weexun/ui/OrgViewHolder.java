/*
 * Holder for one org row's name, id and parent-id text views and its button, filled in by
 * OrgListAdapter.getView.
 */
package com.lorrazo.weexun.ui;

import android.widget.Button;
import android.widget.TextView;

public final class OrgViewHolder {
    public OrgViewHolder(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    final SearchOuActivity activity;
    TextView nameView;
    TextView idView;
    TextView parentIdView;
    Button button;
}
