/*
 * Read-only TextView for the history line. It shows no context menu entries and answers two item
 * ids with toasts only.
 */
package com.lorrazo.ba.util.helpers;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;

public class HistTextView extends TextView {
	public HistTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HistTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean getDefaultEditable() {
		return false;
	}

	/**
	 * No default movement method is given, because QueryHistoryHelper sets LinkMovementMethod
	 * itself after filling the text.
	 */
	protected MovementMethod getDefaultMovementMethod() {
		return null;
	}

	protected void onCreateContextMenu(ContextMenu contextMenu) {
		super.onCreateContextMenu(contextMenu);
		contextMenu.clear();
		contextMenu.clearHeader();
	}

	/**
	 * Ids 0 and 1 show a toast and report the item as handled. Any other id returns false.
	 */
	public boolean onTextContextMenuItem(int i) {
		switch (i) {
		case 0:
			UserApp.showAppShortToast("你要删除该条历史记录");
			return true;
		case 1:
			UserApp.showAppShortToast("你要删除全部历史记录");
			return true;
		}
		return false;
	}
}
