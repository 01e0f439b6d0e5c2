/*
 * Item click handler that copies the group name shown in the tapped row's s_grouptaolun_name view
 * into the activity's selectText field.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class GroupSelectAltItemClickListener implements AdapterView.OnItemClickListener {
	GroupSelectAltItemClickListener(GroupSelectActivity activity) { this.activity = activity; }
	private final GroupSelectActivity activity;
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The name is read from the row view, not the adapter, so it matches what is on screen.
		TextView groupName = (TextView) view.findViewById(R.id.s_grouptaolun_name);

		activity.selectText.setText(groupName.getText());
	}
}
