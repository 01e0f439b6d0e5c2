/*
 * Confirm-upload handler that returns the selected attachments to the caller and closes
 * FileManageActivity.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

final class FileManageSubmitListener implements OnClickListener {
	final FileManageActivity activity;
	// 确定上传按钮监听器
	FileManageSubmitListener(final FileManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		// It reuses the activity's launching intent as the result intent rather than creating a
		// new one.
		final Intent intent = activity.getIntent();
		final Bundle bundle = new Bundle();
		// The list goes under the key "select". The cast requires the runtime list type to be
		// Serializable; otherwise ClassCastException is thrown before any result is set.
		bundle.putSerializable("select", (Serializable) activity.selectedAttaches);
		intent.putExtras(bundle);
		// Result code 11 is what the caller must check in its result handler.
		activity.setResult(11, intent);
		activity.finish();

	}
}
