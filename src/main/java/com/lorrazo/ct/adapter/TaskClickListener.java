/*
 * Opens ContentUtils' action popup for one CtData, anchored on the tapped view and using the
 * owning TaskAdapter's context.
 */
package com.lorrazo.ct.adapter;

import android.view.View;

import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.common.ContentUtils;

final class TaskClickListener implements View.OnClickListener {
	final TaskAdapter adapter;
	private final CtData data;

	TaskClickListener(TaskAdapter taskAdapter, CtData d) {
		adapter = taskAdapter;
		data = d;
	}

	@Override
	public final void onClick(View arg0) {
		ContentUtils.showActionPopup( adapter.context,
				arg0, data);
	}


}
