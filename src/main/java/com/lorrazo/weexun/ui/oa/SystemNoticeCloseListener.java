/*
 * Click handler that finishes the SystemNoticeActivity it holds, ignoring which view was clicked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class SystemNoticeCloseListener implements View.OnClickListener {

    final SystemNoticeActivity activity;
    SystemNoticeCloseListener(SystemNoticeActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}
	
}
