/*
 * Opens WriteNewActivity to add a customer, passing write_param 16 and the title 新增客户. It is
 * started without a result request, so nothing comes back to this screen.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.ui.WriteNewActivity;

final class UnitCustomerAddClickListener implements View.OnClickListener {
	final UnitCustomerActivity activity;

	UnitCustomerAddClickListener(UnitCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, WriteNewActivity.class);
		intent.putExtra("write_param", 16);
		intent.putExtra("title", "新增客户");
		this.activity.startActivity(intent);
	}
}
