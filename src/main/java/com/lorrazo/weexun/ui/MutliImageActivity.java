/*
 * Full-screen pager over the image file names given in the "filename" extra, opened at the
 * "position" extra (default 0). The same adapter instance serves as the pager adapter and is also
 * passed to setImageAdapter.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ImageViewPager;
import com.lorrazo.weexun.adapter.MultiImagePagerAdapter;

/**
 * Multi-image browser.
 */
public class MutliImageActivity extends FragmentActivity {

	private int position=0;
    private String[] fileNames;
	
	private ImageViewPager viewPager;
	private MultiImagePagerAdapter pagerAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_mutil_pager);
		position=getIntent().getIntExtra("position",0);
		fileNames=getIntent().getStringArrayExtra("filename");
		
		viewPager = (ImageViewPager) findViewById(R.id.pager);

		pagerAdapter = new MultiImagePagerAdapter(getSupportFragmentManager(),this,fileNames );
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the pager needs its pages before one can be selected.
        viewPager.setCurrentItem(position); 
        viewPager.setImageAdapter(pagerAdapter);
        
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Back closes the viewer; other keys reach the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
