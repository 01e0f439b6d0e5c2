/*
 * Handles item taps on a talk list in PersonalCenterIndexActivity, reading and writing that
 * activity's fields directly. A tap on the footer row asks for the next page. It sets refreshMode
 * to 1, builds a request map from userId and the introTalkId/introTimeStamp cursor, and sends it
 * through MainServices wrapped in an IndexedMap. It then swaps the footer text for the loading
 * string and shows a progress bar. A tap on any other row opens ContentActivity with the tapped
 * Talk.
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

final class PersonalCenterTalkListener implements android.widget.AdapterView.OnItemClickListener {

    final PersonalCenterIndexActivity activity;

    PersonalCenterTalkListener(PersonalCenterIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // An id of -1 is the "load more" footer row
        if (id == -1L) {
            // Marks this request as mode 1; the refresh listener writes 2 to the same field.
            activity.refreshMode = 1;
            Map map = new HashMap();
            map.put("operators", activity.userId);
            map.put("id", activity.introTalkId);
            map.put("time", activity.introTimeStamp);
            // Fixed topic tag wrapped in '#' characters, sent with every request from this
            // listener.
            map.put("topic", "#\u7b80\u4ecb#");
            map.put("clearFilter", 1);
            map.put("t", 5);
            map.put("p", 8);
            // If either cursor value is -1, nothing is sent and only the no-more toast appears.
            if (activity.introTalkId != -1 && activity.introTimeStamp != -1L) {
                if (NetworkChecker.isNetworkAvailable(activity)) {
                    MainServices.sendRequest(new IndexedMap(7, map));
                    ((TextView) activity.findViewById(com.lorrazo.weexun.R.id.more_item)).setText(com.lorrazo.weexun.R.string.loading);
                    // The bar found here is stored on the activity, replacing any earlier
                    // reference, before it is made visible.
                    activity.progressBar = (ProgressBar) activity.findViewById(com.lorrazo.weexun.R.id.click_to_refresh_progress);
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    // Offline, only a toast is shown; the footer text and progress bar stay as
                    // they were.
                    UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(com.lorrazo.weexun.R.string.error_msg4));
                }
            } else {
                UserApp.showAppShortToast(activity.getResources().getString(com.lorrazo.weexun.R.string.no_more_message));
            }
        } else {
            // The intent is built before the count check, so it is also created when nothing is
            // opened.
            Intent intent = new Intent(activity, com.lorrazo.weexun.ui.ContentActivity.class);
            int count = adapterview.getCount();
            // With fewer than three adapter rows no Talk opens; for example, a count of 2 shows
            // the no-more toast even for a real item.
            if (count < 3) {
                UserApp.showAppShortToast(activity.getResources().getString(com.lorrazo.weexun.R.string.no_more_message));
            } else {
                Talk talk = (Talk) adapterview.getItemAtPosition(position);
                // Null items and title rows open nothing.
                if (talk != null && !talk.isTitle()) {
                    intent.putExtra("talk", talk);
                    intent.putExtra("intentFrom", 0);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
