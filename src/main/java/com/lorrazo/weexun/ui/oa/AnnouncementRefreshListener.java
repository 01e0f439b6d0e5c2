/*
 * On pull-to-refresh, reloads announcements through the static
 * AnnouncementActvity.loadAnnouncements; the stored activity reference is not read.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class AnnouncementRefreshListener implements OnRefreshListener {
	final AnnouncementActvity activity;

	AnnouncementRefreshListener(AnnouncementActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		AnnouncementActvity.loadAnnouncements();
	}
}
