/*
 * Collects the rules checked in the group list and opens SearchListActivity with their ids.
 * Checked state comes from GroupAdapter's static selection map, keyed by row position and matched
 * against taolunData by index. The chosen ids are joined with commas into groupids and sent with
 * param 3. If nothing is checked, or there is no network, it shows a toast and opens nothing.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.GroupAdapter;
import com.lorrazo.weexun.datatype.Rules;

import java.util.ArrayList;
import java.util.List;

final class SearchOrgCheckedRulesClickListener implements
        android.view.View.OnClickListener {
    final SearchOrgActivity activity;
    SearchOrgCheckedRulesClickListener(SearchOrgActivity searchorgactivity) {
        super();
        activity = searchorgactivity;
    }

    @Override
    public final void onClick(View view) {
        List list = new ArrayList();

        for (int j = 0; j < activity.taolunData.size(); j++) {
            // Every index below taolunData.size() needs an entry in the selection map. A missing
            // key gives null, and the unboxing below then throws NullPointerException.
            Boolean valid = (Boolean) GroupAdapter
                            .getSelectionMap().get(Integer.valueOf(j));

            if (valid.booleanValue())
                list
                .add((Rules) activity.taolunData
                     .get(j));
        }

        String ids = "";

        // A comma goes before every id except the first. Example: ids 4, 9 and 12 build 4, then
        // 4,9, then 4,9,12.
        for (int i = 0; i < list.size(); i++) {
            Rules rules = (Rules) list.get(i);
            if (!ids.equals(""))
                ids = (new StringBuilder(String
                                         .valueOf(ids))).append(",").toString();
            ids = (new StringBuilder(String
                                     .valueOf(ids)))
                  .append(rules.getId()).toString();
        }

        // An empty string here means no rule was checked, since each checked rule adds at least
        // its id.
        if (ids.equals(""))
            UserApp.showAppShortToast("\u6CA1\u6709\u9009\u4E2D\u4EFB\u4F55\u9879");
        else {
            boolean errAlarm = NetworkChecker
                               .isNetworkAvailable(activity);

            if (!errAlarm) {
                UserApp
                .showAppShortToast(MyApp
                                   .getApp().getApplicationContext().getString(R.string.error_msg4));
            } else {
                Intent intent = new Intent(
                    activity, com.lorrazo.weexun.ui.SearchListActivity.class);
                intent.putExtra("groupids",
                                ids);
                intent.putExtra("param", 3);
                activity.startActivity(intent);
            }
        }
    }
}
