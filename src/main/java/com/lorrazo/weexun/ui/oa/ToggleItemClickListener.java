/*
 * Click handler for one row of a CustomerInfoAdapter, leaving at most one TextCheckItem checked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

// 清除所有条目的选中状态后切换当前条目
final class ToggleItemClickListener implements View.OnClickListener {

    final CustomerInfoAdapter adapter;
    private final int position;
    ToggleItemClickListener(CustomerInfoAdapter a, int position){adapter=a;this.position=position;}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < adapter.items.size(); i++) {
			((TextCheckItem) adapter.items.get(i)).checked = false;
		}

		// The loop above has already cleared every flag, so this test is false and the item always
		// ends checked, even on a second tap.
		if (((TextCheckItem) adapter.items.get(position)).checked) {
			((TextCheckItem) adapter.items.get(position)).checked = false;
		} else {
			((TextCheckItem) adapter.items.get(position)).checked = true;
		}

		adapter.notifyDataSetChanged();
	}
}
