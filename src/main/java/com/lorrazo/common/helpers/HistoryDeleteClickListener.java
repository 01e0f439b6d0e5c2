/*
 * Handles a choice in the history delete menu. It dismisses the menu and clears delete mode, then
 * either opens a confirmation dialog for clearing everything or deletes record which-1 and
 * reloads. For example, item 2 deletes record 1, because item 0 is the clear-all entry.
 */
package com.lorrazo.common.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.helpers.HistoryRecord;
import com.lorrazo.ba.util.helpers.QueryHistoryHelper;

import java.util.List;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener 
{

		HistoryItemLongClickListener parent;
		
		private final List records;
		
		HistoryDeleteClickListener(HistoryItemLongClickListener parent, List records)
		{
			this.parent = parent;
			this.records = records;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) 
		{
			UserApp.dismissDialog(dialog);
			QueryHistoryHelper.deleteMode = false;
			// Item 0 clears all history after confirmation; the others delete a single record
			if (which == 0) 
			{
				AlertDialog.Builder alertBuilder = UserApp.newAlertBuilder(this.parent.helper.activity);
				alertBuilder.setTitle("提示");
				alertBuilder.setMessage("您确定要删除所有历史记录吗？");
				// The confirmation's positive button gets this listener and the same records, so
				// ClearAllClickListener can delete them and reach the helper.
				alertBuilder.setPositiveButton("确定", new ClearAllClickListener(this, records));
				alertBuilder.setNegativeButton("取消", new CancelClearClickListener());
				UserApp.showDialog(alertBuilder.create());
			} 
			else 
			{
				((HistoryRecord)records.get(which-1)).delete();
				parent.helper.reloadHistory();
			}
		}
	}
