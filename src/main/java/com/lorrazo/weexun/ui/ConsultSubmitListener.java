/*
 * Submits the consult form. It first checks the network and, when the activity's enabled flag is
 * set, checks that a handler has been chosen. It then shows a progress dialog and passes the text,
 * ruleId and mode to the activity's static pushConsultTask.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

final class ConsultSubmitListener implements
		View.OnClickListener {
	final VoaConsultActivity activity;
	ConsultSubmitListener(VoaConsultActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View button) {
		if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
            return;
        }
        // A ruleId is required only while enabled is true; otherwise the submit goes ahead even
        // with a null or empty ruleId.
        if (activity.enabled) {
            if (activity.ruleId == null || activity.ruleId.equals("")) {
                UserApp.showAppShortToast("请选择办理人");
                return;
            }
        }

        // The dialog is created on the first submit and reused on later clicks.
        if (activity.progressDialog == null) {
        	activity.progressDialog = new ProgressDialog(activity);
        }

        activity.progressDialog.setMessage("正在提交...");
        activity.progressDialog.show();
        activity.progressView.setVisibility(View.VISIBLE);
        VoaConsultActivity.pushConsultTask(activity, activity.blogEdit.getText().toString(), activity.ruleId, activity.mode);
	}
}
