/*
 * Shows the about screen, whose back button closes it through AboutCloseListener, and hides the
 * logo and three title views unless the enable_friend string resource is exactly "true".
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrazo.weexun.R;

public class AboutActivity extends Activity {

	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);
		backButton = (Button) findViewById(R.id.btn_fanhui);
		backButton.setOnClickListener(new AboutCloseListener(this));
		// The comparison is case-sensitive, so "TRUE" also hides them.
		if (!getString(R.string.enable_friend).equals("true")) {
			findViewById(R.id.logo).setVisibility(View.GONE);
			findViewById(R.id.title1).setVisibility(View.GONE);
			findViewById(R.id.title2).setVisibility(View.GONE);
			findViewById(R.id.title3).setVisibility(View.GONE);
		}
	}
}
