/*
 * Opens WriteNewActivity with write_param 5 for the viewed user, passing the adapter's search
 * JSON, name and id, or shows a toast when that JSON is null.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class PublishTaskClickListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, WriteNewActivity.class);
		intent.putExtra("write_param", 5);
		if (adapter.buildSearchJson() == null) {
			UserApp.showShortToast(adapter.activity, "获取个人信息出错，暂时无法发任务");
		} else {
			intent.putExtra("pkgs", adapter.buildSearchJson());
			intent.putExtra("name", adapter.activity.userInfoMap.get("name")
					.toString());
			// Parsing the id cannot fail here, since the same parse inside buildSearchJson would
			// already have produced null.
			intent.putExtra("resId", Integer
					.parseInt(adapter.activity.userInfoMap.get("id").toString()));
			adapter.activity.startActivity(intent);
		}

	}

	PublishTaskClickListener(PersonalInfoAdapter personalinfoadapter) {
		super();
		adapter = personalinfoadapter;
	}

	final PersonalInfoAdapter adapter;
}
