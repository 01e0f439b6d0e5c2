/*
 * Button handler that closes the clicked dialog and then asks the owning FileDownloadDialog to
 * cancel its download.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
	final FileDownloadDialog owner;
	DismissAndFinishListener(FileDownloadDialog owner) {
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.cancelDownload();
	}
}
