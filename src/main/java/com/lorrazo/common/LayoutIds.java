/*
 * Gives role names to the layout resource ids of the common screens (city switch, web view, video,
 * welcome, guide, history item and the grouped list). Each constant only copies an R.layout value,
 * so a renamed layout file needs its line here changed.
 */
package com.lorrazo.common;

import com.lorrazo.weexun.R;

/**
 * Layout resource ids of the common screens, held as R values.
 */
public final class LayoutIds {
	public static final int switchCityLayout = R.layout.act_comm_switch_city;
	public static final int cityItem = R.layout.act_comm_switch_city_item;
	public static final int overlayLayout = R.layout.comm_switchcity_letter_selected;
	public static final int showWebView = R.layout.act_comm_show_web_view;
	public static final int playVideo = R.layout.act_comm_play_vedio;
	public static final int welcome = R.layout.act_comm_welcome;
	public static final int operGuide = R.layout.act_comm_oper_guide;
	public static final int historyItem = R.layout.comm_history_list_item;
	public static final int groupLayout = R.layout.act_comm_ct_treeview;
	public static final int childLayout = R.layout.act_comm_ct_treeview_item;
}
