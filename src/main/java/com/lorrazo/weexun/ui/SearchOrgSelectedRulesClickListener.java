/*
 * Collects the rules in groupData whose own isSelected flag is set and opens SearchListActivity
 * with their ids, joined by commas, as groupids, plus param 3. Unlike the checked-rules listener,
 * it reads selection from each Rules object and not from an adapter's map. An empty selection or a
 * missing network ends in a toast, and nothing is launched.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Rules;

import java.util.ArrayList;
import java.util.List;

final class SearchOrgSelectedRulesClickListener implements
        android.view.View.OnClickListener {
    final SearchOrgActivity activity;
    SearchOrgSelectedRulesClickListener(SearchOrgActivity searchorgactivity) {
        super();
        activity = searchorgactivity;
    }

    @Override
    public final void onClick(View view) {
        List list = new ArrayList();

        for (int j = 0; j < activity.groupData.size(); j++) {
            // Order follows groupData, so the ids come out in list order, not in the order they
            // were selected.
            if (((Rules) activity.groupData.get(j))
                    .getIsSelected())
                list
                .add((Rules) activity.groupData
                     .get(j));
        }

        String ids = "";

        // Example: selected ids 7 and 3, in that list order, give 7,3; a single id gets no comma.
        for (int i = 0; i < list.size(); i++) {
            Rules rules = (Rules) list.get(i);
            if (!ids.equals(""))
                ids = (new StringBuilder(String
                                         .valueOf(ids))).append(",").toString();
            ids = (new StringBuilder(String
                                     .valueOf(ids)))
                  .append(rules.getId()).toString();
        }

        if (ids.equals(""))
            UserApp.showAppShortToast("\u6CA1\u6709\u9009\u4E2D\u4EFB\u4F55\u9879");
        else {
            // The network is checked only after a non-empty id list is built.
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
