/*
 * Handles a checkbox click in TreeAdapter by applying the checkbox's new state to its tagged node
 * through setChildrenChecked, recording or clearing it as selectedNode, redrawing and then
 * notifying the adapter's listener.
 */
package com.lorrazo.ewb.tree;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
    final TreeAdapter adapter;

    CheckBoxClickListener(TreeAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // getView resets this tag on every bind, so a recycled checkbox carries the node currently
        // shown in its row.
        Node checkingNode = (Node) v.getTag();
        boolean checked = ((CheckBox) v).isChecked();
        adapter.setChildrenChecked(checkingNode, checked);
        if (((CheckBox) v).isChecked()) {
            adapter.selectedNode = checkingNode;
        }else{
            adapter.selectedNode = null;
        }
        adapter.notifyDataSetChanged();

        //回调listener
        adapter.notifyListener(adapter);
    }
}
