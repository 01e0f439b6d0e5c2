/*
 * Handles taps on the personal qcent list. A row with id -1 asks for the next page by queuing an
 * IndexedMap with key 7 built from pid, lastId, lastTimeStamp and fixed fields. Any other row
 * opens its Talk in ContentActivity. Loading text and progress appear only once the task is
 * queued.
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

final class QcentItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalQcentActivity activity;

    /**
     * Creates a new instance of the QcentItemClickListener class.
     */
    QcentItemClickListener(final PersonalQcentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id -1 marks the row whose more_item label becomes loading.
        if (id == -1) {
            HashMap map = new HashMap();
            map.put("p", 11);
            map.put("operators", activity.pid);
            map.put("clearFilter", 1);
            map.put("id", activity.lastId);
            map.put("time", activity.lastTimeStamp);
            map.put("t", 5);
            // The "r" entry takes the current time, so the map differs on every tap.
            map.put("r", System.currentTimeMillis());
            // Both lastId and lastTimeStamp must differ from -1; otherwise only the no-more toast
            // is shown.
            if ((activity.lastId != -1) && (activity.lastTimeStamp != -1)) {
                if (NetworkChecker.isNetworkAvailable(activity)) {
                    MainServices.addTask(new IndexedMap(7, (Map) map));
                    ((TextView) activity.findViewById(R.id.more_item)).setText(R.string.loading);
                    activity.progressBar = ((ProgressBar) activity.findViewById(R.id.click_to_refresh_progress));
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                    // finishRefresh(false) ends the list's refresh state when there is no network.
                    activity.listView.finishRefresh(false);
                }
            } else {
                UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
            }
        } else {
            // There is no row-count check here. Null and title rows are ignored.
            Talk talk = (Talk) parent.getItemAtPosition(position);
            if ((talk != null) && (!talk.isTitle())) {
                Intent intent = new Intent(activity, ContentActivity.class);
                intent.putExtra("talk", talk);
                intent.putExtra("intentFrom", 0);
                activity.startActivity(intent);
            }
        }
    }
}
