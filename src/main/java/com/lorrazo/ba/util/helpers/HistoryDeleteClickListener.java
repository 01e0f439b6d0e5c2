/*
 * Handles a choice in the history delete list. The first entry asks for confirmation before
 * deleting all records, and any other entry deletes one record and reloads.
 */
package com.lorrazo.ba.util.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;

import java.util.List;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {
	HistoryLongClickListener parent;
    private final List list;

    HistoryDeleteClickListener(HistoryLongClickListener longClickListener, List records) {
        parent = longClickListener;
        list = records;
    }

    public final void onClick(DialogInterface dialog, int i) {
        UserApp.dismissDialog(dialog);
        // Delete mode ends as soon as a choice is made, so the history links respond to clicks
        // again.
        QueryHistoryHelper.deleteMode = false;
        if (i == 0) {
            AlertDialog.Builder builder = UserApp.newAlertBuilder((Context) parent.helper.activity);
            builder.setTitle("提示");
            builder.setMessage("您确定要删除所有历史记录吗？");
            DialogInterface.OnClickListener confirmListener = new DeleteAllConfirmListener(this, list);
            builder.setPositiveButton("确定", confirmListener);
            DialogInterface.OnClickListener cancelListener = new CancelClickListener();
            builder.setNegativeButton("取消", cancelListener);
            AlertDialog alertDialog = builder.create();
            UserApp.showDialog(alertDialog);
        } else {
            ((HistoryRecord)list.get(i - 1)).delete();
            parent.helper.reloadHistory();
        }
    }
}
