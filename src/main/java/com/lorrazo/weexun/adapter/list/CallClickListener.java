/*
 * Dials an operator from the phone area of a list row. With two numbers it shows a PhoneDialog
 * offering both; with one it opens the dialer on that number.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorrazo.ewb.component.PhoneDialog;
import com.lorrazo.weexun.datatype.Operators;

final class CallClickListener implements View.OnClickListener {

	private final Operators operators;
	final OperatorAdapter adapter;

	CallClickListener(OperatorAdapter adapter, Operators operators) {
		this.adapter = adapter;
		this.operators = operators;
	}

	@Override
	public void onClick(View v) {
		String phone1;
		String phone2;
		phone1 = operators.getMobilePhone();
		phone2 = operators.getMobilePhone2();
		// Both numbers must be non-null. If both are empty, the last branch still runs and opens
		// the dialer with an empty tel: number.
		if (!phone1.equals("") && !phone2.equals("")) {
			PhoneDialog dialog = new PhoneDialog(adapter.context, new String[] { phone1, phone2 });
			dialog.show();
		} else if (!phone1.equals("")) {

			Uri uri = Uri.parse("tel:" + phone1);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			adapter.context.startActivity(intent);
		} else {

			Uri uri = Uri.parse("tel:" + phone2);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			adapter.context.startActivity(intent);
		}
	}

}
