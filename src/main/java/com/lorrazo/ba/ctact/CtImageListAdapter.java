/*
 * Adapter that draws each CtImageListItem of the list as a freshly built RelativeLayout: the
 * item's drawable on the left and its text, black at size 18, to the right of it. getView ignores
 * convertView and creates new views on every call, each row using backgroundResId as its
 * background.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;

import java.util.List;

public class CtImageListAdapter extends ArrayAdapter
    {
    	 private List items;
         private Activity activity;
         /**
          * Default row background, replaced only when the constructor gets a positive resource id;
          * 0 or a negative value keeps it.
          */
         private int backgroundResId = R.drawable.btn_search;
       
        public CtImageListAdapter(Activity activity, List items,int backGroundResId) {
            
            // The layout resource 0 is not used, since getView is overridden and builds every row
            // itself.
            super(activity, 0, items);
        	this.activity = activity;
            this.items = items;
            if (backGroundResId>0)
            	this.backgroundResId = backGroundResId;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every element must be a CtImageListItem, or this cast throws ClassCastException.
            CtImageListItem  item = (CtImageListItem) items.get(position);
            
            RelativeLayout  listItemBack = new RelativeLayout(activity);
            listItemBack.setBackgroundResource(backgroundResId);
            ImageView img = new ImageView(activity);
            RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.addRule(RelativeLayout.CENTER_VERTICAL) ;
            params1.leftMargin = CtActivityHelper.dip2px(activity,10);
            params1.topMargin = CtActivityHelper.dip2px(activity,30);
            params1.bottomMargin = CtActivityHelper.dip2px(activity,30);
            img.setLayoutParams(params1);
            img.setBackgroundResource(item.imgid);
            // The image's id is set to its drawable id so that the RIGHT_OF rule below can anchor
            // the text to it.
            img.setId(item.imgid);
     	   	listItemBack.addView(img,params1);
            
     	   	TextView text = new TextView(activity);
     	   	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
             		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
     	   	params2.addRule(RelativeLayout.RIGHT_OF,img.getId());
     	   	params2.addRule(RelativeLayout.CENTER_VERTICAL) ;
             params2.leftMargin = CtActivityHelper.dip2px(activity,10);
     	   	text.setLayoutParams(params2);
     	   	text.setTextColor(Color.parseColor("#000000"));
     	   	text.setTextSize(18);
     	   	text.setText(item.text);
     	   	listItemBack.addView(text,params2);
            return listItemBack;
        }
    }
