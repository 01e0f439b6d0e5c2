/*
 * Item click handler for the org popup list. It copies the tapped row's name into selectText and
 * its id text into orgName, then closes the popup.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class OuTreeItemSelectDismissListener implements
        android.widget.AdapterView.OnItemClickListener {
    final SearchOuActivity activity;

    OuTreeItemSelectDismissListener(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The tapped row must contain outree_name and outree_id views, as orglist_items rows do;
        // otherwise these lookups return null.
        TextView popname = (TextView) view
        .findViewById(R.id.outree_name);
        TextView popid = (TextView) view
        .findViewById(R.id.outree_id);
        activity.selectText.setText(popname
                           .getText());
        activity.orgName = popid
                .getText().toString();
        activity.popup.dismiss();
    }
}
