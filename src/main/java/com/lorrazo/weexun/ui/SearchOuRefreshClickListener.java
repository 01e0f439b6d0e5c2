/*
 * Reloads the popup's org list for the current parentId. It sets the header to lastName, queues
 * task 34 with the parent id as a PID: filter, empties the list and shows the progress bar.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class SearchOuRefreshClickListener implements
        android.view.View.OnClickListener {
    final SearchOuActivity activity;
    SearchOuRefreshClickListener(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    @Override
    public final void onClick(View view) {
        // When lastId equals parentId, the hide button is shown and the back button goes GONE;
        // otherwise both keep their current visibility.
        if (activity.lastId == activity.parentId) {
        	activity.popupHideButton.setVisibility(View.VISIBLE);
        	activity.popupBackButton.setVisibility(View.GONE);
        }

        activity.popupOrgName
        .setText(activity.lastName);
        Map param = new HashMap();
        param.put("dataType", "json");
        // Example: a parentId of 12 gives the value PID:12.
        param.put("addparam", "PID:" + activity.parentId);
        param.put("cvtid", "13342");
        MainServices.addTask(new IndexedMap(34,
                                            param));
        // A null adapter empties the list at once, before any new data is set.
        activity.popupList.setAdapter(null);
        activity.popupProgress.setVisibility(View.VISIBLE);
    }
}
