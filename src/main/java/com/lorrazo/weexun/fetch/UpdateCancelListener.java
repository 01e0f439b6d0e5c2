/*
 * Dismisses the clicked dialog first and then calls UpdateDialog.access$2100 on the held
 * UpdateDialog.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

/** 取消事件 */
final class UpdateCancelListener implements
        DialogInterface.OnClickListener {
    final UpdateDialog updateManager;
    UpdateCancelListener(UpdateDialog dialog)
    {
    	updateManager = dialog;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // 设置取消状态
        UpdateDialog.access$2100(updateManager);
    }
}
