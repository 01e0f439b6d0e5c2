/*
 * Click handler that hands the node's blog id to the adapter's onRelatedClick; unlike the other
 * row listeners, it does not call the callback.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class BlogClickListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;

    BlogClickListener(OrgTreeAdapter outer, Node node) {
        this.outer = outer;
        this.node = node;
    }

    public final void onClick(View v) {
        outer.onRelatedClick(node.getBlogId());
    }
}
