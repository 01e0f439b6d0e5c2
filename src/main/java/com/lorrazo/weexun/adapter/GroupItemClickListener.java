/*
 * Toggles the shared selection entry for one row position. The stored value is unboxed, so the
 * entry must exist; initSelectionMap creates one for each item.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;

final class GroupItemClickListener implements View.OnClickListener {
    final GroupAdapter outer;

    public final void onClick(View v) {
        outer.selectionMap.put(Integer.valueOf(position),
                !(Boolean) (outer.selectionMap.get(Integer.valueOf(position))));
    }

    GroupItemClickListener(GroupAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    private final int position;

}
