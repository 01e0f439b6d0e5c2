/*
 * Handles the female choice in the sex dialog: it closes the dialog, writes "女" into personMap
 * under "sex", and redraws the info.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class FemaleSexClickListener2 implements View.OnClickListener {
    final PersonalInfoAdapter adapter;

    private final Dialog sexDialog;

    /**
     * Creates a new instance of the FemaleSexClickListener2 class.
     */
    FemaleSexClickListener2(final PersonalInfoAdapter adapter, final Dialog sexDialog) {
        this.adapter = adapter;
        this.sexDialog = sexDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed first, so it is gone whether or not the refresh works.
        sexDialog.dismiss();
        adapter.activity.personMap.put("sex", "女");
        // Redraws the list so the chosen value appears at once.
        adapter.refreshPersonInfo();
    }
}
