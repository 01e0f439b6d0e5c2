/*
 * Opens VoaSelectPeopleActivity with multiple selection allowed. It tags the request with code 4,
 * both in the extra and in startActivityForResult, so the consult activity can tell the returning
 * result apart by that code.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ConsultSelectPeopleListener implements
		View.OnClickListener {
	final VoaConsultActivity activity;
	ConsultSelectPeopleListener(VoaConsultActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, VoaSelectPeopleActivity.class);
        intent.putExtra("voa_select_people_requestcode", 4);
        intent.putExtra("voa_select_people_single", false);
        activity.startActivityForResult(intent,4);
	}
}
