/*
 * Runs when the user confirms cancelling attachments. It hides the attachment area that
 * AttachmentClickListener passed in and empties the activity's three attachment collections.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrazo.weexun.adapter.AttachmentAdapter;

final class AttachmentCancelListener implements DialogInterface.OnClickListener {
    final AttachmentClickListener listener;
    /**
     * This is the layout_4 view that the click listener already looked up, so it is hidden without
     * a second lookup.
     */
    private final View bottomLayout;

    AttachmentCancelListener(AttachmentClickListener attachmentClickListener, View view) {
        this.listener = attachmentClickListener;
        this.bottomLayout = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.bottomLayout.setVisibility(View.GONE);
        // Each collection is checked for null on its own, so a missing list does not stop the
        // others from being cleared.
        if (this.listener.activity.attachList != null) {
            // A fresh adapter over the emptied list refreshes the view, and wrap content shrinks it
            // back.
            this.listener.activity.attachList.clear();
            this.listener.activity.attachListView.setAdapter(new AttachmentAdapter(this.listener.activity.attachList, this.listener.activity));
            // Applying the params again makes the list measure itself anew at its now empty size.
            this.listener.activity.attachListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The files and names are cleared along with attachList so that all three collections stay
        // empty together.
        if (this.listener.activity.attachFiles != null) {
            this.listener.activity.attachFiles.clear();
        }
        if (this.listener.activity.attachNames != null) {
            this.listener.activity.attachNames.clear();
        }
    }
}
