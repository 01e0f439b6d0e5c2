/*
 * Item click handler for the personal center list; its body is empty, so tapping a row does
 * nothing through this listener.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

final class PersonalCenterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    PersonalCenterItemClickListener(PersonalCenterActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
    private final PersonalCenterActivity activity;
}
