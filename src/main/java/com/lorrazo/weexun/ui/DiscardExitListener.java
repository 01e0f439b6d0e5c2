/*
 * Dialog button handler for leaving without saving: it deletes all recorded voice files through
 * the activity and then closes it.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class DiscardExitListener implements
		DialogInterface.OnClickListener {
	final VoaCommitActivity activity;

	DiscardExitListener(VoaCommitActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.deleteAllVoice();  
        activity.finish();
	}
}
