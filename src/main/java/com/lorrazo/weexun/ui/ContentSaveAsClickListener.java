/*
 * Opens WriteNewActivity in write mode 4. The title is a fixed prefix followed by contentTitle,
 * the talk's id goes as pid, and the Talk that came in this ContentActivity's own "talk" extra is
 * passed on.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.datatype.Talk;

final class ContentSaveAsClickListener
        implements android.view.View.OnClickListener
{

    ContentSaveAsClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.lorrazo.weexun.ui.WriteNewActivity.class);
        intent.putExtra("title", (new StringBuilder("\u53e6\u5b58")).append(activity.contentTitle).toString());
        intent.putExtra("write_param", 4);
        intent.putExtra("pid", activity.talk.getId());
        intent.putExtra("talk", (Talk)activity.getIntent().getSerializableExtra("talk"));
        activity.startActivity(intent);
    }

    final ContentActivity activity;
}
