/*
 * On click, builds and shows a confirmation dialog in the adapter's activity. The positive button
 * runs DeleteOkListener with the node, the clicked view and the position, and the negative button
 * only dismisses the dialog.
 */
package com.lorrazo.ewb.tree;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    DeleteClickListener(OrgTreeAdapter outer, Node node, int position) {
        this.outer = outer;
        this.node = node;
        this.position = position;
    }

    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
        builder.setTitle("计划管理");
        builder.setMessage("确定要删除吗?");
        // Nothing is deleted until the user presses the positive button.
        builder.setPositiveButton("删除", new DeleteOkListener(this, node, v, position));
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        builder.create().show();
    }
}
