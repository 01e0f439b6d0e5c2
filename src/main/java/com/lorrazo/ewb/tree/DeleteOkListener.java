/*
 * Runs once deletion is confirmed: it passes a request carrying the node's value as id to
 * MainServices.addTask, shows a toast, then reports the node's parent to the adapter's callback.
 */
package com.lorrazo.ewb.tree;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class DeleteOkListener implements DialogInterface.OnClickListener {
    /**
     * outer.outer reaches the OrgTreeAdapter through the DeleteClickListener that built the
     * dialog.
     */
    final DeleteClickListener outer;
    private final Node node;
    private final View view;
    private final int position;

    DeleteOkListener(DeleteClickListener outer, Node node, View view, int position) {
        this.outer = outer;
        this.node = node;
        this.view = view;
        this.position = position;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        Map params = new HashMap();
        params.put("lt", 8);
        params.put("id", node.getValue());
        MainServices.addTask(new IndexedMap(169, params));

        // Nothing here waits on or checks the result of addTask, so the toast only says deletion
        // is in progress.
        Toast.makeText(outer.outer.activity, "正在删除", Toast.LENGTH_LONG).show();;

        //回调Listener
        if (outer.outer.callback != null) {
            // The callback gets the parent rather than the node being deleted.
            outer.outer.callback.onNodeClick(view, node.getParent());
        }
    }
}
