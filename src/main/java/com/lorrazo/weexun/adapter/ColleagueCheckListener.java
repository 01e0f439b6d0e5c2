/*
 * Handles clicks on multi-select colleague checkboxes. It copies the box's checked state into the
 * Operators held in the box's tag, then refreshes the adapter's rows, its SelectionListener2 and
 * its summary text, in that order.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.lorrazo.weexun.datatype.Operators;

final class ColleagueCheckListener implements android.view.View.OnClickListener {

	final ColleaguesAdapter adapter;

	ColleagueCheckListener(ColleaguesAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View v){
		// The tag is set to the row's operator on every bind in ColleaguesAdapter.getView, so a
		// recycled checkbox acts on the row now shown.
		Operators operator = (Operators) v.getTag();
        operator.setSelect( ((CheckBox) v).isChecked());
        adapter.notifyDataSetChanged();
        adapter.notifyListener(adapter);
        adapter.refreshSummary();
	}
}
