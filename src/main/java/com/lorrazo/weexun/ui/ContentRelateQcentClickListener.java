/*
 * Opens RelateQcentActivity for the talk's job object, passing mbType 9, the job object's id as
 * mbId and its remark as mbName.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ContentRelateQcentClickListener
        implements android.view.View.OnClickListener
{

    ContentRelateQcentClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.lorrazo.weexun.ui.oa.RelateQcentActivity.class);
        intent.putExtra("mbType", 9);
        // getJobObject() has to return an object for this talk, because both its id and its remark
        // are read.
        intent.putExtra("mbId", activity.talk.getJobObject().getId());
        intent.putExtra("mbName", activity.talk.getJobObject().getRemark());
        activity.startActivity(intent);
    }

    final ContentActivity activity;
}
