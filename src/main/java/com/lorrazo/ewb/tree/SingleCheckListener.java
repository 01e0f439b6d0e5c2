/*
 * Checkbox handler for single choice: it unchecks every visible node, then applies the clicked
 * checkbox's state to its tagged node through setChildrenChecked, updates focusNode, redraws and
 * notifies the listener.
 */
package com.lorrazo.ewb.tree;

import android.view.View;
import android.widget.CheckBox;

final class SingleCheckListener implements View.OnClickListener {
    final OrgTreeAdapter outer;

    SingleCheckListener(OrgTreeAdapter outer) {
        this.outer = outer;
    }

    public final void onClick(View v) {
        //选择器中 把其他的全部设置成false
        for (int i=0; i<outer.visibleNodes.size(); i++) {
            Node orgnode = (Node) outer.visibleNodes.get(i);
            orgnode.setChecked(false);
        }

        Node node = (Node) v.getTag();
        boolean checked = ((CheckBox) v).isChecked();
        outer.setChildrenChecked(node, checked);
        if (((CheckBox) v).isChecked()) {
            outer.focusNode = node;
        }else{
            outer.focusNode = null;
        }
        outer.notifyDataSetChanged();

        //回调listener
        outer.notifyListener(outer);
    }
}
