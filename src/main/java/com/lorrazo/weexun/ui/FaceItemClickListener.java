/*
 * Inserts a tapped face icon into the comment editor at the cursor. The text held in face_img_id
 * becomes the src of an img tag. Html.fromHtml renders that tag, with ResourceImageGetter
 * supplying the drawable for that source.
 */
package com.lorrazo.weexun.ui;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class FaceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	FaceItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ResourceImageGetter imagegetter = new ResourceImageGetter(this);
        String s = ((TextView)view.findViewById(R.id.face_img_id)).getText().toString();
        activity.contentEdit.getText().insert(activity.contentEdit.getSelectionStart(), Html.fromHtml((new StringBuilder("<img src='")).append(s).append("'/>").toString(), imagegetter, null));
    }

    final CommentActivity activity;
}
