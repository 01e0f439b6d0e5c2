/*
 * Starts WriteNewActivity to share the current person. If personMap has no id, it shows a toast
 * and does not start; otherwise it fills the share extras from the person's name and id.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class ShareIntentClickListener implements View.OnClickListener {
    final PersonalInfoAdapter adapter;

    /**
     * Creates a new instance of the ShareIntentClickListener class.
     */
    ShareIntentClickListener(final PersonalInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The intent is created before the id check and is simply dropped on the toast path.
        Intent intent = new Intent(adapter.activity, WriteNewActivity.class);
        intent.putExtra("write_param", 11);
        if (adapter.activity.personMap.get("id") == null) {
            UserApp.showShortToast(adapter.activity, "获取个人信息出错，请稍后再试");
        } else {
            intent.putExtra("title", "分享");
            // personMap must hold a name whenever it holds an id, since toString is called on it.
            intent.putExtra("ruleName", "自选(" + adapter.activity.personMap.get("name").toString() + ")");
            // The rule is the id followed by ":0"; an id of 42 gives "42:0".
            intent.putExtra("publishRules", adapter.activity.personMap.get("id") + ":0");
            intent.putExtra("sendtype", "faqi");
            intent.putExtra("attendanceType", 0);
            adapter.activity.startActivity(intent);
        }
    }
}
