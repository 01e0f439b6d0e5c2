/*
 * Assigns each color name an int identifier with upper half 0x7f06 and a low index from 0x00 to
 * 0x29. The 42 constants use each index exactly once, though declaration order does not always
 * follow index order. The int is a resource identifier to be resolved to a color, not an ARGB
 * value itself.
 */
package com.alvomex.qingxun.ui;

public final class R$color {
	public static final int black_cg = 0x7f060000;
	public static final int white_cg = 0x7f060001;
	public static final int transparent_cg = 0x7f060003;
	public static final int black = 0x7f060004;
	public static final int white = 0x7f060005;
	public static final int blue = 0x7f060006;
	/**
	 * blue_cg takes index 2, between white_cg (1) and transparent_cg (3), though it is declared
	 * after blue (6); lookups use the value, so line position changes nothing.
	 */
	public static final int blue_cg = 0x7f060002;
	public static final int transparent = 0x7f060007;
	public static final int calendar_title = 0x7f060008;
	public static final int line = 0x7f060009;
	public static final int selection = 0x7f06000a;
	public static final int list_divider = 0x7f06000b;
	public static final int calendar_zhe_day = 0x7f06000c;
	public static final int noMonth = 0x7f06000d;
	public static final int cal_text = 0x7f06000e;
	public static final int dpwnload_progress = 0x7f06000f;
	public static final int transparent_background = 0x7f060010;
	public static final int phone_color = 0x7f060011;
	public static final int divider = 0x7f060012;
	public static final int solid_red = 0x7f060013;
	public static final int solid_blue = 0x7f060014;
	/**
	 * solid_yellow holds 0x16 and solid_green 0x15, the reverse of their line order; the name a
	 * caller uses, not its position here, decides the value it gets.
	 */
	public static final int solid_yellow = 0x7f060016;
	public static final int solid_green = 0x7f060015;
	public static final int gray = 0x7f060017;
	public static final int at = 0x7f060018;
	public static final int gray_text = 0x7f060019;
	public static final int more_up_down = 0x7f06001a;
	public static final int Text = 0x7f06001b;
	public static final int choice_item = 0x7f06001c;
	public static final int no_choice_item = 0x7f06001d;
	public static final int draft_null = 0x7f06001e;
	public static final int message_item_gray = 0x7f06001f;
	public static final int listview_select_item = 0x7f060020;
	public static final int topics_color = 0x7f060021;
	public static final int btn_color1 = 0x7f060022;
	public static final int btn_color2 = 0x7f060023;
	public static final int btn_color3 = 0x7f060024;
	public static final int btn_bule = 0x7f060025;
	public static final int btn_color4 = 0x7f060026;
	public static final int btn_colorm = 0x7f060027;
	public static final int list = 0x7f060028;
	public static final int tv_tab_color = 0x7f060029;
}
