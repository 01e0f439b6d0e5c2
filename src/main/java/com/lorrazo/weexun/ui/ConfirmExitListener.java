/*
 * Dialog button handler that first saves the current entry as a draft through the activity and
 * then closes it.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class ConfirmExitListener implements
		DialogInterface.OnClickListener {
	final VoaCommitActivity activity;
	ConfirmExitListener(VoaCommitActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 activity.saveDraft();
         activity.finish();
	}
}
