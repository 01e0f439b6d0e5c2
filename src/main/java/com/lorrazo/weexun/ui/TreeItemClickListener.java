/*
 * Expands or collapses the tapped tree row through the adapter's toggleExpand. The row at position
 * 0 is skipped, so the first entry never toggles on a tap.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.TreeAdapter;

final class TreeItemClickListener implements
		AdapterView.OnItemClickListener {
	final VoaSelectPeopleActivity activity;
	TreeItemClickListener(VoaSelectPeopleActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if(position != 0){
			TreeAdapter adapter = (TreeAdapter)parent.getAdapter();
			adapter.toggleExpand(position);
		}
	}

}
