package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are checked in the order current, new, confirmation, and the first empty one shows its
 * toast. Whitespace-only counts as empty, but the untrimmed text is what gets sent.
 */
final class ChangePasswordListener implements
		android.view.View.OnClickListener {
	ChangePasswordListener(AlterPasswordActivity activity){
		this.activity = activity;
	}
	final AlterPasswordActivity activity;
	@Override
	public final void onClick(View v) {
		String p1 = activity.presentPasswordEt.getText().toString();
        String p2 = activity.newPasswordEt.getText().toString();
        String p3 = activity.againPasswordEt.getText().toString();
        if (p1 != null && p1.trim().length() != 0) {
            if (p2 != null && p2.trim().length() != 0) {
                if (p3 != null && p3.trim().length() != 0) {
                    if (p2.equals(p3)) {
                        Map params = new HashMap();
                        params.put("actionType", 2);
                        params.put("curPwd", p1);
                        params.put("id", activity.userObject);
                        params.put("password", p2);
                        // The change is queued on MainServices and not awaited here. The outcome
                        // is handled outside this listener.
                        IndexedMap indexedmap = new IndexedMap(82, params);
                        MainServices.addTask(indexedmap);
                    } else {
                        UserApp.showToast("重复密码不正确");
                    }
                } else {
                    UserApp.showToast("确定新密码不能为空");

                }
            } else {
                UserApp.showToast("新密码不能为空");

            }
        } else {
            UserApp.showToast("当前密码不能为空");
        }
	}
}
