/*
 * Flips the select_cb check box inside a tapped row of the people list, so a tap anywhere on the
 * row toggles that person's selection.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lorrazo.weexun.R;

final class PeopleItemClickListener2 implements
		AdapterView.OnItemClickListener {
	final VoaGetSelectPeopleActivity activity;
	PeopleItemClickListener2(VoaGetSelectPeopleActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each row layout must contain select_cb; a row without it returns null here and the next
        // call throws.
        CheckBox cb = (CheckBox) view.findViewById(R.id.select_cb);
        if (!cb.isChecked()) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
	}
}
