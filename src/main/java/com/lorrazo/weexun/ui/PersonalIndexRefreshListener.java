/*
 * Pull-to-refresh callback that loads nothing: refreshList and loadMoreList both just collapse the
 * list header, and the start hooks are empty.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.listener.PullRefreshCallback;

final class PersonalIndexRefreshListener implements PullRefreshCallback {
	final PersonalCenterIndexActivity activity;

	PersonalIndexRefreshListener(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}


	public final void onLoadMoreStart() {
	}

	public final void onRefreshStart() {
	}

	public final void loadMoreList(final PullToRefreshListView listView1) {
		// Collapsing right away ends the pull, so the header does not stay open waiting for data.
		listView1.collapseHeader();
	}

	public final void refreshList(final PullToRefreshListView listView) {
		listView.collapseHeader();
	}
	
}
