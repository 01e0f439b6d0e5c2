/*
 * Handles the redownload choice: dismisses the confirm dialog, then shows the progress dialog and
 * starts a new download that writes localPath again from the start.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class RedownloadListener implements DialogInterface.OnClickListener {
        final FileDownloadDialog downloader;
        RedownloadListener(FileDownloadDialog dialog)
        {
        	downloader = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            downloader.showDownloadProgress();
        }
}
