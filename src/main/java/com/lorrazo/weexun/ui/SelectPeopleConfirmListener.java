/*
 * Returns the people chosen in VoaGetSelectPeopleActivity to its caller. It reads the selected
 * Operators from the list's OperatorAdapter and checks the count against the activity's
 * singleSelect flag. It then writes the ids and names into the activity's own intent as rid and
 * rname, sets that intent as the result under the activity's requestCode, and finishes.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.adapter.OperatorAdapter;
import com.lorrazo.weexun.datatype.Operators;

import java.util.List;

final class SelectPeopleConfirmListener implements
		android.view.View.OnClickListener {
	final VoaGetSelectPeopleActivity activity;
	SelectPeopleConfirmListener(VoaGetSelectPeopleActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
        // While the list has no adapter, the click does nothing, not even a toast.
        if (activity.peopleList.getAdapter() != null) {
        	OperatorAdapter adapter = (OperatorAdapter) activity.peopleList.getAdapter();
            List list = (List) adapter.getSelectedOperators();
            if (list != null && list.size() > 0) {
                if (activity.singleSelect) {
                    if (list.size() == 1) {
                        // 单选
                        if (activity.requestCode == 2 || activity.requestCode == 4 || activity.requestCode == 5) {
                            // In single mode the id goes through DataConverter.toStr, while in
                            // multi mode the ids are concatenated directly.
                            activity.getIntent().putExtra("rid", DataConverter.toStr(Integer.valueOf(((Operators) list.get(0)).getId())));
                            activity.getIntent().putExtra("rname", ((Operators) list.get(0)).getName());
                            activity.setResult(activity.requestCode, activity.getIntent());
                            activity.finish();
                        }
                    } else {
                        UserApp.showAppShortToast("只能选择一个人");
                    }
                } else {
                    // 多选
                    if (activity.requestCode == 2 || activity.requestCode == 4 || activity.requestCode == 5) {
                        // Ids and names are joined with commas and the trailing comma is cut off.
                        // For example, ids 3 and 7 give rid 3,7, and names A and B give rname A,B.
                        // The list is non-empty here, so the substring end is never negative.
                        String id = "";
                        for (int i = 0; i < list.size(); i++) {
                            id = id + ((Operators) list.get(i)).getId() + ",";
                        }
                        id = id.substring(0, id.length() - 1);
                        String name = "";
                        for (int i = 0; i < list.size(); i++) {
                            name = name + ((Operators) list.get(i)).getName() + ",";
                        }
                        name = name.substring(0, name.length() - 1);
                        activity.getIntent().putExtra("rid", id);
                        activity.getIntent().putExtra("rname", name);
                        activity.setResult(activity.requestCode, activity.getIntent());
                        activity.finish();
                    }
                }
            } else {
                UserApp.showAppShortToast("请选择人员");
            }
        }
	}
}
