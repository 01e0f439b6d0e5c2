/*
 * Toggles the attachment area layout_4. If it is showing, the user is asked to cancel the
 * attachments. If it is hidden, it is shown only when the enable_attach string resource is "true".
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lorrazo.weexun.R;

final class AttachmentClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    AttachmentClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        View findViewById = this.activity.findViewById(R.id.layout_4);
        // isShown is true only when the view and all its ancestors are visible, so a hidden parent
        // also leads to the show branch.
        if (findViewById.isShown()) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("您是否要取消附件?").setPositiveButton("是", new AttachmentCancelListener(this, findViewById)).setNegativeButton("否", null).show();
        } else if (this.activity.getString(R.string.enable_attach).equals("true")) {
            this.activity.findViewById(R.id.layout_4).setVisibility(View.VISIBLE);
        }
    }
}
