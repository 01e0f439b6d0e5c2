/*
 * Checks the change-password form when its button is clicked. If all three fields are filled and
 * the new password matches its confirmation, it puts a request on the shared task queue through
 * MainServices.addTask. It reads the three text fields straight from the activity's
 * package-visible EditText fields, so those views must exist before the first click. Each failed
 * check shows one short toast and stops, and nothing is queued.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class ChangePasswordListener implements
		android.view.View.OnClickListener {
	ChangePasswordListener(AlterPasswordActivity activity){
		this.activity = activity;
	}
	final AlterPasswordActivity activity;
	@Override
	public final void onClick(View v) {
		String currentPassword = activity.presentPasswordEt.getText().toString();
        String newPassword = activity.newPasswordEt.getText().toString();
        String confirmPassword = activity.againPasswordEt.getText().toString();
        // Checks run in the order current, new, confirm, so only the first empty field is
        // reported; a value of only spaces counts as empty.
        if (currentPassword != null && currentPassword.trim().length() != 0) {
            if (newPassword != null && newPassword.trim().length() != 0) {
                if (confirmPassword != null && confirmPassword.trim().length() != 0) {
                    // The match is exact and untrimmed, so a trailing space in only one field
                    // fails it.
                    if (newPassword.equals(confirmPassword)) {
                        Map params = new HashMap();
                        params.put("actionType", 2);
                        params.put("curPwd", currentPassword);
                        params.put("id", activity.userObject);
                        params.put("password", newPassword);
                        // The parameters, with actionType fixed at 2, are wrapped with the fixed
                        // code 82 in an IndexedMap and handed to MainServices.
                        IndexedMap indexedmap = new IndexedMap(82, params);
                        MainServices.addTask(indexedmap);
                    } else {
                        UserApp.showAppShortToast("重复密码不正确");
                    }
                } else {
                    UserApp.showAppShortToast("确定新密码不能为空");

                }
            } else {
                UserApp.showAppShortToast("新密码不能为空");

            }
        } else {
            UserApp.showAppShortToast("当前密码不能为空");
        }
	}
}
