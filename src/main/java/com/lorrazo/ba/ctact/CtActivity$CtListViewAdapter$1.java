package com.lorrazo.ba.ctact;

import android.view.View;

import java.util.Map;

class CtActivity$CtListViewAdapter$1 implements View.OnClickListener {
	
	private final Map dataMap;
	private CtActivity$CtListViewAdapter adapter;
    private final String clickUrl;
	private final int position;

	CtActivity$CtListViewAdapter$1(CtActivity$CtListViewAdapter pAdapter, final int pPosition, final Map pDataMap, final String pClickUrl)
	{
		this.adapter = pAdapter;
		this.position = pPosition;
		this.dataMap = pDataMap;
        this.clickUrl = pClickUrl;
	}
	
	@Override
	public void onClick(View v) {
		long curClickTime = System.currentTimeMillis();
		long dTime = adapter.outerActivity.clickDelay;
		if(adapter.outerActivity.lastClickViewId == v.getId() && v.getTag() != null){
			// A "click_delay=<ms>" line in the tag overrides clickDelay. The appended newline lets
			// it be the last line. A non-numeric value throws.
			String vtag = v.getTag().toString()+"\n";
			int idx = vtag.indexOf("click_delay=");
			if(idx >= 0){
				int idx2 = vtag.indexOf("\n",idx);
				if(idx2 >= 0){
					dTime = Long.parseLong(vtag.substring(idx+"click_delay=".length(),idx2));
				}
			}
		}
		if (adapter.outerActivity.lastClickViewId == v.getId() && curClickTime - adapter.outerActivity.lastClickTime < dTime) {
			adapter.outerActivity.lastClickViewId =  v.getId();
			adapter.outerActivity.lastClickTime = curClickTime;
			return;
		}
		adapter.outerActivity.lastClickViewId =  v.getId();
		adapter.outerActivity.lastClickTime = curClickTime;
		// When doListItemClick returns true, the click URL is not run.
		if (adapter.ctActivity.doListItemClick(adapter,v,position,dataMap)) return;
		adapter.ctActivity.ctActivityHelper.doExecUrl(v, clickUrl);
	}}
