/*
 * Activity variant that uses CvDataLoader: it creates one as its loader, keeps a typed reference
 * to it, applies its field visibility rules after the base text tagging, and launches
 * "CvActivity_View" with "dataId:title".
 */
package com.lorrazo.ba.ctact;

import android.os.Bundle;
import android.view.View;

import com.lorrazo.ba.util.helpers.ActivityHelper;

import java.util.Map;

public class CvActivity extends CtActivity {
	public CvDataLoader cvDataLoader;
	@Override
	public void checkViewTextTags(View theView, Map m) {
		super.checkViewTextTags(theView, m);
		// cvDataLoader is set only by setCtDataLoader, and only when the loader is a CvDataLoader.
		cvDataLoader.checkPurviews(theView, m);
	}
	@Override
	public CtDataLoader createDataLoader() {
		return new CvDataLoader();
	}
	
	@Override
	protected void doCtActViewEvent() {
		ActivityHelper.launchAction(this, "CvActivity_View", Integer.toString(ctDataLoader.dataId)+":"+ctDataLoader.getCurTitle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
	public void setCtDataLoader(CtDataLoader loader) {
		super.setCtDataLoader(loader);
		if (loader instanceof CvDataLoader)
			cvDataLoader = (CvDataLoader)loader;
	}

}
