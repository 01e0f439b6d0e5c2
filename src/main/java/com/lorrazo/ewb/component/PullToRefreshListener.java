package com.lorrazo.ewb.component;

/**
 * Refresh callback of PullToRefreshListView.setOnRefreshListener(PullToRefreshListener): a pull-down
 * refresh calls onSwipeToRefresh.
 */
public interface PullToRefreshListener {
	void onSwipeToRefresh();

	void onSwipeToLoadMore();
}
