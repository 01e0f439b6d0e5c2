/*
 * Dialog button handler for OrgTreeAdapter dialogs that simply dismisses the dialog it is attached
 * to.
 */
package com.lorrazo.ewb.tree;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final OrgTreeAdapter outer;

	DismissListener(OrgTreeAdapter outer) {
		this.outer = outer;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
