/*
 * Opens the history delete menu on a long press. It sets the shared deleteMode flag and lists item
 * names built from the records. It routes each choice, along with the same list, to
 * HistoryDeleteClickListener.
 */
package com.lorrazo.common.helpers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.helpers.QueryHistoryHelper;

import java.util.List;

final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener 
	{

		CustomHistoryHelper helper;

		private final List records;
		
		HistoryItemLongClickListener(CustomHistoryHelper helper,List records)
		{
			this.helper = helper;
			this.records = records;
		}

		@Override
		public final boolean onItemLongClick(AdapterView<?> parent, final View view,final int position, final long id) 
		{
			QueryHistoryHelper.deleteMode = true;
			AlertDialog.Builder alertBuilder = UserApp.newAlertBuilder(this.helper.activity);
			alertBuilder.setTitle("历史记录删除");
			// HistoryDeleteClickListener treats item 0 as clear-all and item n as record n-1, so
			// these names must follow that order.
			alertBuilder.setItems(QueryHistoryHelper.buildItemNames(records), new HistoryDeleteClickListener(this, records));
			alertBuilder.setPositiveButton("取消", new CancelMenuClickListener());
			UserApp.showDialog(alertBuilder.create());
			// Returning true reports the long click as consumed.
			return true;
		}
	}
