/*
 * Rebuilds three static strings on OptionalPublishActivity each time the colleague selection
 * changes: a semicolon-separated name list, a comma-separated rule list where each id gets ":0",
 * and a comma-separated id list. All three are cleared and removeRule is called first, then each
 * selected operator is appended in the adapter's order. The name list is then stored through
 * putCityInfo under "colleaguesMsg", and the activity refreshes its publish text. Because the
 * strings are static, every instance of the activity sees the same values.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.adapter.ColleaguesAdapter;
import com.lorrazo.weexun.adapter.SelectionListener2;
import com.lorrazo.weexun.datatype.Operators;

import java.util.List;

final class ColleaguesLoadedHandler implements SelectionListener2 {
    ColleaguesLoadedHandler(OptionalPublishActivity activity) { this.activity = activity; }

    @Override
    public final void onSelectionChanged(ColleaguesAdapter colleaguesAdapter) {
        List<Operators> tmp = colleaguesAdapter.getSelectedOperators();
        // Resetting before the rebuild drops deselected colleagues; an empty selection leaves all
        // three strings empty.
        OptionalPublishActivity.colleaguesMessage = "";
        OptionalPublishActivity.colleagueRules = "";
        OptionalPublishActivity.pendingSelectedId = "";
        OptionalPublishActivity.removeRule(activity, 0);
        for (int i = 0; i < tmp.size(); ++i) {
            Operators op = tmp.get(i);
            // A separator goes only before names after the first, so the list never starts with
            // ";".
            if (!OptionalPublishActivity.colleaguesMessage.equals(""))
                OptionalPublishActivity.colleaguesMessage = (new StringBuilder(String.valueOf(OptionalPublishActivity.colleaguesMessage))).append(";").toString();
            OptionalPublishActivity.colleaguesMessage = (new StringBuilder(String.valueOf(OptionalPublishActivity.colleaguesMessage))).append(op.getName()).toString();
            // Rules and ids grow together, so one check adds both commas; ids 5 and 9 give rules
            // "5:0,9:0" and ids "5,9".
            if (!OptionalPublishActivity.colleagueRules.equals("")) {
                OptionalPublishActivity.colleagueRules = (new StringBuilder(String.valueOf(OptionalPublishActivity.colleagueRules))).append(",").toString();
                OptionalPublishActivity.pendingSelectedId = (new StringBuilder(String.valueOf(OptionalPublishActivity.pendingSelectedId))).append(",").toString();
            }
            OptionalPublishActivity.colleagueRules = (new StringBuilder(String.valueOf(OptionalPublishActivity.colleagueRules))).append(op.getId()).append(":0").toString();
            OptionalPublishActivity.pendingSelectedId = (new StringBuilder(String.valueOf(OptionalPublishActivity.pendingSelectedId))).append(op.getId()).toString();
        }

        // Stored after the loop, so only the finished name list is saved.
        UserApp.getApp().putCityInfo("colleaguesMsg", OptionalPublishActivity.colleaguesMessage);
        activity.updatePublishText();
    }
    private final OptionalPublishActivity activity;
}
