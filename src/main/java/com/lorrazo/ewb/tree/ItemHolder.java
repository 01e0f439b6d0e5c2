package com.lorrazo.ewb.tree;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one OrgTreeAdapter row. toggleView is the view the row's action listeners show and
 * hide: the action bar itemLayout.
 */
final class ItemHolder {
	final OrgTreeAdapter outer;
	CheckBox chbSelect;
	ImageView ivIcon;
	TextView tvText;
	ImageView ivExEc;
	LinearLayout itemClickLayout;
	ImageButton itemClickButton;
	LinearLayout itemSelectLayout;
	ImageButton itemSelectButton;
	LinearLayout itemLayout;
	ImageButton item1Button, item2Button, item3Button, item4Button, item5Button, item6Button,
			item7Button, item8Button, item9Button, item10Button, item11aButton, item11bButton, item12Button;
	LinearLayout customLayout;
	LinearLayout taskLayout;
	LinearLayout taskStartLayout;
	LinearLayout taskNoStartLayout;
	LinearLayout item11aLayout;
	LinearLayout item11bLayout;
	View toggleView;

	ItemHolder(OrgTreeAdapter outer) {
		this.outer = outer;
	}
}
