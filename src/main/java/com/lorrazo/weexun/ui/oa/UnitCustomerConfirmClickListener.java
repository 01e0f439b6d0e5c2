/*
 * Returns the selected company to the caller as result code 12, with the extras compangName and
 * companyId. When label is null or empty, the screen stays open and shows the 请选择公司 toast.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.ui.WriteNewActivity;

final class UnitCustomerConfirmClickListener implements View.OnClickListener {
	final UnitCustomerActivity activity;

	UnitCustomerConfirmClickListener(UnitCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.label != null && this.activity.label.length() > 0) {
			Intent intent = new Intent(this.activity, WriteNewActivity.class);
			intent.putExtra("compangName", this.activity.label);
			intent.putExtra("companyId", this.activity.companyId);
			this.activity.setResult(12, intent);
			this.activity.finish();
		} else {
			UserApp.showShortToast(this.activity, "请选择公司");
		}
	}
}
