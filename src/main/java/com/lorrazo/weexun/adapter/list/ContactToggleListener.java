/*
 * Header click handler that flips OaRelevanceAdapter's contact group expanded flag and redraws the
 * list, so contact rows show or collapse.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

final class ContactToggleListener implements View.OnClickListener {
	final OaRelevanceAdapter adapter;
	
	ContactToggleListener(OaRelevanceAdapter adapter) {
    	this.adapter = adapter;
    }
	@Override
	public void onClick(View v) {
		if(adapter.contactExpanded == true)
		{
			adapter.contactExpanded = false;
		}
		else
		{
			adapter.contactExpanded = true;
		}
		adapter.notifyDataSetChanged();
	}
}
