/*
 * When clicked, opens the people picker for the next workflow step once a step type has been
 * chosen; otherwise it shows a toast asking for one.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;

final class NextStepClickListener implements
		View.OnClickListener {
	final VoaCommitActivity activity;
	NextStepClickListener(VoaCommitActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
        // Request code 2 is sent both as an extra and as the result code. needPeopleCheck becomes
        // the single-selection flag, and stepId and commitTypeId are passed as stepId and
        // cursignType.
        if (activity.commitTypeId != null && !activity.commitTypeId.equals("")) {
            Intent intent = new Intent(activity, VoaGetSelectPeopleActivity.class);
            intent.putExtra("voa_select_people_requestcode", 2);
            intent.putExtra("voa_select_people_single", activity.needPeopleCheck);
            intent.putExtra("stepId", activity.stepId);
            intent.putExtra("cursignType", activity.commitTypeId);
            activity.startActivityForResult(intent, 2);
        } else {
            MyApp.showAppShortToast("请选择下一环节");
        }
	}
}
