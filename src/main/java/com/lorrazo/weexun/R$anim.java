package com.lorrazo.weexun;

/**
 * Animation resource IDs. Each value packs package, type and entry as 0xPPTTEEEE, so every name
 * here shares the 0x7F04 prefix and differs only in the low 16 bits.
 */
public final class R$anim {
    /**
     * 2130968576 is 0x7F040000: package 0x7F, type 0x04, entry 0. Entries count up by one in name
     * order through talk_small at entry 0x18.
     */
    public static final int comm_dialog_enter = 2130968576;
    public static final int comm_dialog_exit = 2130968577;
    public static final int comm_popup_enter = 2130968578;
    public static final int comm_popup_exit = 2130968579;
    public static final int comm_push_in_senter = 2130968580;
    public static final int comm_push_out_senter = 2130968581;
    public static final int fade_in = 2130968582;
    public static final int fade_out = 2130968583;
    public static final int in_from_left = 2130968584;
    public static final int in_from_right = 2130968585;
    public static final int in_lefttoright = 2130968586;
    public static final int left_in = 2130968587;
    public static final int left_out = 2130968588;
    public static final int out_righttoleft = 2130968589;
    public static final int out_to_left = 2130968590;
    public static final int out_to_right = 2130968591;
    public static final int play_voice = 2130968592;
    public static final int right_in = 2130968593;
    public static final int right_out = 2130968594;
    public static final int slide_left_in = 2130968595;
    public static final int slide_left_out = 2130968596;
    public static final int slide_right_in = 2130968597;
    public static final int slide_right_out = 2130968598;
    public static final int talk_big = 2130968599;
    public static final int talk_small = 2130968600;
}
