/*
 * Handles keys on the logout dialog: back cancels the pending request by its URL and closes the
 * dialog, while other keys fall through.
 */
package com.lorrazo.ba.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;

final class LogoutKeyListener implements DialogInterface.OnKeyListener
{
	private Logout owner;
	LogoutKeyListener(Logout logout)
	{ owner = logout; }

	@Override
	public final boolean onKey(
		DialogInterface dialog,
		int keyCode,
		KeyEvent event )
	{
		boolean handled = false ;
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			NetworkChecker.cancelRequest(owner.logoutUrl) ;
			// The back key sends both a down and an up event; this check keeps the second pass
			// from dismissing again.
			if (owner.progressDialog != null && owner.progressDialog.isShowing())
				UserApp.dismissDialog(owner.progressDialog);
			handled = true ;
		}
		return handled ;
	}
}
