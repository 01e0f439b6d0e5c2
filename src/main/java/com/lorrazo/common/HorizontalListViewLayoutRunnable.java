package com.lorrazo.common;

/**
 * Posted while the fling scroller runs: lays the list out again for the next scroll step.
 */
final class HorizontalListViewLayoutRunnable implements Runnable {
	private final HorizontalListView listView;

	HorizontalListViewLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.requestLayout();
	}
}
