package com.lorrazo.weexun;

/**
 * Color resource IDs under prefix 0x7F06, entries 0 to 41. Unlike the animation and layout IDs,
 * the entry numbers here do not follow name order, so a value says nothing about its neighbours in
 * this list.
 */
public final class R$color {
    /**
     * Text is 0x7F06001B, entry 27.
     */
    public static final int Text = 2131099675;
    public static final int at = 2131099672;
    public static final int black = 2131099652;
    /**
     * black_cg holds entry 0: 2131099648 is 0x7F060000. The highest, tv_tab_color, is 2131099689,
     * entry 41 (0x29).
     */
    public static final int black_cg = 2131099648;
    public static final int blue = 2131099654;
    public static final int blue_cg = 2131099650;
    public static final int btn_bule = 2131099685;
    public static final int btn_color1 = 2131099682;
    public static final int btn_color2 = 2131099683;
    public static final int btn_color3 = 2131099684;
    public static final int btn_color4 = 2131099686;
    public static final int btn_colorm = 2131099687;
    public static final int cal_text = 2131099662;
    public static final int calendar_title = 2131099656;
    public static final int calendar_zhe_day = 2131099660;
    public static final int choice_item = 2131099676;
    public static final int divider = 2131099666;
    public static final int dpwnload_progress = 2131099663;
    public static final int draft_null = 2131099678;
    public static final int gray = 2131099671;
    public static final int gray_text = 2131099673;
    public static final int line = 2131099657;
    public static final int list = 2131099688;
    public static final int list_divider = 2131099659;
    public static final int listview_select_item = 2131099680;
    public static final int message_item_gray = 2131099679;
    public static final int more_up_down = 2131099674;
    public static final int noMonth = 2131099661;
    public static final int no_choice_item = 2131099677;
    public static final int phone_color = 2131099665;
    public static final int selection = 2131099658;
    public static final int solid_blue = 2131099668;
    public static final int solid_green = 2131099669;
    public static final int solid_red = 2131099667;
    public static final int solid_yellow = 2131099670;
    public static final int topics_color = 2131099681;
    public static final int transparent = 2131099655;
    public static final int transparent_background = 2131099664;
    public static final int transparent_cg = 2131099651;
    public static final int tv_tab_color = 2131099689;
    public static final int white = 2131099653;
    public static final int white_cg = 2131099649;
}
