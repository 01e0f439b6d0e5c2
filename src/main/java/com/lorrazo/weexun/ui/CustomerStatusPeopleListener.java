/*
 * Works like the customer-status listener but reads its text from people_tv instead of the tapped
 * view, so it can be attached to a view of any kind.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class CustomerStatusPeopleListener implements View.OnClickListener {
    final WriteNewActivity activity;

    CustomerStatusPeopleListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openAddCustomerInfo(((TextView) this.activity.findViewById(R.id.people_tv)).getText().toString(), 1, "客户状态");
    }
}
