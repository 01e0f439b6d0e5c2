/*
 * Item click handler for the org tree list that asks the list's TreeAdapter to expand or collapse
 * the tapped row.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.TreeAdapter;

final class OrgTreeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchOrgActivity activity;
    OrgTreeItemClickListener(SearchOrgActivity searchorgactivity) {
        super();
        activity = searchorgactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position 0 is skipped, so the first row never toggles; the cast requires the list's
        // adapter to be a TreeAdapter.
        if (i != 0)
            ((TreeAdapter) adapterview.getAdapter()).toggleExpand(i);
    }
}
