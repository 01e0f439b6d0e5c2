/*
 * Button handler that only dismisses the clicked dialog, leaving the owning FileDownloadDialog and
 * its download untouched.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final FileDownloadDialog owner;
	DismissListener(FileDownloadDialog owner) {
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
