/*
 * Handles a tap on a link control. It either asks to cancel the links already set or opens
 * AddRelevanceInfoActivity to choose them, with the result coming back under request code 9.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.oa.AddRelevanceInfoActivity;

final class LinkClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    LinkClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        // The cancel prompt appears only when the tap is on a view other than layout_link and
        // linkPkgs holds at least one entry.
        if (view.getId() != R.id.layout_link && this.activity.linkPkgs != null && this.activity.linkPkgs.length() != 0) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("您是否要取消关联?").setPositiveButton("是", new LinkCancelListener(this)).setNegativeButton("否", null).show();
            // The return stops the picker from also opening after the prompt.
            return;
        }
        Intent intent = new Intent(this.activity, AddRelevanceInfoActivity.class);
        // The current packages are passed so the picker starts with what is already chosen, and
        // they may be null.
        intent.putExtra("pkgs", this.activity.linkPkgs);
        this.activity.startActivityForResult(intent, 9);
    }
}
