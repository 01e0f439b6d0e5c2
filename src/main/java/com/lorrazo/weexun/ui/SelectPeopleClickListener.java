/*
 * When clicked, opens the tree people picker with request code 5, both as the extra and as the
 * result code. The activity's hasZhihui flag decides whether only one person may be picked.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class SelectPeopleClickListener implements
		View.OnClickListener {
	final VoaCommitActivity activity;
	SelectPeopleClickListener(VoaCommitActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, VoaSelectPeopleActivity.class);
        intent.putExtra("voa_select_people_requestcode", 5);
        intent.putExtra("voa_select_people_single", activity.hasZhihui);
        activity.startActivityForResult(intent,5);
	}
}
