/*
 * Saves by passing the same view to a newly made WriteNewSubmitListener, so it behaves exactly
 * like that listener.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class SaveActionListener implements View.OnClickListener {
    final WriteNewActivity activity;

    SaveActionListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        new WriteNewSubmitListener(this.activity).onClick(view);
    }
}
