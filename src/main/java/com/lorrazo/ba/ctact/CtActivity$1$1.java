package com.lorrazo.ba.ctact;

import android.content.DialogInterface;

/**
 * OK button of the load-error dialog: closes the dialog, then finishes the screen if nothing was
 * shown yet, else returns to the previous data.
 */
class CtActivity$1$1 implements DialogInterface.OnClickListener {
	private final CtActivity$1 outer;

	CtActivity$1$1(CtActivity$1 outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!outer.activity.isUiInited)
			outer.activity.finishAct();
		else outer.activity.ctActivityHelper.checkReturn();
	}
}
