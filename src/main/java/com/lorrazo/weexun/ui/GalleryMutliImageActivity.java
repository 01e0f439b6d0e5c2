/*
 * Shows the images named in the intent's "filename" string array in a swipeable gallery, opening
 * at the "position" extra, which defaults to 0. The adapter built in onCreate holds the bitmaps
 * until onDestroy asks it to recycle them.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lorrazo.common.image.gallery.NettedGallery;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ImageGalleryAdapter;

public class GalleryMutliImageActivity extends Activity {
	private NettedGallery gallery;
	private ImageGalleryAdapter imageAdapter;
	private String[] fileNames;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_mutliimage);

		position = getIntent().getIntExtra("position", 0);
		fileNames = getIntent().getStringArrayExtra("filename");
		gallery = (NettedGallery) findViewById(R.id.gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		imageAdapter = new ImageGalleryAdapter(this, fileNames);
		gallery.setAdapter(imageAdapter);
		gallery.setSelection(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmaps are recycled after super.onDestroy, once the gallery no longer draws them.
		imageAdapter.recycleBitmaps();
	}
}
