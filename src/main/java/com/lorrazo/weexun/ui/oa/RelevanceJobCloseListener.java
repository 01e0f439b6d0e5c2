/*
 * Click handler that finishes the RelevanceJobActivity it holds, whatever view was clicked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

/** 关闭按钮监听 */
final class RelevanceJobCloseListener implements View.OnClickListener {
    final RelevanceJobActivity activity;
    RelevanceJobCloseListener(RelevanceJobActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
