/*
 * Gives role names to view ids from R, so the common screens look views up by role instead of by
 * resource name. Several roles share one id, and inside any one layout they resolve to the same
 * view.
 */
package com.lorrazo.common;

import android.view.View;

import com.lorrazo.weexun.R;

/**
 * View ids used by the common screens, held as R values. footer and icon have no view in R, so
 * they are View.NO_ID and findViewById returns null for them (TitleBarHelper allows that).
 */
public final class ViewIds {
	public static final int cityList = R.id.list_view;
	public static final int cityLetter = R.id.letter;
	public static final int cityContainer = R.id.relative;
	public static final int cityName = R.id.city_name;
	public static final int letterList = R.id.MyLetterListView01;
	public static final int searchInput = R.id.search;
	/**
	 * relocateButton, rightLayout and rightContainer are all R.id.right_layout, so in one layout
	 * they find the same view.
	 */
	public static final int relocateButton = R.id.right_layout;
	/**
	 * backButton and leftLayout are both R.id.left_layout.
	 */
	public static final int backButton = R.id.left_layout;
	public static final int titleText = R.id.middle_title;
	public static final int expandableList = R.id.expandableListView;
	public static final int childText = R.id.item_title;
	public static final int historyLayout = R.id.historyLayout;
	public static final int historyList = R.id.history;
	public static final int historyMemo = R.id.textView_HistoryItemMemo;
	public static final int historyName = R.id.textView_HistoryItemName;
	public static final int webView = R.id.web_view;
	public static final int progressBar = R.id.progressbar;
	/**
	 * titleLayout (headerLayout) and titleBar (layout_title_bar) are different ids, so a layout
	 * holds at most one of them unless it has both views.
	 */
	public static final int titleLayout = R.id.headerLayout;
	public static final int leftLayout = R.id.left_layout;
	public static final int rightLayout = R.id.right_layout;
	public static final int videoView = R.id.videoView;
	public static final int welcomeGallery = R.id.welcome;
	public static final int welcomeLayout = R.id.linearLayout1;
	/**
	 * The numbering is offset by one: welcomeImage1 is imgLoadingP0 and welcomeImage8 is
	 * imgLoadingP7.
	 */
	public static final int welcomeImage1 = R.id.imgLoadingP0;
	public static final int welcomeImage2 = R.id.imgLoadingP1;
	public static final int welcomeImage3 = R.id.imgLoadingP2;
	public static final int welcomeImage4 = R.id.imgLoadingP3;
	public static final int welcomeImage5 = R.id.imgLoadingP4;
	public static final int welcomeImage6 = R.id.imgLoadingP5;
	public static final int welcomeImage7 = R.id.imgLoadingP6;
	public static final int welcomeImage8 = R.id.imgLoadingP7;
	public static final int titleBar = R.id.layout_title_bar;
	public static final int rightContainer = R.id.right_layout;
	public static final int rightImage = R.id.right_img;
	public static final int footer = View.NO_ID;
	public static final int icon = View.NO_ID;
}
