/*
 * Confirm-button handler for deleting every history record listed in the delete dialog.
 */
package com.lorrazo.ba.util.helpers;

import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;

import java.util.List;

final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
	private HistoryDeleteClickListener parent;
    private final List list;

    DeleteAllConfirmListener(HistoryDeleteClickListener deleteClickListener, List records) {
        parent = deleteClickListener;
        list = records;
    }

    /**
     * Deletes each record first, then asks the owning QueryHistoryHelper's listener to reload so
     * the view matches, and finally dismisses the dialog.
     */
    public final void onClick(DialogInterface dialog, int i) {
        for(int j = 0; j < list.size(); j++)
            ((HistoryRecord)list.get(j)).delete();

        parent.parent.helper.reloadHistory();
        UserApp.dismissDialog(dialog);
    }
}
