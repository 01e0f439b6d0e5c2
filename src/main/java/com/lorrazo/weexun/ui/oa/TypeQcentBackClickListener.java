/*
 * The back click first closes spinnerWindow when it is showing; it finishes the activity only when
 * no window is open.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

//返回，关闭
final class TypeQcentBackClickListener implements View.OnClickListener {
    final TypeQcentActivity activity;
    TypeQcentBackClickListener(TypeQcentActivity a){activity=a;}
	@Override
	public void onClick(View v) {
		if (activity.spinnerWindow != null && activity.spinnerWindow.isShowing()) {
			
			activity.spinnerWindow.dismiss();
		} else {
			activity.finish();
		}
	}
}
