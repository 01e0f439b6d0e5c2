/*
 * Forwards a tap on a history row to the helper's listener, passing the row position unchanged to
 * onRecallHistory.
 */
package com.lorrazo.common.helpers;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener 
{
		
		private CustomHistoryHelper helper;
		
		HistoryItemClickListener(CustomHistoryHelper helper) {
			this.helper = helper;
		}

		@Override
		public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) 
		{
			this.helper.listener.onRecallHistory(position);
		}
	}
