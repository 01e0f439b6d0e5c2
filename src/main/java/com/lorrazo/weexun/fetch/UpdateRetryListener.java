/*
 * Dismisses the clicked dialog before calling UpdateDialog.access$2000 on the held UpdateDialog.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

/** 重试事件 */
final class UpdateRetryListener implements
        DialogInterface.OnClickListener {
    final UpdateDialog updateManager;
    UpdateRetryListener(UpdateDialog dialog)
    {
    	updateManager = dialog;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        UpdateDialog.access$2000(updateManager);
    }
}
