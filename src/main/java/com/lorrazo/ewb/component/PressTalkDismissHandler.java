/*
 * On message 1, which DismissTimerTask sends, closes the button's fail popup if it exists; any
 * exception from the dismissal is only printed.
 */
package com.lorrazo.ewb.component;

import android.os.Handler;
import android.os.Message;

final class PressTalkDismissHandler extends Handler {
	
	final PressTalkButton button;
	
	PressTalkDismissHandler(final PressTalkButton button) {
		super();
		this.button = button;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1 && button.failPopup != null) {
			try {
				button.failPopup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
