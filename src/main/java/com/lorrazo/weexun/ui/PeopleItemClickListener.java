/*
 * Expands or collapses the tapped node in the people tree.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.TreeAdapter;

final class PeopleItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectPeopleActivity activity;

	PeopleItemClickListener(SelectPeopleActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Position 0 is ignored, so the first row never toggles.
		if (position != 0)
		{
			TreeAdapter adapter = (TreeAdapter) parent.getAdapter();
			adapter.toggleExpand(position);
		}
	}
}
