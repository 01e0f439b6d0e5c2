/*
 * When its dialog shows, sets the owning Activity's window to keep the soft keyboard hidden; a
 * context that is not an Activity is skipped.
 */
package com.lorrazo.weexun.fetch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

final class DialogShowListener implements DialogInterface.OnShowListener
{
	private final Context context;
	private final DialogCallback callback;
	
	DialogShowListener(Context context, DialogCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface)
	{
		if(context instanceof Activity) ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}	
}
