/*
 * Header click handler that flips OaRelevanceAdapter's task group expanded flag and redraws the
 * list, so task rows show or collapse.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

final class TaskToggleListener implements View.OnClickListener {
	final OaRelevanceAdapter adapter;
	
	TaskToggleListener(OaRelevanceAdapter adapter) {
    	this.adapter = adapter;
    }
	@Override
	public void onClick(View v) {
		if(adapter.taskExpanded == true)
		{
			adapter.taskExpanded = false;
		}
		else
		{
			adapter.taskExpanded = true;
		}
		adapter.notifyDataSetChanged();
	}
}
