/*
 * A dialog pinned to the bottom of the window that lists two phone numbers and a cancel option.
 * The constructor sets the layout, shows phones[0] and phones[1], and registers the dialog as
 * click listener for all three views. onClick opens the dialer for a tapped number and dismisses;
 * cancel only dismisses.
 */
package com.lorrazo.ewb.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.R;

public final class PhoneDialog extends Dialog implements
		View.OnClickListener {

	private Context context;
	private String[] phones;
	private TextView phone1View;
	private TextView phone2View;
	private TextView cancelView;
	
	public PhoneDialog(Context context, String[] phones) {
		super(context, R.style.dialog_no_am);

		setContentView(R.layout.dialog_phone_layout);	

		this.context = context;
		this.phones = phones;
		
		phone1View = (TextView) this.findViewById(R.id.tv_phone1_dialog_phone);
		phone2View = (TextView) this.findViewById(R.id.tv_phone2_dialog_phone);
		cancelView = (TextView) this.findViewById(R.id.tv_cancle_dialog_phone);
		// phones needs at least two entries, or this line throws.
		phone1View.setText(this.phones[0]);
		phone2View.setText(this.phones[1]);
		
		getWindow().setGravity(Gravity.BOTTOM);

		phone1View.setOnClickListener(this);
		phone2View.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (phone1View.getId() == id || phone2View.getId() == id) {
			// Uses the number shown in the tapped view; ACTION_DIAL only fills the dialer, so the
			// user still places the call.
			Uri uri = Uri.parse("tel:" + ((TextView)v).getText().toString());  
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
			context.startActivity(intent);
			PhoneDialog.this.dismiss();
		}
		
		if (cancelView.getId() == id) {
			PhoneDialog.this.dismiss();
		}
	}
}
