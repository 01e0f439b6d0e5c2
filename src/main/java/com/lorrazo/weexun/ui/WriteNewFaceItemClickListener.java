/*
 * Inserts the tapped emoji into the content box at the cursor as an image span.
 */
package com.lorrazo.weexun.ui;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class WriteNewFaceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final WriteNewActivity activity;

    WriteNewFaceItemClickListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Html.ImageGetter imageGetter = new ResourceImageGetter2(this);
		TextView face_img_idTextView = (TextView) view.findViewById(R.id.face_img_id);
		// The emoji id is read from the face_img_id TextView inside the tapped grid cell, not
		// derived from position.
		String faceid= face_img_idTextView.getText().toString();
		// Html.fromHtml turns the img tag into an image span and asks ResourceImageGetter2 for the
		// drawable for that src, so the inserted span carries the emoji id as its source.
		activity.contentEdit.getText().insert(activity.contentEdit.getSelectionStart(),Html.fromHtml("<img src='" + faceid + "'/>", imageGetter, null));
		System.out.println("editWeiXun 刚刚插入表情的content:"+activity.contentEdit.getText());
	}
}
