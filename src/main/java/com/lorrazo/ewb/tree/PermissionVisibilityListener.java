/*
 * Flips the row's item-click flag and toggle view the same way ItemVisibilityListener does, but
 * only when WeiXunHelper.hasPermission accepts the given code. Otherwise it shows a short toast
 * from a string resource and leaves the row unchanged.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;

final class PermissionVisibilityListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final ItemHolder holder;

    PermissionVisibilityListener(OrgTreeAdapter outer, Node node, ItemHolder holder) {
        this.outer = outer;
        this.node = node;
        this.holder = holder;
    }

    public final void onClick(View v) {
        if (WeiXunHelper.hasPermission("003001001001")) {
            if (node.isItemClick()) {
                holder.toggleView.setVisibility(View.GONE);
                node.setItemClick(false);
            }else{
                holder.toggleView.setVisibility(View.VISIBLE);
                node.setItemClick(true);
            }

            // The redraw happens only on the permitted path, because nothing changes on the other
            // path.
            outer.notifyDataSetChanged();
        }else{
            MyApp.showAppShortToast(outer.activity.getString(R.string.N_Str0054));
        }
    }
}
