/*
 * Each refresh increments loadMode and passes the new value to loadFansTalks. Example: loadMode 0
 * becomes 1 and the load uses 1.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

/**
 * 与粉丝对话界面加载更多。
 */
final class TalkWithFansLoadMoreListener implements OnRefreshListener {
    final TalkWithFansActivity activity;
    TalkWithFansLoadMoreListener(TalkWithFansActivity a){activity=a;}

	@Override
	public void onRefresh() {
	
		activity.loadMode++;
		activity.loadFansTalks(activity.loadMode);
	}
}
