/*
 * Closes AlterPasswordActivity without saving anything and without setting a result.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {
    final AlterPasswordActivity activity;

    FinishClickListener3(AlterPasswordActivity alterPasswordActivity) {
        this.activity = alterPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
