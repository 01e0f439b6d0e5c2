/*
 * Dismisses the dialog whose button was clicked; no download state changes.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
        final FileDownloadDialog downloader;
        CancelDialogListener(FileDownloadDialog dialog)
        {
        	downloader = dialog;
        }
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
}
