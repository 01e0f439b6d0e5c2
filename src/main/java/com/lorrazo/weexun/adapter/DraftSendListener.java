/*
 * Send action for one draft row, run after a connectivity check. A draft with a non-empty rule id
 * is marked as sending and queued as a background task keyed by its GUID. A draft without a rule
 * id is deleted and reopened in WriteNewActivity so a receiving scope can be chosen. In both cases
 * the row leaves the adapter's list at once.
 */
package com.lorrazo.weexun.adapter;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.HashMap;
import java.util.Map;

final class DraftSendListener implements View.OnClickListener {
    private final Talk talk;
    final DraftAdapter outer;

    public final void onClick(View v) {
        // With no network, a toast is shown and the draft is left untouched.
        if (!NetworkChecker.isNetworkConnected(outer.context)) {
            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
            return;
        }
        // Sending continues only when the enable_background_post string resource is exactly
        // "true". Any other value makes the click do nothing past this point.
        if (!outer.context.getString(R.string.enable_background_post).equals("true")
                || !NetworkChecker.isNetworkConnected(outer.context))
            ;
        else {
            Map tempMap = new HashMap<String, Object>();
            if (talk != null) {
                if (talk.getRuleId() != null && !talk.getRuleId().equals("")) {
                    // Flag 1 is written both to the in-memory talk and to draft storage before the
                    // task is queued, so both copies agree.
                    talk.setSentFlag(1);
                    TalkDraftManager.updateSentFlag(talk, 1);
                    tempMap.put("GUID", talk.getGUID());
                    MainServices.addTask(new IndexedMap(74, tempMap));
                    outer.talks.remove(talk);
                    outer.notifyDataSetChanged();
                    MyApp.showAppShortToast("发布中....");
                } else {
                    MyApp.showAppShortToast("请选择接收范围");
                    // The draft leaves the list and storage before the editor opens. The Talk
                    // itself is passed as the sentTalk extra, and its post type is sent as both
                    // write_param and from.
                    outer.talks.remove(talk);
                    outer.notifyDataSetChanged();
                    TalkDraftManager.deleteDraft(talk);

                    Intent intent = new Intent(outer.context, WriteNewActivity.class);
                    intent.putExtra("come_from_which", 0);
                    intent.putExtra("write_param", talk.getPostType());
                    intent.putExtra("from", talk.getPostType());
                    intent.putExtra("sentTalk", talk);
                    outer.context.startActivity(intent);

                }
            }
        }
    }

    DraftSendListener(DraftAdapter outer, Talk talk) {
        this.outer = outer;
        this.talk = talk;
    }
}
