/*
 * Click handler that finishes the RelevanceInfoActivity it holds, whatever view was clicked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

/** 关闭按钮监听，直接结束当前活动 */
final class RelevanceInfoCloseListener implements View.OnClickListener {

    final RelevanceInfoActivity activity;
    RelevanceInfoCloseListener(RelevanceInfoActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
