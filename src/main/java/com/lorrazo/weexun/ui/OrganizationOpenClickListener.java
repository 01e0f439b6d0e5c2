/*
 * Click handler that hands its OrganizationActivity to ContentUtils.openMoreActivity, which
 * decides what opens.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

final class OrganizationOpenClickListener implements android.view.View.OnClickListener {
    OrganizationOpenClickListener(OrganizationActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        ContentUtils.openMoreActivity(activity);
    }
    private final OrganizationActivity activity;
}
