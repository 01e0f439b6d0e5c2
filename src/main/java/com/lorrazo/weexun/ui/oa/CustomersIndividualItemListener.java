/*
 * Opens CustomerIndividualDetailActivity for a tapped operator. Only the operator's blog id is
 * passed, as the int extra blogId inside a Bundle.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;

import com.lorrazo.weexun.adapter.list.OnOperatorClickListener;
import com.lorrazo.weexun.datatype.Operators;

final class CustomersIndividualItemListener implements OnOperatorClickListener {
	final CustomersIndividualActivity activity;

	CustomersIndividualItemListener(
			CustomersIndividualActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOperatorClick(Operators operator) {
		Intent intent = new Intent(this.activity,
				CustomerIndividualDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("blogId", operator.getBlogId());
		intent.putExtras(extras);
		this.activity.startActivity(intent);
	}
}
