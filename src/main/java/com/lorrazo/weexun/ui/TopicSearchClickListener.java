/*
 * Confirm button of the topic search screen; it calls the activity's getSelectedTopics() and does
 * nothing else.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class TopicSearchClickListener implements View.OnClickListener
{
	final SearchTopicActivity activity;

	TopicSearchClickListener(SearchTopicActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.getSelectedTopics();
	}
}
