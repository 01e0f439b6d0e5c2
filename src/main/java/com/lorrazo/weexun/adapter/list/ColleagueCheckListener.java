/*
 * Writes one row's check-box state into its Operators entry and redraws the adapter.
 */
package com.lorrazo.weexun.adapter.list;

import android.widget.CompoundButton;

import com.lorrazo.weexun.datatype.Operators;

final class ColleagueCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ColleagueAdapter adapter;
    private final Operators operator;

    ColleagueCheckListener(ColleagueAdapter ca, Operators op) {
    	adapter = ca;
        operator = op;
    }

    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // in single-select mode every other selection is cleared first
        if (adapter.singleSelect)
        {
        	for (int i=0;i<adapter.operators.size();i++)
        		((Operators)adapter.operators.get(i)).setSelect(false);
        }
        // In single-select mode, unchecking leaves no entry selected; the redraw refreshes every
        // row's box from the flags.
        operator.setSelect(isChecked);
        adapter.notifyDataSetChanged();
    }
}
