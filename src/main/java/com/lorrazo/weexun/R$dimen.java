package com.lorrazo.weexun;

/**
 * Dimension resource IDs under prefix 0x7F07, entries 0 to 22 in an order unrelated to the names.
 */
public final class R$dimen {
    public static final int act_more_fontsize = 2131165191;
    public static final int act_title_fontsize = 2131165194;
    public static final int activity_horizontal_margin = 2131165188;
    public static final int activity_vertical_margin = 2131165189;
    public static final int cell_heigh = 2131165203;
    public static final int cell_margin_left = 2131165205;
    public static final int cell_margin_top = 2131165204;
    public static final int cell_text_size = 2131165206;
    public static final int cell_width = 2131165202;
    /**
     * comm_header_btn_margin is entry 0: 2131165184 is 0x7F070000.
     */
    public static final int comm_header_btn_margin = 2131165184;
    public static final int comm_header_title_margin = 2131165185;
    public static final int date_fontsize = 2131165187;
    public static final int dimen11 = 2131165195;
    public static final int dimen12 = 2131165196;
    public static final int fontsize = 2131165190;
    public static final int letter_list_fontsize = 2131165186;
    public static final int message_big_fontsize = 2131165192;
    public static final int message_small_fontsize = 2131165193;
    public static final int msg_margin_l = 2131165197;
    public static final int msg_margin_r = 2131165198;
    public static final int spno_margin = 2131165199;
    public static final int week_left_margin = 2131165201;
    public static final int week_top_margin = 2131165200;
}
