/*
 * Handles taps in RelateToMeActivity's list. An item id of -1 takes the load-more path: it reports
 * that nothing more is available, reports a missing network, or queues a paging request built from
 * the activity's last id and timestamp and shows a loading state in that row. Every other id is
 * treated as a Talk row: the talk is opened in ContentActivity when found locally, otherwise a
 * progress dialog may be shown and a blog action is queued for the talk.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

final class RelateItemClickListener implements AdapterView.OnItemClickListener {
    final RelateToMeActivity activity;

    RelateItemClickListener(RelateToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -1L) {
            // A nonzero remainder ends paging. Example: a count of 42 gives 40, remainder 0, so
            // more are requested; a count of 35 gives 33, remainder 13, so the no-more toast
            // shows.
            if ((this.activity.listView.getCount() - 2) % 20 > 0) {
                UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
            } else {
                Map newParams = new HashMap();
                if (!NetworkChecker.isNetworkAvailable(this.activity)) {
                    UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                    // Without a network the progress layout is hidden and the list refresh is
                    // ended with false.
                    this.activity.progressLayout.setVisibility(View.GONE);
                    this.activity.listView.finishRefresh(false);
                } else {
                    // The paging cursor comes from the activity's lastId and lastTimeStamp; r
                    // carries the current time in milliseconds.
                    newParams.put("lt", 4);
                    newParams.put("id", this.activity.lastId);
                    newParams.put("endtime", this.activity.lastTimeStamp);
                    newParams.put("t", 37);
                    newParams.put("r", System.currentTimeMillis());
                    MainServices.addTask(new IndexedMap(86, newParams));
                    // The row's text and progress bar are updated only if the tapped row contains
                    // them.
                    TextView textView = (TextView) view.findViewById(R.id.more_item);
                    if (textView != null) {
                        textView.setText(R.string.loading);
                    }

                    // The row's progress bar is kept on the activity and shown when present.
                    this.activity.progressBar = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
                    if (this.activity.progressBar != null) {
                        this.activity.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            Talk talk = (Talk) parent.getItemAtPosition(position);

            // The local lookup uses the row's source id, not the row's own id.
            Talk localTalk = WeiXunHelper.findTalkById(talk.getSourceId());
            if (localTalk != null) {
                Intent intent = new Intent(this.activity, ContentActivity.class);
                // An existing ContentActivity is brought forward instead of stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("talk", localTalk);
                // intentFrom 1 is passed along with the found talk to ContentActivity.
                intent.putExtra("intentFrom", 1);
                this.activity.startActivity(intent);
            } else {
                // The progress dialog is shown only when the enable_wizpi string resource is not
                // exactly true.
                if (!this.activity.getString(R.string.enable_wizpi).equals("true")) {
                    // The dialog is created on first use and reused later; a reused one is made
                    // cancelable and shown again.
                    if (this.activity.progressDialog == null) {
                        String title = "查看原" + this.activity.getResources().getString(R.string.N_Str0001);
                        this.activity.progressDialog = ProgressDialog.show(this.activity, title, "加载中请稍后....", false, true);
                        this.activity.progressDialog.setCancelable(true);
                    } else {
                        this.activity.progressDialog.setIndeterminate(false);
                        this.activity.progressDialog.setCancelable(true);
                        this.activity.progressDialog.show();
                    }
                }

                // Queued for the tapped row's talk whether or not the dialog was shown.
                ContentUtils.sendBlogAction(talk, 128);
            }
        }
    }
}
