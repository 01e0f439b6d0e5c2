package com.lorrazo.ewb.tree;

/**
 * Callback that TreeAdapter runs through notifyListener after a checkbox change, receiving the
 * adapter itself.
 */
public interface TreeAdapterListener2 {
    //树结构数据变化时回调
    void onChanged(TreeAdapter treeAdapter);
}
