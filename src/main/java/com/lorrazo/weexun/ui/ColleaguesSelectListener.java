/*
 * Opens ColleaguesActivity so the user can pick representatives. It sends the current
 * representativeIds as itemId and receives the choice under request code 10.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ColleaguesSelectListener implements View.OnClickListener {
    final WriteNewActivity activity;

    ColleaguesSelectListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ColleaguesActivity.class);
        intent.putExtra("jieshouType", 4);
        intent.putExtra("type", 1);
        intent.putExtra("isPublish", true);
        intent.putExtra("itemId", this.activity.representativeIds);
        // Prints the ids being sent to standard output.
        System.out.println("customerIds:" + this.activity.representativeIds);
        this.activity.startActivityForResult(intent, 10);
    }
}
