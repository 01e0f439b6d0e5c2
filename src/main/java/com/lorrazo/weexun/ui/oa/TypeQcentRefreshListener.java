package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

//下拉刷新请求新数据
final class TypeQcentRefreshListener implements OnRefreshListener {
	final TypeQcentActivity activity;
	TypeQcentRefreshListener(TypeQcentActivity a){activity=a;}
	@Override
	public void onRefresh() {
		// A pull-to-refresh requests the newest items of the current tab (task 6).
		TypeQcentActivity.requestRefresh(activity);
	}
}
