/*
 * Shows a long loading toast in the adapter's activity, then reports the clicked node to the
 * adapter's callback if one is set.
 */
package com.lorrazo.ewb.tree;

import android.view.View;
import android.widget.Toast;

final class LoadingToastListener2 implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final int position;
    private final Node node;

    LoadingToastListener2(OrgTreeAdapter outer, int position, Node node) {
        this.outer = outer;
        this.position = position;
        this.node = node;
    }

    public final void onClick(View v) {
        // Only a message is shown here; any fetching is left to the callback.
        String toWeibo = "获取数据中。。。";
        Toast.makeText(outer.activity, toWeibo, Toast.LENGTH_LONG).show();

        //回调listener
        if (outer.callback != null) {
            outer.callback.onNodeClick(v, node);
        }
    }
}
