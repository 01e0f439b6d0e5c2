/*
 * Callback that receives the clicked View together with its tree Node.
 */
package com.lorrazo.weexun.listener;

import android.view.View;

import com.lorrazo.ewb.tree.Node;

public interface NodeClickListener {
    public void onNodeClick(View view, Node node);
}
