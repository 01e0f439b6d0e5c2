/*
 * Pull-to-refresh handler that resets the activity's paging state and then calls loadNotices to
 * load notices again.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

//系统公告下拉刷新监听器。
final class SystemNoticeRefreshListener implements OnRefreshListener {
    final SystemNoticeActivity activity;
    SystemNoticeRefreshListener(SystemNoticeActivity a){activity=a;}

	@Override
	public void onRefresh() {
		activity.resetPaging();
		activity.loadNotices();
	}
	
}
