/*
 * Handles a row's button in the organization popup list: it queues a request for the clicked
 * organization's children and updates the popup header. The values it uses are captured when the
 * row is bound.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class OrganizationChildClickListener implements View.OnClickListener
{
	final OrganizationAdapter adapter;
	
	private final int ouId;

	private final String ouName;

	private final int childCount;

	private final int parentId;

	OrganizationChildClickListener(OrganizationAdapter adapter, int childCount, int ouId,int pouId, String ouName)
	{
	    this.adapter = adapter;
		this.childCount = childCount;
		this.ouId = ouId;
		this.parentId = pouId;
		this.ouName = ouName;
	}

	@Override
	public void onClick(View v)
	{
		// With no children, a toast is shown and no request is queued.
		if (childCount == 0)
		{
			UserApp.showAppShortToast("没有下级公司");
		}
		else
		{
			Map map = new HashMap();
			map.put("dataType", "json");
			// Children are requested by parent id, so an organization with id 7 sends addparam
			// "PID:7".
			map.put("addparam", "PID:" +ouId );
			map.put("cvtid", "13342");
			MainServices.addTask(new IndexedMap(34, map));
			// The activity stores the clicked organization's parent id, not its own id, and the
			// back button takes the place of the hide button.
			adapter.activity.parentId = parentId;
			adapter.activity.popupHideButton.setVisibility(View.GONE);
			adapter.activity.popupBackButton.setVisibility(View.VISIBLE);
			adapter.activity.lastName = ouName;
			adapter.activity.popupOrgName.setText(ouName);
		}
	}
}
