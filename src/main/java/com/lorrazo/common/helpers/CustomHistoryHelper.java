/*
 * Loads query history from a remote service into the inherited items list and shows it. bindViews
 * must run first so that activity, layout, list and listener are set. showHistory then uses the
 * history view if there is one, or else a SimpleAdapter-backed ListView whose rows get click and
 * long-click listeners.
 */
package com.lorrazo.common.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.helpers.HistoryListener;
import com.lorrazo.ba.util.helpers.HistoryRecord;
import com.lorrazo.ba.util.helpers.QueryHistoryHelper;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomHistoryHelper extends QueryHistoryHelper
{

	private ListView listView;
	
	@Override
	public final void loadHistory() 
	{
		// Clearing first means a reply that is not a list leaves the history empty rather than
		// stale.
		items.clear();
		String city=UserApp.getApp().getCityCode();
		// Train-number queries pass null in place of the current city code.
		String queryUrl = HistoryRecord.buildQueryUrl("common_query_history",
        		"SERVES_TRAIN_NUMBER".equals(queryParam)?null:city, historyTypeId);
		// The raw query parameter is encoded and appended as param9.
		queryUrl = queryUrl + "&param9=" + NetworkChecker.encodeParam(queryParam);
		Object result = UserApp.getApp().invokeServiceObject(queryUrl);
		// Any other reply, including null, adds no records.
		if(result instanceof List<?>)
		{
			List<Map> resultList=(List<Map>)result;
			for(Map map : resultList)
			{
				HistoryRecord record=new HistoryRecord();
				record.readFromMap(map);
				items.add(record);
			}
		}
	}

	@Override
	public final void bindViews(Activity activity, HistoryListener listener) 
	{
		this.activity = activity;
		historyLayout = (RelativeLayout)this.activity.findViewById(ViewIds.historyLayout);
		listView = (ListView)this.activity.findViewById(ViewIds.historyList);
		this.listener = listener;
	}

	@Override
	public final void showHistory(List historyRecords) 
	{
		
	
		// An empty list hides the layout; without a historyLayout nothing is shown or hidden.
		if(historyRecords.size() > 0 && historyLayout != null)
		{
			historyLayout.setVisibility(View.VISIBLE);
			if(historyView != null)
			{
				this.renderHistory(historyView, historyRecords);
			}
			else if(listView != null)	
			{
				ListView listView = this.listView;
				List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
				for(int i = 0; i < historyRecords.size(); i++)
				{
					Map<String, Object> map = new HashMap<String, Object>();
					HistoryRecord hr = (HistoryRecord)historyRecords.get(i);
					// Train records show "start-end" stations as name and the title as memo.
					// Violation records show their memo. All others use the current city name as
					// memo.
					if("SERVES_TRAIN_NUMBER".equals(hr.getServiceType())){
						map.put("memo", hr.getTitle());
						map.put("name", hr.getStartStation()+"-"+hr.getEndStation());
					}else if ("SERVES_VIOLATION".equals(hr.getServiceType())){
						map.put("memo", hr.getMemo());
						map.put("name", hr.getTitle());
					}else{
						map.put("memo",UserApp.getApp().getCityName());
						map.put("name", hr.getTitle());
					}
					data.add(map);
				}	
				SimpleAdapter adapter= new SimpleAdapter(listView.getContext(), data, LayoutIds.historyItem, new String[]{"memo", "name"}, 
						new int[]{ViewIds.historyMemo, ViewIds.historyName});
				listView.setAdapter(adapter);
				// Runs after setAdapter because setListViewHeight measures the adapter's rows.
				TitleBarHelper.setListViewHeight(listView);
				listView.setOnItemClickListener(new HistoryItemClickListener(this));
				// The long-click listener keeps this same list, so menu positions map back to
				// these records.
				listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this, historyRecords));
			}
		}	
			else if(historyLayout != null){
				historyLayout.setVisibility(View.GONE);
			}
		}	
	
	
}
