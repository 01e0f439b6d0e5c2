/*
 * PullToRefreshListView calls this when a refresh starts; it takes no arguments.
 */
package com.lorrazo.ewb.component;

public interface OnRefreshListener {
	void onRefresh();
}
