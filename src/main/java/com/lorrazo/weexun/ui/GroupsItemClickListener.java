/*
 * Handles taps in the groups list in three ways. The footer row with id -1 loads more groups while
 * groupId is positive. In the main tab, a tap toggles the tapped Rules entry's selection. When
 * type is 0, a tap opens the group in GroupEditActivity or in GroupContentActivity, chosen by the
 * enable_org_editgroup string resource. Taps outside these cases do nothing.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.SelectableRulesAdapter;
import com.lorrazo.weexun.datatype.Rules;

final class GroupsItemClickListener implements AdapterView.OnItemClickListener {
    GroupsItemClickListener(GroupsActivity activity) { this.activity = activity; }
    private final GroupsActivity activity;
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id -1 is the "load more" footer
        if (id == -1) {
            // A groupId of 0 or less means no further page, so only a toast is shown.
            if (activity.groupId > 0) {
                GroupsActivity.loadMoreGroups(activity);
            } else {
                MyApp.showAppShortToast(activity.getString(R.string.no_more_groups));
            }
        } else {
            if (activity.inMainTab) {
                Rules lRls = (Rules)parent.getItemAtPosition(position);
                if (lRls != null) {
                    // After the flag flips, the adapter redraws and then gets onSelectionChanged
                    // with itself as the argument.
                    lRls.setIsSelected(!lRls.getIsSelected());
                    ((SelectableRulesAdapter)parent.getAdapter()).notifyDataSetChanged();
                    ((SelectableRulesAdapter)parent.getAdapter()).onSelectionChanged((SelectableRulesAdapter)parent.getAdapter());
                }
            } else if (activity.type == 0) {
                Rules ruls = (Rules)parent.getItemAtPosition(position);
                if (ruls != null) {
                    // The group id is sent as a decimal string; for example, 42 becomes "42".
                    String arg2Str = Integer.toString(ruls.getId());
                    if (activity.getString(R.string.enable_org_editgroup).equals("true")) {
                        // Only the edit path checks the network first, and it waits for a result
                        // under request code 1.
                        if (!NetworkChecker.isNetworkAvailable(activity)) {
                            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                        } else {
                            Intent intent = new Intent(activity, GroupEditActivity.class);
                            intent.putExtra("group", ruls);
                            intent.putExtra("groupids", arg2Str);
                            activity.startActivityForResult(intent, 1);
                        }
                    } else {
                        String grpName = ruls.getName();
                        String grpOperator = ruls.getOprname();
                        String grpRemark = ruls.getRemarks();
                        String grpNotice = ruls.getPublicnotice();
                        // The content page gets the group's name, operator name, remarks and
                        // notice as separate extras, with param fixed at 3.
                        Intent intent = new Intent(activity, GroupContentActivity.class);
                        intent.putExtra("groupids", arg2Str);
                        intent.putExtra("gname", grpName);
                        intent.putExtra("oprName", grpOperator);
                        intent.putExtra("remark", grpRemark);
                        intent.putExtra("notice", grpNotice);
                        intent.putExtra("param", 3);
                        if (activity.getString(R.string.enable_org_editgroup).equals("true")) {
                            intent.putExtra("rule", ruls);
                        }
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
