/*
 * Gives each dimension name an int identifier with upper half 0x7f07 and low indices 0x00 through
 * 0x16: 23 constants in declaration order with no gaps. Each identifier is resolved to a size when
 * used, so the size comes from the resource, not from this number.
 */
package com.alvomex.qingxun.ui;

public final class R$dimen {

	public static final int comm_header_btn_margin = 0x7f070000;
	public static final int comm_header_title_margin = 0x7f070001;
	public static final int letter_list_fontsize = 0x7f070002;
	public static final int date_fontsize = 0x7f070003;
	public static final int activity_horizontal_margin = 0x7f070004;
	public static final int activity_vertical_margin = 0x7f070005;
	public static final int fontsize = 0x7f070006;
	public static final int act_more_fontsize = 0x7f070007;
	public static final int message_big_fontsize = 0x7f070008;
	public static final int message_small_fontsize = 0x7f070009;
	public static final int act_title_fontsize = 0x7f07000a;
	public static final int dimen11 = 0x7f07000b;
	public static final int dimen12 = 0x7f07000c;
	public static final int msg_margin_l = 0x7f07000d;
	public static final int msg_margin_r = 0x7f07000e;
	public static final int spno_margin = 0x7f07000f;
	public static final int week_top_margin = 0x7f070010;
	public static final int week_left_margin = 0x7f070011;
	/**
	 * The cell_ constants take the last five indices, 0x12 to 0x16; cell_text_size, at 0x7f070016,
	 * is the highest value in the class.
	 */
	public static final int cell_width = 0x7f070012;
	public static final int cell_heigh = 0x7f070013;
	public static final int cell_margin_top = 0x7f070014;
	public static final int cell_margin_left = 0x7f070015;
	public static final int cell_text_size = 0x7f070016;
	
	

}
