package com.lorrazo.weexun.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrazo.weexun.R;

public final class StartPaperPageFragment extends Fragment
{
	StartAppPaper paper;
	
	Context context;

	int index;

	int count;

	/**
	 * The fragment manager rebuilds a page (after a turn or a restore) through this constructor;
	 * onCreate takes the rest from the arguments and the activity.
	 */
	public StartPaperPageFragment()
	{
	}

	/**
	 * The page index and count are passed through the arguments Bundle, not the fields; onCreate
	 * reads them back from there.
	 */
	public StartPaperPageFragment(StartAppPaper paper, Context context, int count, int index)
	{
	    super();
	    this.paper = paper;
		this.context = context;
		this.count = count;
		Bundle bundle = new Bundle();
		bundle.putInt("num", index);
		bundle.putInt("count", count);
		setArguments(bundle);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without arguments, the fragment falls back to page 0.
		index = getArguments() != null ? getArguments().getInt("num") : 0;
		count = getArguments() != null ? getArguments().getInt("count") : count;
		paper = (StartAppPaper) getActivity();
		context = paper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_pager_img_item, null, false);
		View bg = rootView.findViewById(R.id.image);
		Button button = (Button) rootView.findViewById(R.id.frist_start_btn);
		// index must be within backgroundResIds, or this lookup throws.
		bg.setBackgroundResource(paper.backgroundResIds[index]);

		// Only the last page (index count - 1) shows the start button.
		if (index == count - 1)
		{
			button.setVisibility(View.VISIBLE);
		}
		else
		{
			button.setVisibility(View.GONE);
		}
		// The listener is attached on every page, but the button can only be tapped on the last
		// page, where it is visible.
		button.setOnClickListener(new StartPaperLoginClickListener(this));
		return rootView;

	}

}
