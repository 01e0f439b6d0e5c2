package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

// 下拉刷新，刷新新数据
final class SponsorRefreshListener implements OnRefreshListener {
    final SponsorActivity activity;
    SponsorRefreshListener(SponsorActivity a){activity=a;}

	@Override
	public void onRefresh() {
		// A pull-to-refresh requests the current category again (or ends when offline).
		SponsorActivity.refreshIfNetworkAvailable(activity);
	}
}
