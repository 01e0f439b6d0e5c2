/*
 * On a focus change, clicks the view named by the onexit_target_view tag when isInEditMode is
 * false, or by onenter_target_view when it is true, after its ${..} values are filled in from the
 * view's data row. A missing or empty tag, or a name that finds no view, does nothing.
 */
package com.lorrazo.ba.ctact;

import android.view.View;

import java.util.Map;

class FocusTargetListener implements View.OnFocusChangeListener {
	private CtActivityHelper helper;
	FocusTargetListener(CtActivityHelper activityHelper) {
		helper = activityHelper;
	}

	@Override
	public void onFocusChange(View view, boolean isInEditMode) {
		String viewTag = null,viewName;
        if (!isInEditMode)
            viewTag = CtActEnvHelper.getTagItemValue(view, "onexit_target_view");
        else
            viewTag = CtActEnvHelper.getTagItemValue(view, "onenter_target_view");
        if (viewTag!=null && viewTag.length()>0){
            Map tagItem = CtActEnvHelper.getDataMapOfView(view);
            viewName = CtActEnvHelper.checkSpecValue(helper.theAct,viewTag , helper.theAct.ctDataLoader,tagItem);
            View tv = CtActEnvHelper.findActSubviewOfCtName(helper.theAct, view, viewName);
            if (tv!=null)
                helper.doViewClicked(tv);
        }
	}
}
