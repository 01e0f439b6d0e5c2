/*
 * Keeps the row of page dots in step with the pager. On each page change, the dot with the same
 * index gets the selected background and every other dot gets the plain one.
 */
package com.lorrazo.weexun.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.lorrazo.weexun.R;

final class StartPaperPageChangeListener implements OnPageChangeListener
{
	final StartAppPaper paper;
	
	StartPaperPageChangeListener(StartAppPaper paper)
	{
	    this.paper = paper;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Dots are matched to pages by index, so with four dots and position 2 only the third dot
		// is marked.
		for (int i = 0; i < paper.dotViews.size(); i++)
		{
			if (i == position)
			{
				((View) paper.dotViews.get(i)).setBackgroundResource(R.drawable.bg_dian_select);
			}
			else
			{
				((View) paper.dotViews.get(i)).setBackgroundResource(R.drawable.bg_dian);
			}
		}
	}
}
