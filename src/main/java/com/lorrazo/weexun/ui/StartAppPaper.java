/*
 * Runs a paged start screen of four background pages, each with an indicator dot. The page count
 * comes from the background array's length and is passed to StartPaperAdapter. The page-change
 * listener is given this activity, along with its dot views.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrazo.weexun.R;

import java.util.ArrayList;
import java.util.List;

public class StartAppPaper extends FragmentActivity {
	StartPaperAdapter pagerAdapter;
	ViewPager pager;
	final int[] backgroundResIds = { R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04, R.drawable.bg_05 };
	int pageCount;
	List dotViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pager);
		pageCount = backgroundResIds.length;
		dotViews = new ArrayList();
		// Dots are added in page order, so index i in dotViews matches page i; adding a background
		// without adding a dot breaks that match.
		dotViews.add(findViewById(R.id.imageV_dian1));
		dotViews.add(findViewById(R.id.imageV_dian2));
		dotViews.add(findViewById(R.id.imageV_dian3));
		dotViews.add(findViewById(R.id.imageV_dian4));
		((View) dotViews.get(0)).setBackgroundResource(R.drawable.bg_dian_select);
		pagerAdapter = new StartPaperAdapter(this, getSupportFragmentManager(), pageCount);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new StartPaperPageChangeListener(this));
	}
}
