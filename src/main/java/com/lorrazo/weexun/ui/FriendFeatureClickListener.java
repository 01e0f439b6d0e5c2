/*
 * Decides what the friend entry opens from two string resources read at click time. If either one
 * equals "true", openFriendFeature runs; otherwise refreshCurrentPage runs.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class FriendFeatureClickListener implements View.OnClickListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the FriendFeatureClickListener class.
     */
    FriendFeatureClickListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The match is exact and case-sensitive, so a value such as "TRUE" counts as off.
        if ((activity.getString(R.string.enable_friend).equals("true")) || (activity.getString(R.string.enable_pdchina).equals("true"))) {
            activity.openFriendFeature();
        } else {
            activity.refreshCurrentPage();
        }
    }
}
