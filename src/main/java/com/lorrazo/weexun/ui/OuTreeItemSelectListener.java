/*
 * Item click handler that copies the tapped row's id text into orgName and its name into
 * selectText, but leaves the popup open, unlike the dismissing variant.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class OuTreeItemSelectListener implements
        android.widget.AdapterView.OnItemClickListener {
    final SearchOuActivity activity;

    OuTreeItemSelectListener(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        TextView popname = (TextView) view
        .findViewById(R.id.outree_name);
        TextView popid = (TextView) view
        .findViewById(R.id.outree_id);
        // orgName receives the id text, not the name. SearchOuConfirmClickListener later returns
        // it under the key id.
        activity.orgName = popid.getText().toString();
        activity.selectText.setText(popname.getText());
    }
}
