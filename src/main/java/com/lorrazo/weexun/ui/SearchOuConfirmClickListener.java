/*
 * Returns the picked org to the caller. orgName, which holds a row's id text, goes into the extras
 * under id. The activity's own starting intent is reused as the result data with RESULT_OK, and
 * then the screen finishes.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.View;

final class SearchOuConfirmClickListener implements
        android.view.View.OnClickListener {
    final SearchOuActivity activity;
    SearchOuConfirmClickListener(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
		bundle.putString("id", activity.orgName);
		activity.setResult(activity.RESULT_OK, activity.getIntent().putExtras(
				bundle));
		activity.finish();
    }
}
