/*
 * Handles taps in RelateQcentActivity's list. A row id of -1 marks the load-more footer, which
 * shows a no-more toast when lastTalkId is negative. When offline it shows a network error, hides
 * the progress layout and ends the refresh state; otherwise it requests more related items and
 * switches the footer to a loading label and spinner. Any other row opens ContentActivity for the
 * tapped Talk.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;

final class RelateQcentItemClickListener implements AdapterView.OnItemClickListener {
    final RelateQcentActivity activity;

    RelateQcentItemClickListener(RelateQcentActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -1L) {
            if (activity.lastTalkId < 0) {
                UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
            } else if (!NetworkChecker.isNetworkAvailable(activity)) {
                UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                activity.progressLayout.setVisibility(View.GONE);
                activity.listView.finishRefresh(false);
            } else {
                activity.requestMoreRelated();
                TextView moreText = (TextView) view.findViewById(R.id.more_item);
                if (moreText != null) {
                    moreText.setText(R.string.loading);
                }

                // The footer may lack these views, hence the null checks; the progress bar found
                // here replaces the activity's earlier reference.
                activity.progressBar = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Talk talk = (Talk) parent.getItemAtPosition(position);
            // A null item is ignored; otherwise the Talk and an intentFrom of 0 go to
            // ContentActivity as extras.
            if (talk != null) {
                Intent intent = new Intent(activity, ContentActivity.class);
                intent.putExtra("talk", talk);
                intent.putExtra("intentFrom", 0);
                activity.startActivity(intent);
            }
        }

    }
}
