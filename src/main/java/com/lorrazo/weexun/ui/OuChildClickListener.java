/*
 * Handles the drill-down button on the top-level organization list: it queues a request for the
 * clicked organization's children, sets the popup header to that organization and shows the popup.
 * Unlike the popup's own row listener, it records the clicked id itself as both parentId and
 * lastId, and it shows the hide button instead of the back button.
 */
package com.lorrazo.weexun.ui;

import android.view.Gravity;
import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class OuChildClickListener implements View.OnClickListener
{
	private final int ouId;

	private final String ouName;

	private final int childCount;
	
	final OrgListAdapter controller;

	OuChildClickListener(OrgListAdapter controller, int childCount, int ouId, String ouName)
	{
	    this.controller = controller;
		this.childCount = childCount;
		this.ouId = ouId;
		this.ouName = ouName;
	}

	@Override
	public void onClick(View v)
	{
		if (childCount == 0)
		{
			UserApp.showAppShortToast("没有下级公司");
		}
		else
		{
			Map map = new HashMap();
			map.put("dataType", "json");
			map.put("addparam", "PID:" + ouId);
			map.put("cvtid", "13342");
			MainServices.addTask(new IndexedMap(34, map));
			controller.activity.popupBackButton.setVisibility(View.GONE);
			controller.activity.popupHideButton.setVisibility(View.VISIBLE);
			controller.activity.parentId = ouId;
			controller.activity.lastId = ouId;
			controller.activity.lastName = ouName;
			controller.activity.popupOrgName.setText(ouName);
			// PopupWindow.showAtLocation does nothing while the window is already showing, so the
			// popup is dismissed first and then placed again at the bottom center of search_ou.
			if (controller.activity.popup.isShowing())
				controller.activity.popup.dismiss();
			controller.activity.popup
					.showAtLocation((View) controller.activity.findViewById(R.id.search_ou),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
