/*
 * Item click handler for MsgActivity's message list, covering both the load-more footer and
 * ordinary rows. A footer tap first checks that more data can exist and that the network is up. It
 * then queues an IndexedMap task of kind 29 on MainServices, with paging values taken from the
 * oldest id and time the activity holds for the current tabType, and switches the footer to its
 * loading state. A row tap on tab 13, 23 or 24 opens ContentActivity with the Talk, while on tab
 * 10 the Talk goes to MsgActivity.access$900.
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

final class MsgItemClickListener2 implements AdapterView.OnItemClickListener {
    final MsgActivity activity;

    MsgItemClickListener2(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // The "load more" footer row has the id -1
        if (itemId == -1L) {
            // Unless wizpiEnabled is set, paging is refused when the row count minus 2 is not a
            // multiple of 20. For example, 22 rows give 20 % 20 = 0 and the load goes ahead, while
            // 17 rows give 15 and the no-more toast is shown.
            if (!this.activity.wizpiEnabled && (this.activity.listView.getCount() - 2) % 20 > 0) {
                UserApp.showAppShortToast(this.activity.getResources().getString(R.string.no_more_message));
                return;
            }

            Map<String, Object> params = new HashMap<>();
            // When offline, View.GONE hides the progress layout, and loading-more is ended so
            // the footer can be tapped again.
            if (!NetworkChecker.isNetworkAvailable(this.activity)) {
                UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                this.activity.progressLayout.setVisibility(View.GONE);
                this.activity.listView.finishRefresh(false);
                return;
            }

            // Each tab sends its own parameter set, and in all four branches "r" is the current
            // time in milliseconds. A tabType other than 13, 10, 23 or 24 queues nothing but still
            // shows the loading footer below.
            if (this.activity.tabType == 13) {
                params.put("lt", 4);
                params.put("id", this.activity.tjOldestId);
                params.put("time", this.activity.tjOldestTime);
                params.put("t", 5);
                params.put("clearFilter", 1);
                params.put("r", System.currentTimeMillis());
                MainServices.addTask(new IndexedMap(29, params));
            } else if (this.activity.tabType == 10) {
                params.put("lt", 4);
                params.put("endtime", this.activity.plOldestTime);
                params.put("t", 37);
                params.put("r", System.currentTimeMillis());
                MainServices.addTask(new IndexedMap(29, params));
            } else if (this.activity.tabType == 23) {
                params.put("p", 23);
                params.put("id", this.activity.allOldestId);
                params.put("time", this.activity.allOldestTime);
                params.put("t", 5);
                params.put("r", System.currentTimeMillis());
                params.put("lt", 0);
                params.put("clearFilter", 1);
                MainServices.addTask(new IndexedMap(29, params));
            } else if (this.activity.tabType == 24) {
                params.put("p", 24);
                params.put("id", this.activity.paixuOldestId);
                params.put("time", this.activity.paixuOldestTime);
                params.put("t", 5);
                params.put("r", System.currentTimeMillis());
                params.put("lt", 12);
                params.put("clearFilter", 1);
                MainServices.addTask(new IndexedMap(29, params));
            }

            // The tapped footer and its progress bar are kept on the activity; both view lookups
            // are null-checked before use.
            this.activity.footerView = view;
            TextView moreItem = (TextView) view.findViewById(R.id.more_item);
            if (moreItem != null) {
                moreItem.setText(R.string.loading);
            }
            this.activity.progressBar = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
            if (this.activity.progressBar != null) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // With fewer than 3 rows in the adapter, a tap shows the no-more toast instead of opening
        // anything.
        if (parent.getCount() < 3) {
            UserApp.showAppShortToast(this.activity.getResources().getString(R.string.no_more_message));
            return;
        }

        Talk talk = (Talk) parent.getItemAtPosition(position);
        // Tabs 13, 23 and 24 open ContentActivity with the Talk and intentFrom 0. A null Talk
        // opens nothing on any tab.
        if ((this.activity.tabType == 13 || this.activity.tabType == 23 || this.activity.tabType == 24) && talk != null) {
            Intent intent = new Intent(this.activity, ContentActivity.class);
            intent.putExtra("talk", talk);
            intent.putExtra("intentFrom", 0);
            this.activity.startActivity(intent);
            return;
        }

        if (this.activity.tabType == 10 && talk != null) {
            MsgActivity.access$900(this.activity, talk);
        }
    }
}
