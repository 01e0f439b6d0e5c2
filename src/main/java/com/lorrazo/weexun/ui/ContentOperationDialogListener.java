/*
 * Dialog button handler that queues a MainServices task built from index 23 and the params given
 * at construction, then shows a progress dialog with a fixed Chinese waiting message on the
 * activity.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.Map;

final class ContentOperationDialogListener implements DialogInterface.OnClickListener {
	private final Map params;
	ContentOperationDialogListener(ContentActivity activity, Map params) { this.activity = activity; this.params = params; }
	private final ContentActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainServices.addTask(new IndexedMap(23, params));
		// The dialog is created only once and kept on the activity, so repeated clicks reuse the
		// same instance.
		if (activity.progressDialog == null) activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("操作中请稍后....");
		activity.progressDialog.show();
	}
}
