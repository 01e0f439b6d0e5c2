/*
 * Cancel handler that closes FileManageActivity with finish; this handler sets no result first.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class FileManageCloseListener implements OnClickListener {
	final FileManageActivity activity;
	// 取消按钮监听器
	FileManageCloseListener(final FileManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
