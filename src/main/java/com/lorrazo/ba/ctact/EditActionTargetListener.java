/*
 * On an editor action such as the keyboard's done key, reads the view's edit_target_view tag,
 * fills in its ${..} values from the view's data row, and clicks the view of that name. It returns
 * false so the event is not marked as consumed.
 */
package com.lorrazo.ba.ctact;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

class EditActionTargetListener implements TextView.OnEditorActionListener{
	private CtActivityHelper helper;
	EditActionTargetListener(CtActivityHelper activityHelper) {
		helper = activityHelper;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent keyEvent) {
		String viewName = CtActEnvHelper.getTagItemValue(textView, "edit_target_view");
		if (viewName!=null && viewName.length()>0) {
		    Map tagItem = CtActEnvHelper.getDataMapOfView(textView);
		    viewName = CtActEnvHelper.checkSpecValue(helper.theAct,viewName , helper.theAct.ctDataLoader,tagItem);
		    View tv = CtActEnvHelper.findActSubviewOfCtName(helper.theAct, textView, viewName);
		    if (tv!=null)
		        helper.doViewClicked(tv);
		}
		return false;
	}
}
