/*
 * Starts OaContactActivity from the adapter's activity with the node's value as the customerId
 * extra, then reports the clicked node to the adapter's callback if one is set.
 */
package com.lorrazo.ewb.tree;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.ui.oa.OaContactActivity;

final class OpenContactListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    OpenContactListener(OrgTreeAdapter outer, Node node, int position) {
        this.outer = outer;
        this.node = node;
        this.position = position;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(outer.activity, OaContactActivity.class);
        intent.putExtra("customerId", node.getValue());
        // The activity is started before the callback runs, so the callback sees the click after
        // navigation was requested.
        outer.activity.startActivity(intent);

        //回调Listener
        if (outer.callback != null) {
            outer.callback.onNodeClick(v, node);
        }
    }
}
