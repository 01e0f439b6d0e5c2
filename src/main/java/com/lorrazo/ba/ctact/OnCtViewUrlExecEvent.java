/*
 * Callback that can take over an expanded view command before default navigation runs.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.view.View;

public abstract interface OnCtViewUrlExecEvent {
	public abstract boolean doExecUrl(Activity activity, View view, String url);
}
