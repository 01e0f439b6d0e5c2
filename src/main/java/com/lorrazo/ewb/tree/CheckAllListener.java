/*
 * Checkbox handler for OrgTreeAdapter rows that applies the new checked state to the tagged node
 * through setChildrenChecked, sets or clears focusNode, redraws and notifies the listener.
 */
package com.lorrazo.ewb.tree;

import android.view.View;
import android.widget.CheckBox;

final class CheckAllListener implements View.OnClickListener {
	final OrgTreeAdapter outer;

	CheckAllListener(OrgTreeAdapter orgadapter) {
		outer = orgadapter;
	}

	public final void onClick(View v) {
		// The cast throws unless the view's tag holds a Node.
		Node checkingNode = (Node) v.getTag();
		boolean checked = ((CheckBox) v).isChecked();
		outer.setChildrenChecked(checkingNode, checked);
		if (((CheckBox) v).isChecked()) {
			outer.focusNode = checkingNode;
		}else{
			outer.focusNode = null;
		}
		outer.notifyDataSetChanged();

		//回调listener
		outer.notifyListener(outer);
	}
}
