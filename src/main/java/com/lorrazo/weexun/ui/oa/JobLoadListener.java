/*
 * Pull-to-refresh handler that calls requestStartInProgress, requestStartClosed and
 * requestStartComplete on JobActivity, in that order.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

    final class JobLoadListener implements OnRefreshListener  {
    	// 刷新数据数据
    	JobLoadListener(final JobActivity activity){
    		this.activity = activity;
    	}
		@Override
		public final void onRefresh() {
			activity.requestStartInProgress();
			activity.requestStartClosed();
			activity.requestStartComplete();
		}
    	final JobActivity activity;
    }
