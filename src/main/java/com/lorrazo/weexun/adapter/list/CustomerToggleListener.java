/*
 * Header click handler that flips OaRelevanceAdapter's customer group expanded flag, then calls
 * notifyDataSetChanged so every customer row redraws expanded or collapsed.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

final class CustomerToggleListener implements View.OnClickListener {
	final OaRelevanceAdapter adapter;
	
	CustomerToggleListener(OaRelevanceAdapter adapter) {
    	this.adapter = adapter;
    }
	@Override
	public void onClick(View v) {
		if(adapter.customerExpanded == true)
		{
			adapter.customerExpanded = false;
		}
		else
		{
			adapter.customerExpanded = true;
		}
		adapter.notifyDataSetChanged();
	}
}
