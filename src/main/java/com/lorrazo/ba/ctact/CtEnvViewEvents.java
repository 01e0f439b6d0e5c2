/*
 * Holds the listeners and last-click debounce state that one createCtTagUIEx call shares.
 */
package com.lorrazo.ba.ctact;

import android.view.View;
import android.widget.TextView;

public class CtEnvViewEvents {
	View.OnClickListener clickListener;
	TextView.OnEditorActionListener editorActionListener;

	View.OnFocusChangeListener focusChangeListener;
	int lastClickViewId=0;
	long lastClickTime=0;
}
