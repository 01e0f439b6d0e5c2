package com.lorrazo.ewb.tree;

import android.content.DialogInterface;
import android.view.View;

final class CheckConfirmListener implements DialogInterface.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int level;
    private final View view;
    private final int position;

    CheckConfirmListener(OrgTreeAdapter outer, Node node, int level,  View view, int position) {
        this.outer = outer;
        this.node = node;
        this.level = level;
        this.view = view;
        this.position = position;
    }

    /**
     * Runs when the dialog is confirmed. It passes the stored node and level to changeStatus, then
     * reports the node to the callback if one is set.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {
        OrgTreeAdapter.changeStatus(outer, node, level);

        //回调
        if (outer.callback != null) {
            outer.callback.onNodeClick(view, node);
        }
    }
}
