/*
 * Activity variant that uses CvtDataLoader: it creates one as its loader, keeps a typed reference
 * whenever one is set, and launches "CvtActivity_View" with "dataId:title" for its view event.
 */
package com.lorrazo.ba.ctact;

import android.os.Bundle;

import com.lorrazo.ba.util.helpers.ActivityHelper;

public class CvtActivity extends CtActivity {
	public CvtDataLoader cvtDataLoader;

	@Override
	public CtDataLoader createDataLoader() {
		return new CvtDataLoader();
	}

	@Override
	protected void doCtActViewEvent() {
		ActivityHelper.launchAction(this, "CvtActivity_View", Integer.toString(ctDataLoader.dataId)+":"+ctDataLoader.getCurTitle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
	public void setCtDataLoader(CtDataLoader loader) {
		super.setCtDataLoader(loader);
		if (loader instanceof CvtDataLoader)
			cvtDataLoader = (CvtDataLoader)loader;
	}

}
