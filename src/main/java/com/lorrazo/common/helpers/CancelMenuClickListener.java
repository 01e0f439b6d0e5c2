package com.lorrazo.common.helpers;

import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.helpers.QueryHistoryHelper;

/**
 * 取消 of the history delete menu: closes it and leaves delete mode.
 */
final class CancelMenuClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserApp.dismissDialog(dialog);
		QueryHistoryHelper.deleteMode = false;
	}
}
