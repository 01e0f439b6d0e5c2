/*
 * Button on the last start-up page: it opens LoginActivity and finishes the start-up activity, so
 * back does not return to the intro pages.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class StartPaperLoginClickListener implements View.OnClickListener
{
	
	final StartPaperPageFragment fragment;
	
	StartPaperLoginClickListener(StartPaperPageFragment fragment)
	{
	    this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(fragment.paper, LoginActivity.class);
		fragment.paper.startActivity(intent);
		fragment.paper.finish();
	}

}
