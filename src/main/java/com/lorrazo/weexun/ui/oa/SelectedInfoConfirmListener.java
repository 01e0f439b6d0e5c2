/*
 * Returns the first checked item of one option list to the caller and closes
 * AddCustomerInfoActivity. The list field holds one list of TextCheckItem per info type. The
 * caller's infotype extra, defaulting to 0, picks which list to search.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

/**
 * 确定按钮监听器
 */
final class SelectedInfoConfirmListener implements OnClickListener{		
	
	private final List list;


	@Override
	public final void onClick(View arg0) {

		Intent intent = new Intent();
		// An infotype outside the outer list's range throws IndexOutOfBoundsException.
		List currentList = (List) this.list.get(activity.getIntent().getIntExtra("infotype", 0));
		int position = 0;
		// The search stops at the first checked item. For example, items A unchecked and B checked
		// put name B, the infotype and position 1 in the result. If nothing is checked, the intent
		// carries no extras, but result code 8 is still set.
		for (int j = 0; j < currentList.size(); j++) {
			TextCheckItem item = (TextCheckItem) currentList.get(j);
			if (item.checked) {
				position = j;
				intent.putExtra("name",  item.text);
				intent.putExtra("infotype", activity.getIntent().getIntExtra("infotype", 0));
				intent.putExtra("position", position);
				break;
			}
		}
		
		activity.setResult(8, intent);
		activity.finish();
		
	}
	
	SelectedInfoConfirmListener(final AddCustomerInfoActivity activity, final List list){
		this.activity = activity;
		this.list = list;
	}
	
	final AddCustomerInfoActivity activity;

}
