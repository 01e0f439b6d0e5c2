/*
 * Forwards a tap to the adapter's action listener as onSignatureClick. This happens only when the
 * adapter's account key, converted to an int, equals the logged-in app user's id.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;

final class OwnerActionListener implements View.OnClickListener {

	private final TalkAdapter3 owner;

	OwnerActionListener(TalkAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		if (DataConverter.toInt(owner.accountKey) != MyApp.getApp().getUserId()) {
			return;
		}
		
		if(owner.actionListener == null)
			return;
		
		owner.actionListener.onSignatureClick();
	}
}
