/*
 * Handles taps on the search results list. A tap on the footer row builds a paging request whose
 * keys depend on the activity's searchMode. It queues that request as task 7 only when lastTalkId
 * and lastTimeStamp are both set and the network is up, then switches the footer to its loading
 * state. A tap on any other row opens ContentActivity for that row's Talk. A searchMode other than
 * 0, 1, 2 or 100 leaves the map empty.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

final class SearchListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchListActivity activity;
    SearchListItemClickListener(SearchListActivity searchlistactivity1) {
        super();
        activity = searchlistactivity1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // id -1 is the "load more" footer row
        if (l == -1L) {
            // A fresh map is built on each tap, so keys from one mode never carry into the next
            // request.
            Map filterSectionMap = new HashMap();

            switch (activity.searchMode) {
                // Mode 0 pages by id alone and sends operatorsId under operators, with p = 6; it
                // sends no time key.
                case 0:
                    filterSectionMap.put("id", activity.lastTalkId);
                    filterSectionMap.put("t", Integer.valueOf(5));
                    filterSectionMap.put("clearFilter", Integer.valueOf(1));
                    filterSectionMap.put("p", Integer.valueOf(6));
                    filterSectionMap.put("operators", activity.operatorsId);
                    break;

                // Mode 1 pages by id and time within beginDate and endDate. r holds the current
                // time in milliseconds and is set only in this mode.
                case 1:
                    filterSectionMap.put("id", activity.lastTalkId);
                    filterSectionMap.put("time", activity.lastTimeStamp);
                    filterSectionMap.put("beginDate", activity.beginDate);
                    filterSectionMap.put("endDate", activity.endDate);
                    filterSectionMap.put("clearFilter", Integer.valueOf(1));
                    filterSectionMap.put("r", Long.valueOf(System.currentTimeMillis()));
                    filterSectionMap.put("t", Integer.valueOf(5));
                    filterSectionMap
                    .put("p", Integer.valueOf(7));
                    break;

                // Mode 2 sends operatorsId under the topic key, not activity.topic, with p = 8.
                case 2:
                    filterSectionMap.put("id", activity.lastTalkId);
                    filterSectionMap.put("time", activity.lastTimeStamp);
                    filterSectionMap.put("topic", activity.operatorsId);
                    filterSectionMap.put("clearFilter", Integer.valueOf(1));
                    filterSectionMap.put("t", Integer.valueOf(5));
                    filterSectionMap
                    .put("p", Integer.valueOf(8));
                    break;

                // Mode 100 adds each optional filter only when it is set. endDate goes along with
                // beginDate and is never checked alone, so it may be null. Example: operatorsId
                // set, topic and beginDate null gives id, time, operators, clear, clearFilter, t =
                // 5 and p = 100.
                case 100:
                    filterSectionMap.put("id", activity.lastTalkId);
                    filterSectionMap.put("time", activity.lastTimeStamp);

                    if (activity.operatorsId != null)
                        filterSectionMap
                        .put("operators", activity.operatorsId);

                    if (activity.topic != null)
                        filterSectionMap
                        .put("topic", activity.topic);

                    if (activity.beginDate != null) {
                        filterSectionMap.put(
                            "beginDate", activity.beginDate);
                        filterSectionMap.put(
                            "endDate", activity.endDate);
                    }

                    filterSectionMap.put("clear", "clear");
                    filterSectionMap.put("clearFilter", Integer.valueOf(1));
                    filterSectionMap.put("t", Integer.valueOf(5));
                    filterSectionMap
                    .put("p", Integer.valueOf(100));
                    break;

                default:
                    break;
            }

            // A value of -1 in either field means there is no further page. This check runs after
            // the map is built, so every mode reaches the no-more toast when a cursor is -1.
            if (activity.lastTalkId != -1 && activity.lastTimeStamp != -1L) {
                boolean errAlarm = NetworkChecker
                        .isNetworkAvailable(activity);

                // When offline it shows error_msg4 and returns before anything is queued or the
                // footer changes.
                if (!errAlarm) {
                    UserApp
                    .showAppShortToast(MyApp
                            .getApp().getApplicationContext().getString(R.string.error_msg4));
                    return;
                } else {
                    MainServices.addTask(new IndexedMap(
                                             7, filterSectionMap));
                }

                ((TextView) activity
                 .findViewById(R.id.more_item))
                .setText(R.string.loading);
                // This runs only when a task was queued, so the footer switches to its loading text
                // and progress bar.
                activity.progressBar = (ProgressBar) activity
                                       .findViewById(R.id.click_to_refresh_progress);
                activity.progressBar
                .setVisibility(View.VISIBLE);
            } else {
                // Reached when either cursor is -1; nothing is queued and the footer is left as it
                // was.
                UserApp
                .showAppShortToast(activity
                                   .getResources().getString(R.string.no_more_message));
            }
        } else {
            Intent intent = new Intent(
                activity, com.lorrazo.weexun.ui.ContentActivity.class);

            // A list with fewer than 3 rows shows the no-more toast instead of opening content, so
            // tapping a real row in such a short list opens nothing.
            if (adapterview.getCount() < 3) {
                UserApp
                .showAppShortToast(activity
                                   .getResources().getString(R.string.no_more_message));
            } else {
                Talk talk = (Talk) adapterview
                            .getItemAtPosition(i);

                // A null item at the tapped position is skipped without a message.
                if (talk != null) {
                    intent.putExtra("talk",
                                    talk);
                    // intentFrom is set to 0 alongside the talk for ContentActivity to read.
                    intent.putExtra("intentFrom", 0);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
