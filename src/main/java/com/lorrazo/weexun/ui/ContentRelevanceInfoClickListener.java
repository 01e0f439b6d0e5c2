/*
 * Opens RelevanceInfoActivity with the current talk's id under the extra key "bolgId". The
 * receiving activity has to read that key with exactly this spelling.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ContentRelevanceInfoClickListener
        implements android.view.View.OnClickListener
{

    ContentRelevanceInfoClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.lorrazo.weexun.ui.oa.RelevanceInfoActivity.class);
        intent.putExtra("bolgId", activity.talk.getId());
        System.out.println((new StringBuilder("iD")).append(activity.talk.getId()).toString());
        activity.startActivity(intent);
    }

    final ContentActivity activity;
}
