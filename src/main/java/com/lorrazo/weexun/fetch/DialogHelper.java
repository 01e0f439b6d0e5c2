/*
 * Builds and shows a dialog whose window is sized to the display, with DialogShowListener hiding
 * the soft keyboard when it shows.
 */
package com.lorrazo.weexun.fetch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lorrazo.weexun.R;

public final class DialogHelper {
	/**
	 * 显示全屏Dialog
	 */
	public static Dialog showFullScreenDialog(Context context, View view, DialogCallback listener)
	{
		Dialog dialog = new Dialog(context, R.style.dialogTransparent);
		dialog.getWindow().setContentView(view);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = display.getWidth();
		params.height = display.getHeight();
		dialog.getWindow().setAttributes(params);
		dialog.setOnShowListener(new DialogShowListener(context, listener));
		dialog.show();
		
		return dialog;
	}
}
