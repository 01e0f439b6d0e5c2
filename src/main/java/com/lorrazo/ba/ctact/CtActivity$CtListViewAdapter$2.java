package com.lorrazo.ba.ctact;

import android.view.View;

import java.util.Map;

class CtActivity$CtListViewAdapter$2 implements View.OnClickListener{
	
	private CtActivity$CtListViewAdapter adapter;
	private final int position;
	private final Map dataMap;
	CtActivity$CtListViewAdapter$2(CtActivity$CtListViewAdapter pAdapter, final int pPosition, final Map pDataMap)
	{
		this.adapter = pAdapter;
		this.position = pPosition;
		this.dataMap = pDataMap;
	}

	@Override
	public void onClick(View v) {
		adapter.ctActivity.doListItemClick(adapter,v,position,dataMap);
	}}
