/*
 * Handles taps on the personal intro list. A row with id -1 requests the next page: it builds a
 * request map from the activity's pid, lastId, lastTimeStamp and topic, and queues it on
 * MainServices as an IndexedMap with key 7. Any other row opens that row's Talk in
 * ContentActivity. The loading text and progress bar are shown only after a task has been queued.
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

final class IntroItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalIntroActivity activity;

    /**
     * Creates a new instance of the IntroItemClickListener class.
     */
    IntroItemClickListener(final PersonalIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of -1 marks the row whose more_item text is switched to loading.
        if (id == -1) {
            // The map is built even when the checks below stop the request.
            HashMap map = new HashMap();
            map.put("operators", activity.pid);
            map.put("id", activity.lastId);
            map.put("time", activity.lastTimeStamp);
            map.put("topic", activity.topic);
            map.put("clearFilter", 1);
            map.put("t", 5);
            map.put("p", 8);

            // A lastId or lastTimeStamp of -1 means there is nothing to page from, so the user
            // only gets the no-more-message toast.
            if ((activity.lastId == -1) || (activity.lastTimeStamp == -1)) {
                UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
            } else {
                // When offline the task is not queued, and the footer keeps its text with no
                // spinner.
                if (NetworkChecker.isNetworkAvailable(activity)) {
                    // Only a queued task is followed by the loading state below.
                    MainServices.addTask(new IndexedMap(7, (Map) map));
                } else {
                    // The app context's string is shown, and returning here skips the loading UI.
                    UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                    return;
                }

                ((TextView) activity.findViewById(R.id.more_item)).setText(R.string.loading);
                // The progress bar is kept in the activity's progressBar field after it is found.
                activity.progressBar = ((ProgressBar) activity.findViewById(R.id.click_to_refresh_progress));
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            Intent intent = new Intent(activity, ContentActivity.class);
            // With fewer than 3 rows in the adapter, tapping an item gives the no-more toast
            // instead of opening content.
            if (parent.getCount() < 3) {
                UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
            } else {
                Talk talk = (Talk) parent.getItemAtPosition(position);
                // Null rows and title rows are skipped, so only real Talk entries open.
                if ((talk != null) && (!talk.isTitle())) {
                    intent.putExtra("talk", talk);
                    // intentFrom 0 is passed to ContentActivity with the talk.
                    intent.putExtra("intentFrom", 0);
                    activity.startActivity(intent);
                }

            }
        }
    }
}
