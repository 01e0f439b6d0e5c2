/*
 * Collects the people checked in the tree and returns them to the caller with result code 3. It
 * returns a display string of @names and a matching comma-separated list of JSON objects.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;

import java.util.List;

final class PeopleConfirmClickListener implements View.OnClickListener
{
	final SelectPeopleActivity activity;

	PeopleConfirmClickListener(SelectPeopleActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// With no adapter set, the click does nothing.
		if (activity.orgList.getAdapter() != null)
		{
			List<Node> items = ((TreeAdapter) activity.orgList.getAdapter()).getCheckedNodes();
			String nameStr = "";
			String userPkgStr = "";
			int idx = 0;
			for (int i = 0; i < items.size(); i++)
			{
				Node node = items.get(i);
				// Only checked leaves whose param is 1 are counted; other checked nodes are
				// skipped.
				if (node.isLeaf() && node.getParam() == 1)
				{
					if (!nameStr.equals(""))
						nameStr += " ";
					nameStr += "@" + node.getText();
					if (!userPkgStr.equals(""))
						userPkgStr += ",";
					// With two picks X and Y, namestr becomes "@X @Y " and pkgstj holds two
					// objects with idx 0 and 1, and idx 2 is returned.
					userPkgStr += "{\"type\":7,\"strValue\":\"@" + node.getText() + "\",\"searchValue\":\""
							+ node.getValue() + "\",\"idx\":" + idx + "}";
					idx++;
				}
			}
			// An empty selection shows a toast and keeps the picker open; otherwise a trailing
			// space is added to the names.
			if (!nameStr.equals(""))
				nameStr += " ";
			else 
			{
				UserApp.showAppShortToast("请选择人员");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("namestr", nameStr);
			bundle.putString("pkgstj", userPkgStr);
			bundle.putInt("idx", idx);
			activity.setResult(3, activity.getIntent().putExtras(bundle));
			activity.finish();
		}
	}
}
