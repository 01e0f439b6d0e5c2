/*
 * Confirms the selection made in VoaSelectPeopleActivity's tree, reading the checked nodes from
 * the list's TreeAdapter. For request codes 2, 4 and 5, the node values and texts go back to the
 * caller as rid and rname through the activity's own intent. For request code 3 with a single
 * node, it instead starts a hand-over task via pushEntrustTask and leaves the screen open with the
 * progress view shown.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;

import java.util.List;

final class TreeConfirmListener implements
		View.OnClickListener {
	final VoaSelectPeopleActivity activity;
	TreeConfirmListener(VoaSelectPeopleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        // While the list has no adapter, the click does nothing, not even a toast.
        if (activity.peopleList.getAdapter() != null) {
        	TreeAdapter adapter = (TreeAdapter) activity.peopleList.getAdapter();
            List list = (List) adapter.getCheckedNodes();
            if (list != null && list.size() > 0) {
                if (activity.singleSelect) {
                    // In single mode, more than one checked node is rejected with a toast,
                    // whatever the request code.
                    if (list.size() == 1) {
                        // 单选
                        if (activity.requestCode == 2 || activity.requestCode == 4 || activity.requestCode == 5) {

                            activity.getIntent().putExtra("rid", DataConverter.toStr(((Node) list.get(0)).getValue()));
                            activity.getIntent().putExtra("rname", ((Node) list.get(0)).getText());
                            activity.setResult(activity.requestCode, activity.getIntent());
                            activity.finish();
                        } else if (activity.requestCode == 3) {
                            //转交待办
                            activity.progressView.setVisibility(View.VISIBLE);
                            // Code 3 sends the activity's workId and the node value as a string;
                            // the activity is not finished here.
                            VoaSelectPeopleActivity.pushEntrustTask(activity.workId, DataConverter.toStr(((Node) list.get(0)).getValue()));
                        }
                    } else {
                        UserApp.showAppShortToast("只能选择一个人");
                    }
                } else {
                    // 多选
                    if (activity.requestCode == 2 || activity.requestCode == 4 || activity.requestCode == 5) {
                        String id = "";
                        for (int i = 0; i < list.size(); i++) {
                            id = id + ((Node) list.get(i)).getValue() + ",";
                        }
                        id = id.substring(0, id.length() - 1);
                        String name = "";
                        for (int i = 0; i < list.size(); i++) {
                            name = name + ((Node) list.get(i)).getText() + ",";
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
