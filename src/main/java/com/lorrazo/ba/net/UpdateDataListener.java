/*
 * Handles the result of the update request that UpdateChecker starts: a load stores the UPDATEINFO
 * map, and the loaded, error and cancel callbacks clear UpdateChecker.listener.
 */
package com.lorrazo.ba.net;

import com.lorrazo.ba.ctact.CtDataLoader;
import com.lorrazo.ba.ctact.CtDataLoader.OnCtDataEvent;

import java.util.Map;

final class UpdateDataListener implements OnCtDataEvent {
	@Override
	public final void afterFetchData() {
	}

	@Override
	public final void onDataCanceled() {
		UpdateChecker.listener = null;
	}

	@Override
	public final void onDataError(String s) {
		UpdateChecker.listener = null;
	}

	@Override
	public final void onDataLoaded(CtDataLoader loader) {
		UpdateChecker.updateInfo = (Map) loader.dataMap.get("UPDATEINFO");
		if (UpdateChecker.updateInfo == null) {
			// Passing null to putString removes the key, so a missing update map drops any stored
			// minimum version.
			UserApp.getApp().setAppParam("APP_CONFIG.VERSION_CHECK.MINVER", null);
		}
		UpdateChecker.listener = null;
	}

}
