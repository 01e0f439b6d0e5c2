/*
 * Opens ContactDetailActivity when a contact in OaContactActivity is tapped, passing the
 * operator's info id and the activity's customerId as extras. It is started for a result with
 * request code 1, so the result comes back to OaContactActivity under that code.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;

import com.lorrazo.weexun.adapter.list.OnOperatorClickListener;
import com.lorrazo.weexun.datatype.Operators;

final class OaContactItemClickListener implements OnOperatorClickListener {
    final OaContactActivity activity;

    OaContactItemClickListener(OaContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOperatorClick(Operators operator) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        intent.putExtra("com.lorrazo.weexun.ui.oa.OaContactActivity.infoId", operator.getInfoId());
        intent.putExtra("com.lorrazo.weexun.ui.oa.OaContactActivity.customerId", activity.customerId);
        activity.startActivityForResult(intent, 1);
    }
}
