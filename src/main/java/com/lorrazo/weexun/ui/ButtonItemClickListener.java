/*
 * Opens the clicked button's page in the web view screen, then closes the button list and reports
 * result code 1 to whoever started it.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.weexun.common.WeiXunHelper;

final class ButtonItemClickListener implements AdapterView.OnItemClickListener
{
	final ShowButtonsActivity activity;
	
	ButtonItemClickListener(ShowButtonsActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		CtButton ctButton = (CtButton) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(activity,
				ShowWebViewActivity.class);
		intent.putExtra("title", ctButton.getName());
		// The button's url is appended to the shared base URL, so the page loaded is the base URL
		// followed by the button's own url.
		intent.putExtra("url", WeiXunHelper.getBaseUrl()
				+ ctButton.getUrl());
		intent.putExtra("enable_down", true);
		activity.startActivity(intent);
		// the result has to be set before finish() to reach the caller
		activity.setResult(1);
		activity.finish();
	}
}
