/*
 * Shows a swipeable full-screen pager of images named by the "filename" extra. It opens at the
 * "position" extra and shows optional captions. The "widthFirst" extra, which defaults to true,
 * turns on zoom in the adapter, and the adapter's bitmaps are recycled when the activity is
 * destroyed.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.lorrazo.weexun.adapter.ImageViewPager;

public class PhotoViewPagerActivity extends Activity {
    private ViewPager pager;
    private String[] captions;
	private int position = 0;
	private boolean widthFirst;
	PhotoPagerAdapter imageAdapter;
	String[] filenames;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        pager = new ImageViewPager(this);
        setContentView(pager);
        
        Intent i = getIntent();
        position = i.getIntExtra("position", 0);
        filenames = i.getStringArrayExtra("filename");
        captions = i.getStringArrayExtra("captions");
        // A missing captions extra becomes an empty array, so the adapter always gets a non-null
        // array.
        if(captions==null){
        	captions = new String[0];
        }
       
        widthFirst = i.getBooleanExtra("widthFirst", true);
        String type = i.getStringExtra("type");
        imageAdapter = new PhotoPagerAdapter(this, filenames,type,captions);
        imageAdapter.setZoomEnabled(widthFirst);
        pager.setAdapter(imageAdapter);
        // Called after setAdapter so that the starting index refers to a page that exists.
        pager.setCurrentItem(position);
        pager.setOnPageChangeListener(new PhotoPageChangeListener(this,type));
    }

    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees every bitmap the adapter holds once the screen is gone.
		imageAdapter.recycleAllBitmaps();
	}


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back finishes the screen; every other key gets the default handling.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
            }else{
            	return super.onKeyDown(keyCode, event);
            }
		return true;
    }
}
