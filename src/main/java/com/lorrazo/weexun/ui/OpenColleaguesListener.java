/*
 * Opens ColleaguesActivity for a result under request code 7, in publish mode. It passes type and
 * jieshouType both set to 2, together with the activity's current pkgs string.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class OpenColleaguesListener implements android.view.View.OnClickListener
{

	OpenColleaguesListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(View view1)
    {
        Intent intent = new Intent(activity, ColleaguesActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("jieshouType", 2);
        intent.putExtra("pkgs", activity.pkgs);
        intent.putExtra("isPublish", true);
        activity.startActivityForResult(intent, 7);
    }

    final WriteNewActivity activity;
}
