/*
 * Finds and holds the title bar, side, title and footer views of the activity it is attached to.
 * It also offers a static helper that sizes a ListView to fit all its rows. attach calls the
 * superclass attach before onInit, so the view fields are only filled after attach. A title bar,
 * when found, closes the activity on click.
 */
package com.lorrazo.common.helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.ba.util.helpers.ActivityHelper;
import com.lorrazo.common.ViewIds;

public final class TitleBarHelper extends ActivityHelper {
	public RelativeLayout titleBar;
	public ImageView leftImage;
	public TextView leftText;
	public RelativeLayout rightContainer;
	public ImageView icon; 
	public ImageView rightImage;
	public TextView rightText;
	public TextView titleText;
	public RelativeLayout footer;
	
	// Sets the ListView height to the summed height of all its items and dividers
	public static void setListViewHeight(ListView listView){
		 ListAdapter la=listView.getAdapter();
		if(la!=null)
		{
			int total=0;
			int n=la.getCount();
		
			for(int i=0;i<n;i++)
			{
				View view=la.getView(i, null, listView);
				// Zero specs are unspecified measure specs, so each row reports its natural
				// height.
				view.measure(0, 0);
				total+=view.getMeasuredHeight();
			}
			ViewGroup.LayoutParams lp=listView.getLayoutParams();
			// Dividers sit only between rows, so n rows add n-1 divider heights. For example,
			// three rows of 40 with a divider of 1 give 122.
			lp.height=total+listView.getDividerHeight()*(la.getCount()-1);
			listView.setLayoutParams(lp);
		}
	}
	
	@Override
	public final void onInit() 
	{
		titleBar = (RelativeLayout)this.activity.findViewById(ViewIds.titleBar);
		if(null != titleBar)
		{
			titleBar.setOnClickListener(new CloseClickListener(this));
		}
		leftImage = (ImageView)this.activity.findViewById(AppUrlManager.getAndroidResourceIdOfURL("res://id/left_img"));
		leftText = (TextView)this.activity.findViewById(AppUrlManager.getAndroidResourceIdOfURL("res://id/left_text"));
		rightContainer = (RelativeLayout)this.activity.findViewById(ViewIds.rightContainer);
		rightImage = (ImageView)this.activity.findViewById(ViewIds.rightImage);
		rightText = (TextView)this.activity.findViewById(AppUrlManager.getAndroidResourceIdOfURL("res://id/right_text"));
		titleText = (TextView)this.activity.findViewById(ViewIds.titleText);
		footer = (RelativeLayout)this.activity.findViewById(ViewIds.footer);
		icon = (ImageView) this.activity.findViewById(ViewIds.icon);
	}
	
	@Override
	public final void attach(Activity activity)
	{
		super.attach(activity);
		this.onInit();
	}

}
