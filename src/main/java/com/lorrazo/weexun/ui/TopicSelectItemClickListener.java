/*
 * Expands or collapses the tapped node in the topic selection tree by passing the list position
 * straight to the tree adapter's toggleExpand.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.TreeAdapter;

final class TopicSelectItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectTopicActivity activity;

	TopicSelectItemClickListener(SelectTopicActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		TreeAdapter adapter = (TreeAdapter) parent.getAdapter();
		adapter.toggleExpand(position);
	}
}
