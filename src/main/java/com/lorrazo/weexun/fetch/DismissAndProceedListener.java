/*
 * Button handler that closes the clicked dialog and then asks the owning FileDownloadDialog to
 * show its download progress.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class DismissAndProceedListener implements DialogInterface.OnClickListener {
	final FileDownloadDialog owner;
	DismissAndProceedListener(FileDownloadDialog owner) {
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.showDownloadProgress();
	}
}
