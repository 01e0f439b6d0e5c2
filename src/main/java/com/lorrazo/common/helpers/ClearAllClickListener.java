/*
 * Runs when clearing all history is confirmed. It deletes every record in the list it shares with
 * the delete menu, then reloads history through the helper reached via the delete and long-click
 * listeners, and finally dismisses the dialog.
 */
package com.lorrazo.common.helpers;

import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.helpers.HistoryRecord;

import java.util.List;

final class ClearAllClickListener implements DialogInterface.OnClickListener {

		private HistoryDeleteClickListener parent;
		
		private final List records;
		
		ClearAllClickListener(HistoryDeleteClickListener parent,List records)
		{
			this.parent = parent;
			this.records = records;
		}
	
		@Override
		public final void onClick(final DialogInterface dialog, final int which) 
		{
			for (int i = 0; i < records.size(); i++) 
			{
				((HistoryRecord)records.get(i)).delete();
			}
			this.parent.parent.helper.reloadHistory();
			UserApp.dismissDialog(dialog);
		}
	}
