/*
 * Empties SwitchServiceActivity's service-number field. If SearchTextWatcher is attached to that
 * field, the change hides the clear button.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 清空服务号
final class ClearServiceClickListener implements View.OnClickListener {
    final SwitchServiceActivity activity;

    ClearServiceClickListener(final SwitchServiceActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        activity.serviceEdit.setText("");
    }
}
