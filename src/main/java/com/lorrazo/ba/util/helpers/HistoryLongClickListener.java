/*
 * Long-click handler on the history text that opens a dialog listing a delete-all entry plus each
 * record's display name.
 */
package com.lorrazo.ba.util.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

import java.util.List;

final class HistoryLongClickListener implements View.OnLongClickListener {
	QueryHistoryHelper helper;
    private final List list;

    HistoryLongClickListener(QueryHistoryHelper queryHistoryHelper, List records) {
        helper = queryHistoryHelper;
        list = records;
    }

    public final boolean onLongClick(View view) {
        // Set before the dialog shows, so HistorySpan ignores link clicks until a choice or the
        // cancel button resets the flag.
        QueryHistoryHelper.deleteMode = true;
        AlertDialog.Builder builder = UserApp.newAlertBuilder((Context) helper.activity);
        builder.setTitle("历史记录删除");
        String itemNames[] = QueryHistoryHelper.buildItemNames(list);
        DialogInterface.OnClickListener deleteListener = new HistoryDeleteClickListener(this, list);
        builder.setItems(itemNames, deleteListener);
        DialogInterface.OnClickListener cancelListener = new ResetFlagClickListener();
        builder.setPositiveButton("取消", cancelListener);
        AlertDialog dialog = builder.create();
        UserApp.showDialog(dialog);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
