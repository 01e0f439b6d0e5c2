/*
 * Expands or collapses the tapped row of the organization tree by passing its position to the
 * list's TreeAdapter; the stored activity is not used.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.TreeAdapter;

final class OrgItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    OrgItemClickListener(OrgActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView parent, View arg1, int position, long arg3) {
        // The cast assumes the list is backed by a TreeAdapter; any other adapter throws
        // ClassCastException.
        TreeAdapter adapter = (TreeAdapter) parent.getAdapter();
        adapter.toggleExpand(position);
    }
    private final OrgActivity activity;
}
