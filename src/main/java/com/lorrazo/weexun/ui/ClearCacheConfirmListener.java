/*
 * Confirm-button handler of the clear-cache dialog: it deletes the save directory through the
 * owning MoreActivity's deleteRecursively, closes the dialog, then shows a toast chosen by whether
 * the delete succeeded.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

final class ClearCacheConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	final ClearCacheDialogListener owner;

	ClearCacheConfirmListener(final ClearCacheDialogListener owner, final Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		// The path is the external storage root joined directly to MyApp.getSavePath(), with no
		// separator added here.
		boolean cleared = this.owner.activity.deleteRecursively(AppConstants.externalStoragePath + MyApp.getSavePath());
		this.dialog.dismiss();
		// The dialog has already been dismissed by this point, so it closes whether the delete
		// succeeded or failed.
		if (cleared) {
			UserApp.showAppShortToast("缓存已清理");
		} else {
			UserApp.showAppShortToast("缓存清理失败");
		}
	}
}
