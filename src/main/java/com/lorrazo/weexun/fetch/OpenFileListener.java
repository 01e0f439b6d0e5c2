/*
 * Handles the open-directly choice: dismisses the confirm dialog first, then opens the existing
 * file at the downloader's localPath.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class OpenFileListener implements DialogInterface.OnClickListener {
        final FileDownloadDialog  downloader;
        OpenFileListener(FileDownloadDialog  dialog)
        {
        	downloader= dialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            downloader.openFile();
        }
}
