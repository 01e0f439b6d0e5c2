/*
 * Click handler that finishes the colleagues screen whatever view was clicked, and sets no result
 * of its own.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener
{

	CloseClickListener2(ColleaguesActivity colleaguesactivity) {
		activity = colleaguesactivity;
	}

	public final void onClick(View view)
    {
        activity.finish();
    }

    final ColleaguesActivity activity;
}
