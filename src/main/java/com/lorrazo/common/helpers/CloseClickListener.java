/*
 * Closes the helper's activity when the view it is attached to, the title bar, is clicked.
 */
package com.lorrazo.common.helpers;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	private TitleBarHelper helper;
	
	CloseClickListener(TitleBarHelper helper)
	{
		this.helper = helper;
		
	}
	
	@Override
	public final void onClick(final View view) 
	{
		this.helper.activity.finish();
	}
	
}
