/*
 * Opens UnitCustomerActivity so the user can choose a company. It sends the current companyId and
 * receives the result in the activity under request code 12.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.ui.oa.UnitCustomerActivity;

final class CompanySelectListener implements View.OnClickListener {
    final WriteNewActivity activity;

    CompanySelectListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, UnitCustomerActivity.class);
        intent.putExtra("type", 1);
        // orgAdapterType and type are passed as fixed values on every launch.
        intent.putExtra("orgAdapterType", 4);
        intent.putExtra("companyId", this.activity.companyId);
        this.activity.startActivityForResult(intent, 12);
    }
}
