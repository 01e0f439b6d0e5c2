package com.lorrazo.ba.ctact;

import com.lorrazo.ba.util.helpers.HistoryListener;

/**
 * Forwards history list events to the activity: recall by index, and reload.
 */
class CtActivity$2 implements HistoryListener{
	private CtActivity activity;
	
	CtActivity$2(CtActivity act) {
		activity = act;
	}
	
	@Override
	public void onRecallHistory(int histIdx) {
		activity.recallHistBusQuery(histIdx);
	}

	@Override
	public void onReloadHistory() {
		activity.reloadHistoryData();
	}
}
