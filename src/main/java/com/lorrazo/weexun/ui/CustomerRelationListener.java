/*
 * Opens the add-customer-info screen for "客户关系" with type 2, filled with the text of begin_date_tv
 * rather than the text of the view that was tapped.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class CustomerRelationListener implements View.OnClickListener {
    final WriteNewActivity activity;

    CustomerRelationListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openAddCustomerInfo(((TextView) this.activity.findViewById(R.id.begin_date_tv)).getText().toString(), 2, "客户关系");
    }
}
