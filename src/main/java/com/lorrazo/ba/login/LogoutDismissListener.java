/*
 * Clears Logout.progressDialog once the dialog closes, so later isShowing checks skip it.
 */
package com.lorrazo.ba.login;

import android.content.DialogInterface;

final class LogoutDismissListener implements DialogInterface.OnDismissListener
{
	private Logout owner;
	LogoutDismissListener(Logout logout)
	{ owner = logout; }

	@Override
	public final void onDismiss(final DialogInterface dialog)
	{ owner.progressDialog = null; }
}
