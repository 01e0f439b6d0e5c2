/*
 * Pairs a start hook with a list-updating method for both refresh and load-more, each update
 * receiving the PullToRefreshListView.
 */
package com.lorrazo.weexun.listener;

import com.lorrazo.ewb.component.PullToRefreshListView;

/**
 * 下拉刷新回调接口
 *
 */
public interface PullRefreshCallback {
    public void onRefreshStart();
    public void refreshList(PullToRefreshListView PullListView);

    public void onLoadMoreStart();
    public void loadMoreList(PullToRefreshListView PullListView);

}
