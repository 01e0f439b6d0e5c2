/*
 * Handles item taps on a talk list in PersonalCenterIndexActivity, using that activity's
 * qcentTalkId/qcentTimeStamp cursor. A footer tap sets refreshMode to 2 and sends a next-page
 * request built from userId and that cursor through MainServices in an IndexedMap. It then shows
 * the loading text and a progress bar. A tap on any other non-title Talk opens ContentActivity
 * with it.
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
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

final class PersonalCenterTalkRefreshListener implements android.widget.AdapterView.OnItemClickListener {

    final PersonalCenterIndexActivity activity;

    PersonalCenterTalkRefreshListener(PersonalCenterIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // An id of -1 is the "load more" footer row
        if (id == -1L) {
            // Mode 2 sets this request apart from the mode 1 that the talk listener writes to the
            // same field.
            activity.refreshMode = 2;
            Map map = new HashMap();
            map.put("p", 11);
            map.put("operators", activity.userId);
            map.put("clearFilter", 1);
            map.put("id", activity.qcentTalkId);
            map.put("time", activity.qcentTimeStamp);
            map.put("t", 5);
            // The current time in milliseconds means two requests with the same cursor still
            // differ in this entry.
            map.put("r", System.currentTimeMillis());
            // If either cursor value is -1, no request is sent and only the no-more toast appears.
            if (activity.qcentTalkId != -1 && activity.qcentTimeStamp != -1L) {
                if (NetworkChecker.isNetworkAvailable(activity)) {
                    MainServices.sendRequest(new IndexedMap(7, map));
                    ((TextView) activity.findViewById(com.lorrazo.weexun.R.id.more_item)).setText(com.lorrazo.weexun.R.string.loading);
                    activity.progressBar = (ProgressBar) activity.findViewById(com.lorrazo.weexun.R.id.click_to_refresh_progress);
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(com.lorrazo.weexun.R.string.error_msg4));
                    // Besides the toast, offline taps call finishRefresh(false) on qcentListView.
                    activity.qcentListView.finishRefresh(false);
                }
            } else {
                UserApp.showAppShortToast(activity.getResources().getString(com.lorrazo.weexun.R.string.no_more_message));
            }
        } else {
            // Unlike the talk listener, there is no row-count check here, and the intent is built
            // only when a Talk will be opened.
            Talk talk = (Talk) adapterview.getItemAtPosition(position);
            if (talk != null && !talk.isTitle()) {
                Intent intent = new Intent(activity, com.lorrazo.weexun.ui.ContentActivity.class);
                intent.putExtra("talk", talk);
                intent.putExtra("intentFrom", 0);
                activity.startActivity(intent);
            }
        }
    }
}
