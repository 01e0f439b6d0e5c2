/*
 * Pager adapter for the start-up pages: it reports a fixed page count and builds a
 * StartPaperPageFragment for each index, passing the activity as both paper and context.
 */
package com.lorrazo.weexun.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class StartPaperAdapter extends FragmentPagerAdapter
{

	final StartAppPaper paper;
	
	int count;

    private StartPaperAdapter(StartAppPaper paper, FragmentManager fm)
	{
		super(fm);
		this.paper = paper;
	}

	public StartPaperAdapter(StartAppPaper paper, FragmentManager fm, int count)
	{
		this(paper, fm);
		this.count = count;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Fragment getItem(int index)
	{
		// FragmentPagerAdapter calls this only when it holds no fragment for the index.
		return new StartPaperPageFragment(paper, paper, count, index);
	}
}
