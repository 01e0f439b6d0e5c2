/*
 * Handles taps on KnowledgeBaseActivity's list according to its mode. The row with id -1 requests
 * more data over the network. In mode 14, rows are Rules entries, and my_collect loads talks. In
 * mode 2, rows are Talk items opened in ContentActivity.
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
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

// KnowledgeBase 列表项点击监听器
final class KnowledgeBaseItemClickListener implements AdapterView.OnItemClickListener {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseItemClickListener(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -1) {
            // 请求网络刷新
            Map params = new HashMap();
            // Only mode 2 fills the map, using lastId and lastTimeStamp with p and lt set to 2. In
            // other modes an empty map is still queued when online.
            if (knowledgeBaseActivity.mode == 2) {
                params.put("p", 2);
                params.put("id", knowledgeBaseActivity.lastId);
                params.put("time", knowledgeBaseActivity.lastTimeStamp);
                params.put("t", 5);
                params.put("lt", 2);
                params.put("r", System.currentTimeMillis());
                params.put("clearFilter", 1);
            }
            // When offline, a toast is shown and the list's refresh ends with false.
            if (!NetworkChecker.isNetworkAvailable(knowledgeBaseActivity)) {
                UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
                knowledgeBaseActivity.listView.finishRefresh(false);
            } else {
                MainServices.addTask(new IndexedMap(7, params));
                TextView loadMore = (TextView) knowledgeBaseActivity.findViewById(R.id.more_item);
                if (loadMore != null) {
                    loadMore.setText(R.string.loading);
                }
                // The progress bar is found inside the tapped row and kept on the activity. The
                // more_item text is found in the whole activity.
                knowledgeBaseActivity.progressBar = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
                if (knowledgeBaseActivity.progressBar != null) {
                    knowledgeBaseActivity.progressBar.setVisibility(View.VISIBLE);
                }
            }

            return;
        }
        try {
            if (knowledgeBaseActivity.mode == 14) {
                Rules rl = (Rules) parent.getItemAtPosition(position);
                // getType is not null-checked here, so a Rules item with a null type throws a
                // NullPointerException. The catch below handles only ClassCastException, so it
                // does not catch this.
                if (rl != null && rl.getType().equals("my_collect")) {
                    knowledgeBaseActivity.loadTalks(true);
                }
                // Buttons are updated after every mode 14 tap, whatever the item's type.
                knowledgeBaseActivity.updateButtons();
            } else if (knowledgeBaseActivity.mode == 2) {
                final Object obj = parent.getItemAtPosition(position);
                Talk t = (Talk) obj;
                if (t != null) {
                    final Intent intent = new Intent(knowledgeBaseActivity, ContentActivity.class);
                    intent.putExtra("talk", t);
                    // intentFrom is always 0 on this screen.
                    intent.putExtra("intentFrom", 0);
                    knowledgeBaseActivity.startActivity(intent);
                }
            }
        } catch (ClassCastException e) {
            MyApp.logInfo("ClassCastException" + e.getMessage());
        }
    }
}
