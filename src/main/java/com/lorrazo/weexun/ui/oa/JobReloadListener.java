/*
 * Reload handler that calls requestExecuteInProgress, requestExecuteClosed and
 * requestExecuteComplete on JobActivity, in that order.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class JobReloadListener implements OnRefreshListener {
	final JobActivity activity;
	// 重新载入
	JobReloadListener(final JobActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onRefresh() {
		activity.requestExecuteInProgress();
		activity.requestExecuteClosed();
		activity.requestExecuteComplete();
	}
}
