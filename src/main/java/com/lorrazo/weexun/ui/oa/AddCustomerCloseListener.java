/*
 * Click handler that closes the AddCustomerInfoActivity it was given by calling finish; this
 * handler sets no result before closing.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class AddCustomerCloseListener implements OnClickListener {

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

	final AddCustomerInfoActivity activity;

	AddCustomerCloseListener(final AddCustomerInfoActivity addcustomerinfoactivity) {
		activity = addcustomerinfoactivity;
	}
}
