/*
 * Shows the guide images from the static guideImages array in a gallery. The select listener
 * records the current page, and the click listener closes the activity when the last page is
 * clicked. The adapter is rebuilt on each resume, and only when images exist.
 */
package com.lorrazo.common.welcome;

import android.app.Activity;
import android.os.Bundle;

import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

public class OperGuideActivity extends Activity {

	protected int selectedPosition = 0;
	
	/**
	 * Static and shared with WelcomeActivity. If it is null or empty, the gallery gets no adapter
	 * and stays empty.
	 */
	public static int[] guideImages = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.operGuide);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (guideImages != null && guideImages.length != 0) {
			WelcomeGallery gallery = (WelcomeGallery) findViewById(ViewIds.welcomeGallery);
			GuideGalleryAdapter adapter = new GuideGalleryAdapter(this,
					guideImages);
			gallery
					.setOnItemSelectedListener(new OperGuideSelectListener (this));
			gallery
					.setOnItemClickListener(new OperGuideClickListener (this));
			gallery.setAdapter(adapter);
		}
	}
	
}
