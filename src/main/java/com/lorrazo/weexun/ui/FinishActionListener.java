/*
 * Submits the form by passing the same view to a newly made WriteNewSubmitListener, so it behaves
 * exactly like that listener.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class FinishActionListener implements View.OnClickListener {
    final WriteNewActivity activity;

    FinishActionListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        new WriteNewSubmitListener(this.activity).onClick(view);
    }
}
