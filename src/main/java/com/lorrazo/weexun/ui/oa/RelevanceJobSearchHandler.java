/*
 * Scrolls the list to the position cached for a selected key, shows the key in the floating tip,
 * and schedules the tip to hide.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.ewb.component.OnSelectListener;

/** 根据选中的字符串定位列表位置，并短暂显示提示 */
final class RelevanceJobSearchHandler implements OnSelectListener {
    final RelevanceJobActivity activity;
    RelevanceJobSearchHandler(RelevanceJobActivity a){activity=a;}

	@Override
	public void onSelect(String key) {
		// A key with no cached position is ignored.
		if (activity.cacheMap == null || activity.cacheMap.get(key) == null)
			return;
		int position = (Integer) activity.cacheMap.get(key);
		activity.listView.setSelection(position);
		if (activity.floatingTip != null) {
			activity.floatingTip.setText(key);
			activity.floatingTip.setVisibility(View.VISIBLE);
		}
		// The pending searchWatcher is removed before it is posted again, so each selection
		// restarts the 1.5 second countdown.
		activity.handler.removeCallbacks(activity.searchWatcher);
		activity.handler.postDelayed(activity.searchWatcher, 1500L);
	}	
}
