/*
 * Version-check handler for MoreActivity: it shows a titled progress dialog, then queues an
 * IndexedMap task with code 52 and null parameters on MainServices.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

final class VersionCheckClickListener implements View.OnClickListener {
	final MoreActivity activity;

	VersionCheckClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// A new dialog replaces the activity's progressDialog on every click, unlike the login
		// flow, which reuses one.
		this.activity.progressDialog = new ProgressDialog(this.activity);
		this.activity.progressDialog.setTitle("版本检测");
		this.activity.progressDialog.setMessage("检测中，请稍后...");
		this.activity.progressDialog.show();
		MainServices.addTask(new IndexedMap(52, null));
	}
}
