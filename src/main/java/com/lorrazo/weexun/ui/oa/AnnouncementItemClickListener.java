/*
 * Handles taps in the announcement list: the footer row loads the next page, and any other row
 * opens its announcement in ContentActivity.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;

final class AnnouncementItemClickListener implements
		AdapterView.OnItemClickListener {
	final AnnouncementActvity activity;

	AnnouncementItemClickListener(AnnouncementActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// an id of -1 marks the "load more" footer row
		if (id == -1L) {
			this.activity.loadMoreAnnouncements();
		} else {
			Intent intent = new Intent(this.activity, ContentActivity.class);
			// Rows other than the footer are expected to hold Talk objects; the cast throws for
			// anything else.
			Talk talk = (Talk) parent.getItemAtPosition(position);
			intent.putExtra("talk", talk);
			// comefrom is put as a float, so the receiver has to read it as a float extra.
			intent.putExtra("comefrom", 4.0F);
			this.activity.startActivity(intent);
		}

	}
}
