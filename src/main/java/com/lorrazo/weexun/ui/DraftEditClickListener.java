/*
 * Toggles the draft screen between normal and edit mode and switches the edit button's label to
 * match.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class DraftEditClickListener implements View.OnClickListener
{
	final ShowDraftActivity activity;
	
	DraftEditClickListener(ShowDraftActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// editable is true while edit mode is off; each click flips the mode, the label and the
		// flag together, so they stay in step.
		if (activity.editable)
		{
			activity.editButton.setText("完成");
			activity.setEditMode(true);
			activity.editable = false;
		}
		else
		{
			activity.editButton.setText("编辑");
			activity.setEditMode(false);
			activity.editable = true;
		}
	}
}
