/*
 * Handles clicks on single-select colleague checkboxes. It clears every operator's selection and
 * then applies the clicked box's state, so at most one operator stays selected. It stores an empty
 * "colleaguesMsg" value through UserApp before notifying the adapter, the listener and the
 * summary.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.Operators;

final class ColleagueSingleSelectListener implements android.view.View.OnClickListener {

	final ColleaguesAdapter adapter;

	ColleagueSingleSelectListener(ColleaguesAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View v){
		// Clearing comes first, so unchecking the only selected box leaves nothing selected.
		for(int i=0;i<adapter.operators.size();i++){
			((Operators)adapter.operators.get(i)).setSelect(false);
		}
		Operators operator = (Operators) v.getTag();
        UserApp.getApp().putCityInfo("colleaguesMsg", "");
        operator.setSelect(((CheckBox) v).isChecked());
        adapter.notifyDataSetChanged();
        adapter.notifyListener(adapter);
        adapter.refreshSummary();
	}
}
