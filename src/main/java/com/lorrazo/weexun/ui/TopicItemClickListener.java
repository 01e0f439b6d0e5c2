/*
 * Expands or collapses the tapped node in the topic search tree; unlike the people picker, every
 * position toggles, including 0.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.TreeAdapter;

final class TopicItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchTopicActivity activity;

	TopicItemClickListener(SearchTopicActivity activity)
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
