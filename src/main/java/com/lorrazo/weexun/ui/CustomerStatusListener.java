/*
 * Opens the add-customer-info screen for "客户状态" with the tapped view's own text. It casts that
 * view, so it must be attached to a TextView or the cast throws.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

final class CustomerStatusListener implements View.OnClickListener {
    final WriteNewActivity activity;

    CustomerStatusListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openAddCustomerInfo(((TextView) view).getText().toString(), 1, "客户状态");
    }
}
