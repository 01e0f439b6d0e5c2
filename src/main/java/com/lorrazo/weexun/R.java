package com.lorrazo.weexun;

public final class R {

    /**
     * Animation resource IDs. Each value packs package, type and entry as 0xPPTTEEEE, so every name
     * here shares the 0x7F04 prefix and differs only in the low 16 bits.
     */
    public static final class anim {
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

    public static final class array {
        /**
         * 2131361792 is 0x7F0A0000, entry 0 of the array type.
         */
        public static final int unit_customer_datalevel = 2131361792;
    }

    /**
     * Color resource IDs under prefix 0x7F06, entries 0 to 41. Unlike the animation and layout IDs,
     * the entry numbers here do not follow name order, so a value says nothing about its neighbours in
     * this list.
     */
    public static final class color {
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

    /**
     * Dimension resource IDs under prefix 0x7F07, entries 0 to 22 in an order unrelated to the names.
     */
    public static final class dimen {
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

    /**
     * Each constant packs three fields into one int in the usual Android resource id layout
     * 0xPPTTEEEE: package 0x7f, type 0x02, and a 16-bit entry index. For example, 0x7f02041f is
     * package 0x7f, type 0x02, entry 0x041f = 1055. The 1078 values fill 0x7f020000 through 0x7f020435
     * with no gaps and no duplicates. Because the high byte 0x7f is below 0x80, every id is a
     * positive, nonzero int.
     */
    public static final class drawable {
        /**
         * Lowest id, entry index 0. Most entries form one run, indices 0x000 to 0x41f, that rises in
         * name order.
         */
        public static final int act_about_bg = 0x7f020000;
        public static final int act_about_logo = 0x7f020001;
        public static final int act_about_title1 = 0x7f020002;
        public static final int act_about_title2 = 0x7f020003;
        public static final int act_about_title3 = 0x7f020004;
        public static final int addressbar_bg = 0x7f020005;
        public static final int addressbar_local = 0x7f020006;
        public static final int alonebgb = 0x7f020007;
        public static final int angry = 0x7f020008;
        public static final int arrow_a_bottom = 0x7f020009;
        public static final int arrow_a_right = 0x7f02000a;
        public static final int arrow_bottom = 0x7f02000b;
        public static final int arrow_right = 0x7f02000c;
        public static final int at_icon = 0x7f02000d;
        public static final int attache = 0x7f02000e;
        public static final int autologin_bg = 0x7f02000f;
        public static final int b_duihua_icon = 0x7f020010;
        public static final int b_saysomething_icon = 0x7f020011;
        public static final int background = 0x7f020012;
        public static final int banbenjianc = 0x7f020013;
        public static final int bar_bttjbg = 0x7f020014;
        public static final int bar_bttjbg2 = 0x7f020015;
        public static final int bar_orgbg = 0x7f020016;
        public static final int bar_tjbg = 0x7f020017;
        public static final int bar_top = 0x7f020018;
        public static final int bar_top_s = 0x7f020019;
        public static final int bg = 0x7f02001a;
        public static final int bg_01 = 0x7f02001b;
        public static final int bg_02 = 0x7f02001c;
        public static final int bg_02_poupwindow_bg = 0x7f02001d;
        public static final int bg_03 = 0x7f02001e;
        public static final int bg_04 = 0x7f02001f;
        public static final int bg_05 = 0x7f020020;
        public static final int bg_add_group = 0x7f020021;
        public static final int bg_black = 0x7f020022;
        public static final int bg_blue_rectangle_stroke = 0x7f020023;
        public static final int bg_buttom01 = 0x7f020024;
        public static final int bg_buttom02 = 0x7f020025;
        public static final int bg_dian = 0x7f020026;
        public static final int bg_dian_select = 0x7f020027;
        public static final int bg_groups_list = 0x7f020028;
        public static final int bg_icon_001 = 0x7f020029;
        public static final int bg_inf_agree = 0x7f02002a;
        public static final int bg_inf_bohui = 0x7f02002b;
        public static final int bg_inf_collect_no = 0x7f02002c;
        public static final int bg_inf_collect_no2 = 0x7f02002d;
        public static final int bg_inf_collect_no3 = 0x7f02002e;
        public static final int bg_inf_collect_yes = 0x7f02002f;
        public static final int bg_inf_collect_yes2 = 0x7f020030;
        public static final int bg_inf_collect_yes3 = 0x7f020031;
        public static final int bg_inf_commentk = 0x7f020032;
        public static final int bg_inf_commentk2 = 0x7f020033;
        public static final int bg_inf_complete = 0x7f020034;
        public static final int bg_inf_copy = 0x7f020035;
        public static final int bg_inf_delete = 0x7f020036;
        public static final int bg_inf_edite = 0x7f020037;
        public static final int bg_inf_fuhe = 0x7f020038;
        public static final int bg_inf_goutong = 0x7f020039;
        public static final int bg_inf_group = 0x7f02003a;
        public static final int bg_inf_main = 0x7f02003b;
        public static final int bg_inf_redirect = 0x7f02003c;
        public static final int bg_inf_redirect2 = 0x7f02003d;
        public static final int bg_inf_refresh = 0x7f02003e;
        public static final int bg_inf_refresh_person = 0x7f02003f;
        public static final int bg_inf_share = 0x7f020040;
        public static final int bg_inf_zang = 0x7f020041;
        public static final int bg_inf_zang2 = 0x7f020042;
        public static final int bg_logo = 0x7f020043;
        public static final int bg_main_back = 0x7f020044;
        public static final int bg_middle01 = 0x7f020045;
        public static final int bg_middle02 = 0x7f020046;
        public static final int bg_msg_list = 0x7f020047;
        public static final int bg_msg_top = 0x7f020048;
        public static final int bg_nav_icon27 = 0x7f020049;
        public static final int bg_nav_icon28 = 0x7f02004a;
        public static final int bg_nav_icon29 = 0x7f02004b;
        public static final int bg_nav_icon30 = 0x7f02004c;
        public static final int bg_nav_icon31 = 0x7f02004d;
        public static final int bg_nav_icon32 = 0x7f02004e;
        public static final int bg_nav_icon38 = 0x7f02004f;
        public static final int bg_nav_icon39 = 0x7f020050;
        public static final int bg_nav_icon40 = 0x7f020051;
        public static final int bg_oa_goutong = 0x7f020052;
        public static final int bg_pain = 0x7f020053;
        public static final int bg_per_update_edit_edittext_focused = 0x7f020054;
        public static final int bg_per_update_edit_edittext_normal = 0x7f020055;
        public static final int bg_per_update_edittext = 0x7f020056;
        public static final int bg_photo = 0x7f020057;
        public static final int bg_photo_07 = 0x7f020058;
        public static final int bg_photo_border = 0x7f020059;
        public static final int bg_refresh_header = 0x7f02005a;
        public static final int bg_repeat_header = 0x7f02005b;
        public static final int bg_shape_bottom = 0x7f02005c;
        public static final int bg_shape_talk_time = 0x7f02005d;
        public static final int bg_shape_top = 0x7f02005e;
        public static final int bg_spinner_popupwindow = 0x7f02005f;
        public static final int bg_spinner_popupwindow_item = 0x7f020060;
        public static final int bg_tag_blue = 0x7f020061;
        public static final int bg_tc = 0x7f020062;
        public static final int bg_tc_down = 0x7f020063;
        public static final int bg_text_group = 0x7f020064;
        public static final int bg_top01 = 0x7f020065;
        public static final int bg_top02 = 0x7f020066;
        public static final int bg_weixun_message = 0x7f020067;
        public static final int bg_weixun_message_n = 0x7f020068;
        public static final int bg_weixun_pinglun = 0x7f020069;
        public static final int bg_weixun_zhanyige = 0x7f02006a;
        public static final int bg_weixun_zhuanfa = 0x7f02006b;
        public static final int bg_white_rectangle_stroke = 0x7f02006c;
        public static final int bg_write_msg = 0x7f02006d;
        public static final int bg_writeqcent_01 = 0x7f02006e;
        public static final int bg_writeqcent_02 = 0x7f02006f;
        public static final int bg_writeqcent_03 = 0x7f020070;
        /**
         * biaoqing is 0x071 and blanks is 0x072, two lines down. The names between them (black, blue,
         * blue_bg) belong to the later block and take no index in the run.
         */
        public static final int biaoqing = 0x7f020071;
        /**
         * Outside the name-ordered run: 0x430 is index 1072, after the run's last index 1055. Its
         * neighbours by name, 0x071 and 0x072, show the gap it leaves.
         */
        public static final int black = 0x7f020430;
        public static final int blanks = 0x7f020072;
        /**
         * Later block, index 0x429 = 1065. It is numbered well after blue_bg (0x421) even though blue
         * sorts first by name, so ids in this block do not follow name order.
         */
        public static final int blue = 0x7f020429;
        /**
         * Later block, index 0x421 = 1057, second-lowest of that block after white_bg.
         */
        public static final int blue_bg = 0x7f020421;
        public static final int border_bg = 0x7f020073;
        public static final int bottom_btn_01a = 0x7f020074;
        public static final int bottom_btn_01b = 0x7f020075;
        public static final int bottom_btn_02a = 0x7f020076;
        public static final int bottom_btn_02a2 = 0x7f020077;
        public static final int bottom_btn_02b = 0x7f020078;
        public static final int bottom_btn_02b2 = 0x7f020079;
        public static final int bottom_btn_03a = 0x7f02007a;
        public static final int bottom_btn_03a2 = 0x7f02007b;
        public static final int bottom_btn_03b = 0x7f02007c;
        public static final int bottom_btn_03b2 = 0x7f02007d;
        public static final int bottom_btn_04a = 0x7f02007e;
        public static final int bottom_btn_04a2 = 0x7f02007f;
        public static final int bottom_btn_04a3 = 0x7f020080;
        public static final int bottom_btn_04b = 0x7f020081;
        public static final int bottom_btn_04b2 = 0x7f020082;
        public static final int bottom_btn_04b3 = 0x7f020083;
        public static final int bottom_btn_05a = 0x7f020084;
        public static final int bottom_btn_05a2 = 0x7f020085;
        public static final int bottom_btn_05b = 0x7f020086;
        public static final int bottom_btn_05b2 = 0x7f020087;
        public static final int bottom_btn_06a = 0x7f020088;
        public static final int bottom_btn_06b = 0x7f020089;
        public static final int bottom_btn_07a = 0x7f02008a;
        public static final int bottom_btn_07b = 0x7f02008b;
        public static final int bottom_btn_08a = 0x7f02008c;
        public static final int bottom_btn_08b = 0x7f02008d;
        public static final int bottom_btn_bg = 0x7f02008e;
        public static final int bottom_btn_copy1 = 0x7f02008f;
        public static final int bottom_btn_copy2 = 0x7f020090;
        public static final int bottom_btn_oa_goutong1 = 0x7f020091;
        public static final int bottom_btn_oa_goutong2 = 0x7f020092;
        public static final int bottom_btn_share1 = 0x7f020093;
        public static final int bottom_btn_share2 = 0x7f020094;
        public static final int bottom_nav_bg = 0x7f020095;
        public static final int bottom_nav_bg02 = 0x7f020096;
        public static final int bottom_text_bg = 0x7f020097;
        public static final int bs2_thumb = 0x7f020098;
        public static final int bt_photo = 0x7f020099;
        public static final int btn001 = 0x7f02009a;
        public static final int btn001a = 0x7f02009b;
        public static final int btn001b = 0x7f02009c;
        public static final int btn002 = 0x7f02009d;
        public static final int btn002a = 0x7f02009e;
        public static final int btn002b = 0x7f02009f;
        public static final int btn_01 = 0x7f0200a0;
        public static final int btn_01_a = 0x7f0200a1;
        public static final int btn_01_b = 0x7f0200a2;
        public static final int btn_01a = 0x7f0200a3;
        public static final int btn_01b = 0x7f0200a4;
        public static final int btn_02a = 0x7f0200a5;
        public static final int btn_02b = 0x7f0200a6;
        public static final int btn_03a = 0x7f0200a7;
        public static final int btn_03b = 0x7f0200a8;
        public static final int btn_04a = 0x7f0200a9;
        public static final int btn_04b = 0x7f0200aa;
        public static final int btn_05a = 0x7f0200ab;
        public static final int btn_05b = 0x7f0200ac;
        public static final int btn_06a = 0x7f0200ad;
        public static final int btn_06b = 0x7f0200ae;
        public static final int btn_07a = 0x7f0200af;
        public static final int btn_07b = 0x7f0200b0;
        public static final int btn_add = 0x7f0200b1;
        public static final int btn_announcement = 0x7f0200b2;
        public static final int btn_announcement_clicked = 0x7f0200b3;
        public static final int btn_announcement_selector = 0x7f0200b4;
        public static final int btn_approval = 0x7f0200b5;
        public static final int btn_approval_clicked = 0x7f0200b6;
        public static final int btn_approval_selector = 0x7f0200b7;
        public static final int btn_bg_aloneblue = 0x7f0200b8;
        public static final int btn_bg_at = 0x7f0200b9;
        public static final int btn_bg_bigimage = 0x7f0200ba;
        public static final int btn_bg_black = 0x7f0200bb;
        public static final int btn_bg_blue = 0x7f0200bc;
        public static final int btn_bg_bottom_gray = 0x7f0200bd;
        public static final int btn_bg_comment_at = 0x7f0200be;
        public static final int btn_bg_comment_bq = 0x7f0200bf;
        public static final int btn_bg_comment_keyboard = 0x7f0200c0;
        public static final int btn_bg_comment_sent = 0x7f0200c1;
        public static final int btn_bg_comment_voice = 0x7f0200c2;
        public static final int btn_bg_comment_voice_sent = 0x7f0200c3;
        public static final int btn_bg_face = 0x7f0200c4;
        public static final int btn_bg_gray = 0x7f0200c5;
        public static final int btn_bg_gray_04 = 0x7f0200c6;
        public static final int btn_bg_group = 0x7f0200c7;
        public static final int btn_bg_groupstyle = 0x7f0200c8;
        public static final int btn_bg_image = 0x7f0200c9;
        public static final int btn_bg_locals = 0x7f0200ca;
        public static final int btn_bg_location = 0x7f0200cb;
        public static final int btn_bg_logout = 0x7f0200cc;
        public static final int btn_bg_middle_gray = 0x7f0200cd;
        public static final int btn_bg_photo = 0x7f0200ce;
        public static final int btn_bg_pinglun = 0x7f0200cf;
        public static final int btn_bg_release = 0x7f0200d0;
        public static final int btn_bg_rules = 0x7f0200d1;
        public static final int btn_bg_short_blue = 0x7f0200d2;
        public static final int btn_bg_short_gray = 0x7f0200d3;
        public static final int btn_bg_top_gray = 0x7f0200d4;
        public static final int btn_bg_topic = 0x7f0200d5;
        public static final int btn_bg_voice = 0x7f0200d6;
        public static final int btn_bg_voice_delete = 0x7f0200d7;
        public static final int btn_bg_voice_icon = 0x7f0200d8;
        public static final int btn_bgsearch = 0x7f0200d9;
        public static final int btn_clear = 0x7f0200da;
        public static final int btn_common = 0x7f0200db;
        public static final int btn_common_clicked = 0x7f0200dc;
        public static final int btn_common_selector = 0x7f0200dd;
        public static final int btn_delect1 = 0x7f0200de;
        public static final int btn_delect2 = 0x7f0200df;
        public static final int btn_frist_start = 0x7f0200e0;
        public static final int btn_group_msg = 0x7f0200e1;
        public static final int btn_group_msg_a = 0x7f0200e2;
        public static final int btn_group_msg_b = 0x7f0200e3;
        public static final int btn_icon_01 = 0x7f0200e4;
        public static final int btn_icon_01_up = 0x7f0200e5;
        public static final int btn_journal = 0x7f0200e6;
        public static final int btn_journal_clicked = 0x7f0200e7;
        public static final int btn_journal_selector = 0x7f0200e8;
        public static final int btn_leave = 0x7f0200e9;
        public static final int btn_leave_clicked = 0x7f0200ea;
        public static final int btn_leave_selector = 0x7f0200eb;
        public static final int btn_nav_addsubcustomer_selector = 0x7f0200ec;
        public static final int btn_nav_card_selector = 0x7f0200ed;
        public static final int btn_nav_customer_selector = 0x7f0200ee;
        public static final int btn_nav_delete_selector = 0x7f0200ef;
        public static final int btn_nav_fans_selector = 0x7f0200f0;
        public static final int btn_nav_qingxun_selector = 0x7f0200f1;
        public static final int btn_org_return = 0x7f0200f2;
        public static final int btn_other = 0x7f0200f3;
        public static final int btn_other_clicked = 0x7f0200f4;
        public static final int btn_other_selector = 0x7f0200f5;
        public static final int btn_overtime = 0x7f0200f6;
        public static final int btn_overtime_clicked = 0x7f0200f7;
        public static final int btn_overtime_selector = 0x7f0200f8;
        public static final int btn_registration = 0x7f0200f9;
        public static final int btn_registration2 = 0x7f0200fa;
        public static final int btn_registration2_clicked = 0x7f0200fb;
        public static final int btn_registration2_selector = 0x7f0200fc;
        public static final int btn_registration_clicked = 0x7f0200fd;
        public static final int btn_registration_selector = 0x7f0200fe;
        public static final int btn_search = 0x7f0200ff;
        public static final int btn_share = 0x7f020100;
        public static final int btn_share_clicked = 0x7f020101;
        public static final int btn_share_selector = 0x7f020102;
        public static final int btn_short = 0x7f020103;
        public static final int btn_short1 = 0x7f020104;
        public static final int btn_short2 = 0x7f020105;
        public static final int btn_short_01a = 0x7f020106;
        public static final int btn_short_01b = 0x7f020107;
        public static final int btn_short_02a = 0x7f020108;
        public static final int btn_short_02b = 0x7f020109;
        public static final int btn_signoff = 0x7f02010a;
        public static final int btn_signoff_clicked = 0x7f02010b;
        public static final int btn_signoff_selector = 0x7f02010c;
        public static final int btn_slide_delete = 0x7f02010d;
        public static final int btn_slide_deletea = 0x7f02010e;
        public static final int btn_slide_deleteb = 0x7f02010f;
        public static final int btn_spheric_checkbox = 0x7f020110;
        public static final int btn_time = 0x7f020111;
        public static final int btn_time2 = 0x7f020112;
        public static final int btn_travel = 0x7f020113;
        public static final int btn_travel_clicked = 0x7f020114;
        public static final int btn_travel_selector = 0x7f020115;
        public static final int btn_vote = 0x7f020116;
        public static final int btn_vote_clicked = 0x7f020117;
        public static final int btn_vote_selector = 0x7f020118;
        public static final int btn_writeqcent_05 = 0x7f020119;
        public static final int btn_writeqcent_06a = 0x7f02011a;
        public static final int btn_writeqcent_06b = 0x7f02011b;
        public static final int btn_writeqcent_07a = 0x7f02011c;
        public static final int btn_writeqcent_07b = 0x7f02011d;
        public static final int btn_writeqcent_08a = 0x7f02011e;
        public static final int btn_writeqcent_08b = 0x7f02011f;
        public static final int btn_writeqcent_09 = 0x7f020120;
        public static final int btn_writeqcent_add = 0x7f020121;
        public static final int bz_thumb = 0x7f020122;
        public static final int cafe_thumb = 0x7f020123;
        /**
         * cake (0x124) and calendar_cell1 (0x125) are consecutive in the run. calendar_bg sits between
         * them by name but is numbered apart.
         */
        public static final int cake = 0x7f020124;
        /**
         * Later block, index 0x422 = 1058.
         */
        public static final int calendar_bg = 0x7f020422;
        public static final int calendar_cell1 = 0x7f020125;
        public static final int calendar_cell2 = 0x7f020126;
        public static final int calendar_week = 0x7f020127;
        public static final int camera_thumb = 0x7f020128;
        public static final int candle = 0x7f020129;
        public static final int cell_bg_calendar = 0x7f02012a;
        public static final int check_false = 0x7f02012b;
        public static final int check_true = 0x7f02012c;
        public static final int checkbox = 0x7f02012d;
        public static final int checkbox_tick013 = 0x7f02012e;
        public static final int cheer = 0x7f02012f;
        public static final int cj_thumb = 0x7f020130;
        public static final int clear = 0x7f020131;
        public static final int clock_thumb = 0x7f020132;
        public static final int come_thumb = 0x7f020133;
        public static final int comm_arrow_drop = 0x7f020134;
        public static final int comm_arrow_right = 0x7f020135;
        public static final int comm_arrow_small = 0x7f020136;
        public static final int comm_bg_remind = 0x7f020137;
        public static final int comm_btn_bg_add = 0x7f020138;
        public static final int comm_btn_bg_alarm = 0x7f020139;
        public static final int comm_btn_bg_back = 0x7f02013a;
        public static final int comm_btn_bg_calendar = 0x7f02013b;
        public static final int comm_btn_bg_cancel = 0x7f02013c;
        public static final int comm_btn_bg_filter = 0x7f02013d;
        public static final int comm_btn_bg_head = 0x7f02013e;
        public static final int comm_btn_bg_help = 0x7f02013f;
        public static final int comm_btn_bg_map = 0x7f020140;
        public static final int comm_btn_bg_more = 0x7f020141;
        public static final int comm_btn_bg_nearby = 0x7f020142;
        public static final int comm_btn_bg_pic = 0x7f020143;
        public static final int comm_btn_bg_refresh = 0x7f020144;
        public static final int comm_btn_bg_switch = 0x7f020145;
        public static final int comm_btn_bg_white = 0x7f020146;
        public static final int comm_btn_cg_blue = 0x7f020147;
        public static final int comm_btn_cg_white = 0x7f020148;
        public static final int comm_checkbox_a = 0x7f020149;
        public static final int comm_checkbox_b = 0x7f02014a;
        public static final int comm_checkbox_bg = 0x7f02014b;
        public static final int comm_ct_treeview_list_group_bg = 0x7f02014c;
        public static final int comm_dian = 0x7f02014d;
        public static final int comm_div_line = 0x7f02014e;
        public static final int comm_edit_search_bg = 0x7f02014f;
        public static final int comm_group_off = 0x7f020150;
        public static final int comm_group_on = 0x7f020151;
        public static final int comm_header_bg = 0x7f020152;
        public static final int comm_header_icon_back = 0x7f020153;
        public static final int comm_header_icon_more = 0x7f020154;
        public static final int comm_header_icon_switch = 0x7f020155;
        public static final int comm_ic_pulltorefresh_arrow = 0x7f020156;
        public static final int comm_icon_add = 0x7f020157;
        public static final int comm_icon_add2 = 0x7f020158;
        public static final int comm_icon_alarm = 0x7f020159;
        public static final int comm_icon_alarm2 = 0x7f02015a;
        public static final int comm_icon_back = 0x7f02015b;
        public static final int comm_icon_back2 = 0x7f02015c;
        public static final int comm_icon_cancel = 0x7f02015d;
        public static final int comm_icon_cancel2 = 0x7f02015e;
        public static final int comm_icon_collection = 0x7f02015f;
        public static final int comm_icon_filter = 0x7f020160;
        public static final int comm_icon_filter2 = 0x7f020161;
        public static final int comm_icon_finish = 0x7f020162;
        public static final int comm_icon_finish2 = 0x7f020163;
        public static final int comm_icon_help = 0x7f020164;
        public static final int comm_icon_help2 = 0x7f020165;
        public static final int comm_icon_locate = 0x7f020166;
        public static final int comm_icon_map = 0x7f020167;
        public static final int comm_icon_map2 = 0x7f020168;
        public static final int comm_icon_month_next = 0x7f020169;
        public static final int comm_icon_month_pre = 0x7f02016a;
        public static final int comm_icon_more = 0x7f02016b;
        public static final int comm_icon_more2 = 0x7f02016c;
        public static final int comm_icon_nearby = 0x7f02016d;
        public static final int comm_icon_nearby2 = 0x7f02016e;
        public static final int comm_icon_pic = 0x7f02016f;
        public static final int comm_icon_pic2 = 0x7f020170;
        public static final int comm_icon_refresh = 0x7f020171;
        public static final int comm_icon_refresh2 = 0x7f020172;
        public static final int comm_icon_select_spot = 0x7f020173;
        public static final int comm_icon_station_board = 0x7f020174;
        public static final int comm_icon_switch = 0x7f020175;
        public static final int comm_icon_switch2 = 0x7f020176;
        public static final int comm_img_btn_blue_full = 0x7f020177;
        public static final int comm_img_btn_blue_full2 = 0x7f020178;
        public static final int comm_img_btn_blue_long = 0x7f020179;
        public static final int comm_list_item_bg = 0x7f02017a;
        public static final int comm_list_item_ct_treeview_bg = 0x7f02017b;
        public static final int comm_list_item_history_bg = 0x7f02017c;
        public static final int comm_listview_shape_bg = 0x7f02017d;
        public static final int comm_listview_shape_gray_bg = 0x7f02017e;
        public static final int comm_loading_pa = 0x7f02017f;
        public static final int comm_loading_pb = 0x7f020180;
        public static final int comm_loading_pp = 0x7f020181;
        public static final int comm_nav_btn_bg = 0x7f020182;
        public static final int comm_nav_btn_bg2 = 0x7f020183;
        public static final int comm_noresult = 0x7f020184;
        public static final int comm_progress_bar_layer = 0x7f020185;
        public static final int comm_switch_city_group_bg = 0x7f020186;
        public static final int comment_at = 0x7f020187;
        public static final int comment_attach = 0x7f020188;
        public static final int comment_bg = 0x7f020189;
        public static final int comment_lianjei = 0x7f02018a;
        public static final int comment_other = 0x7f02018b;
        public static final int comment_othera = 0x7f02018c;
        public static final int comment_otherb = 0x7f02018d;
        public static final int comment_picture = 0x7f02018e;
        public static final int communicate_left = 0x7f02018f;
        public static final int communicate_right = 0x7f020190;
        public static final int communicate_time = 0x7f020191;
        public static final int content = 0x7f020192;
        public static final int content2 = 0x7f020193;
        public static final int cool_thumb = 0x7f020194;
        public static final int copy = 0x7f020195;
        public static final int copy_big = 0x7f020196;
        public static final int crazy = 0x7f020197;
        public static final int cry = 0x7f020198;
        public static final int cursor = 0x7f020199;
        public static final int cursor_bg = 0x7f02019a;
        public static final int cz_thumb = 0x7f02019b;
        public static final int danchu_bg = 0x7f02019c;
        public static final int danchu_bg02 = 0x7f02019d;
        public static final int danchu_bg03 = 0x7f02019e;
        public static final int date1 = 0x7f02019f;
        public static final int date2 = 0x7f0201a0;
        public static final int date_title = 0x7f0201a1;
        public static final int default_photo = 0x7f0201a2;
        public static final int deleteinf = 0x7f0201a3;
        public static final int dialog_btn_01 = 0x7f0201a4;
        public static final int dialog_btn_02 = 0x7f0201a5;
        public static final int dian = 0x7f0201a6;
        public static final int divide2 = 0x7f0201a7;
        public static final int divide_xuxian = 0x7f0201a8;
        public static final int divider_comment = 0x7f0201a9;
        public static final int divider_horizontal_timeline = 0x7f0201aa;
        public static final int dizzy = 0x7f0201ab;
        public static final int down_progressbar = 0x7f0201ac;
        public static final int draft_icon_blue = 0x7f0201ad;
        public static final int draft_icon_red = 0x7f0201ae;
        public static final int draft_num_bg = 0x7f0201af;
        public static final int draft_p_bg = 0x7f0201b0;
        public static final int draft_p_bg_arrow = 0x7f0201b1;
        public static final int draft_p_warm_bg = 0x7f0201b2;
        public static final int edittext1_bg = 0x7f0201b3;
        public static final int edittext_bg = 0x7f0201b4;
        public static final int edixtbg = 0x7f0201b5;
        public static final int email = 0x7f0201b6;
        public static final int fanhui_icon = 0x7f0201b7;
        public static final int fb_docx = 0x7f0201b8;
        public static final int fb_icon = 0x7f0201b9;
        public static final int fb_image = 0x7f0201ba;
        public static final int fb_system = 0x7f0201bb;
        public static final int fb_txt = 0x7f0201bc;
        public static final int fb_xls = 0x7f0201bd;
        public static final int fb_zip = 0x7f0201be;
        public static final int file = 0x7f0201bf;
        public static final int file_fujian = 0x7f0201c0;
        public static final int file_img = 0x7f0201c1;
        public static final int file_pdf = 0x7f0201c2;
        public static final int file_ppt = 0x7f0201c3;
        public static final int file_word = 0x7f0201c4;
        public static final int file_xls = 0x7f0201c5;
        public static final int file_zip_rar = 0x7f0201c6;
        public static final int folder = 0x7f0201c7;
        /**
         * The trailing underscore is part of the field name, distinct from folder (0x1c7) one line up.
         * References must spell it exactly.
         */
        public static final int folder_ = 0x7f0201c8;
        public static final int format_media = 0x7f0201c9;
        public static final int format_music = 0x7f0201ca;
        public static final int format_picture = 0x7f0201cb;
        public static final int frist_start_bg_a = 0x7f0201cc;
        public static final int frist_start_bg_b = 0x7f0201cd;
        public static final int genreninf = 0x7f0201ce;
        public static final int good_thumb = 0x7f0201cf;
        public static final int gr_pen = 0x7f0201d0;
        public static final int gr_tubg = 0x7f0201d1;
        public static final int green = 0x7f0201d2;
        /**
         * The only mixed-case name in the class. Java field names are case-sensitive, so references
         * must match gridItemBg letter for letter. Later block, index 0x42c = 1068.
         */
        public static final int gridItemBg = 0x7f02042c;
        public static final int group_photo = 0x7f0201d3;
        public static final int groupcontent_bottom_bg = 0x7f0201d4;
        public static final int gz_thumb = 0x7f0201d5;
        public static final int hate = 0x7f0201d6;
        public static final int head01 = 0x7f0201d7;
        public static final int head02 = 0x7f0201d8;
        public static final int head_man = 0x7f0201d9;
        public static final int head_woman = 0x7f0201da;
        public static final int heart = 0x7f0201db;
        public static final int hei_thumb = 0x7f0201dc;
        public static final int home_icon = 0x7f0201dd;
        public static final int hs_thumb = 0x7f0201de;
        public static final int ic_launcher = 0x7f0201df;
        public static final int ic_pulltorefresh_arrow = 0x7f0201e0;
        public static final int ico_addgroup_a = 0x7f0201e1;
        public static final int ico_addgroup_b = 0x7f0201e2;
        public static final int ico_switchaddress = 0x7f0201e3;
        public static final int ico_write_msg_a = 0x7f0201e4;
        public static final int ico_write_msg_b = 0x7f0201e5;
        public static final int icon = 0x7f0201e6;
        public static final int icon01_nofinish = 0x7f0201e7;
        public static final int icon02_finish = 0x7f0201e8;
        public static final int icon04 = 0x7f0201e9;
        public static final int icon_001a = 0x7f0201ea;
        public static final int icon_001b = 0x7f0201eb;
        public static final int icon_002 = 0x7f0201ec;
        public static final int icon_003 = 0x7f0201ed;
        public static final int icon_004 = 0x7f0201ee;
        public static final int icon_004_2 = 0x7f0201ef;
        public static final int icon_005 = 0x7f0201f0;
        public static final int icon_005_2 = 0x7f0201f1;
        public static final int icon_006 = 0x7f0201f2;
        public static final int icon_01_home = 0x7f0201f3;
        public static final int icon_01_pinglun = 0x7f0201f4;
        public static final int icon_01_yiban = 0x7f0201f5;
        public static final int icon_02_daiban = 0x7f0201f6;
        public static final int icon_02_zhuanfa = 0x7f0201f7;
        public static final int icon_02_zhuanfa_2 = 0x7f0201f8;
        public static final int icon_03_shoucang = 0x7f0201f9;
        public static final int icon_03_shoucang2 = 0x7f0201fa;
        public static final int icon_03_shoucang_a = 0x7f0201fb;
        public static final int icon_03_shoucang_a2 = 0x7f0201fc;
        public static final int icon_04_zang = 0x7f0201fd;
        public static final int icon_04_zang_2 = 0x7f0201fe;
        public static final int icon_05_share = 0x7f0201ff;
        public static final int icon_07_all = 0x7f020200;
        public static final int icon_08_z = 0x7f020201;
        public static final int icon_09_m = 0x7f020202;
        public static final int icon_10_s = 0x7f020203;
        public static final int icon_11_myinfo = 0x7f020204;
        public static final int icon_12_myqcent = 0x7f020205;
        public static final int icon_13_myintro = 0x7f020206;
        public static final int icon_addressbook = 0x7f020207;
        public static final int icon_agree = 0x7f020208;
        public static final int icon_back = 0x7f020209;
        public static final int icon_back2x = 0x7f02020a;
        public static final int icon_bg_collect_no = 0x7f02020b;
        public static final int icon_bg_collect_no2 = 0x7f02020c;
        public static final int icon_bg_collect_yes = 0x7f02020d;
        public static final int icon_bg_collect_yes2 = 0x7f02020e;
        public static final int icon_bg_deal = 0x7f02020f;
        public static final int icon_bg_lctu = 0x7f020210;
        public static final int icon_bg_weituo = 0x7f020211;
        public static final int icon_big_close = 0x7f020212;
        public static final int icon_big_finish = 0x7f020213;
        public static final int icon_big_overtime = 0x7f020214;
        public static final int icon_big_unfinish = 0x7f020215;
        public static final int icon_big_unstart = 0x7f020216;
        public static final int icon_bottom_bg = 0x7f020217;
        public static final int icon_btn_back_bg2x = 0x7f020218;
        public static final int icon_center_bg = 0x7f020219;
        public static final int icon_closed = 0x7f02021a;
        public static final int icon_contact_head = 0x7f02021b;
        public static final int icon_customer_head = 0x7f02021c;
        public static final int icon_customer_organization = 0x7f02021d;
        public static final int icon_customer_personal = 0x7f02021e;
        public static final int icon_daiban = 0x7f02021f;
        public static final int icon_deal = 0x7f020220;
        public static final int icon_deal_a = 0x7f020221;
        public static final int icon_default = 0x7f020222;
        public static final int icon_dingwei = 0x7f020223;
        public static final int icon_dot_bg = 0x7f020224;
        public static final int icon_email = 0x7f020225;
        public static final int icon_fans = 0x7f020226;
        public static final int icon_fujian = 0x7f020227;
        public static final int icon_geren = 0x7f020228;
        public static final int icon_gonggao = 0x7f020229;
        public static final int icon_gongzuo = 0x7f02022a;
        public static final int icon_head_boy = 0x7f02022b;
        public static final int icon_head_girl = 0x7f02022c;
        public static final int icon_home = 0x7f02022d;
        public static final int icon_kongbai = 0x7f02022e;
        public static final int icon_lchtu_n = 0x7f02022f;
        public static final int icon_lchtu_n_a = 0x7f020230;
        public static final int icon_lianjie = 0x7f020231;
        public static final int icon_link = 0x7f020232;
        public static final int icon_logout = 0x7f020233;
        public static final int icon_logout2 = 0x7f020234;
        public static final int icon_month_next = 0x7f020235;
        public static final int icon_month_pre = 0x7f020236;
        public static final int icon_more = 0x7f020237;
        public static final int icon_nav_addsubcustomer1 = 0x7f020238;
        public static final int icon_nav_addsubcustomer2 = 0x7f020239;
        public static final int icon_nav_card1 = 0x7f02023a;
        public static final int icon_nav_card2 = 0x7f02023b;
        public static final int icon_nav_customer1 = 0x7f02023c;
        public static final int icon_nav_customer2 = 0x7f02023d;
        public static final int icon_nav_fans1 = 0x7f02023e;
        public static final int icon_nav_fans2 = 0x7f02023f;
        public static final int icon_nav_qingxum1 = 0x7f020240;
        public static final int icon_nav_qingxum2 = 0x7f020241;
        public static final int icon_not_agree = 0x7f020242;
        public static final int icon_not_approval = 0x7f020243;
        public static final int icon_notice = 0x7f020244;
        public static final int icon_overtime = 0x7f020245;
        public static final int icon_password = 0x7f020246;
        public static final int icon_password2 = 0x7f020247;
        public static final int icon_pen = 0x7f020248;
        public static final int icon_phone = 0x7f020249;
        public static final int icon_phone01 = 0x7f02024a;
        public static final int icon_phone02 = 0x7f02024b;
        public static final int icon_phone03 = 0x7f02024c;
        public static final int icon_phone04 = 0x7f02024d;
        public static final int icon_phone05 = 0x7f02024e;
        public static final int icon_pinglun_a = 0x7f02024f;
        public static final int icon_pinglun_b = 0x7f020250;
        public static final int icon_pl_bg = 0x7f020251;
        public static final int icon_pl_bg_b = 0x7f020252;
        public static final int icon_plan = 0x7f020253;
        public static final int icon_qcent = 0x7f020254;
        public static final int icon_qiandao = 0x7f020255;
        public static final int icon_qiye = 0x7f020256;
        public static final int icon_relate_tome = 0x7f020257;
        public static final int icon_rizhi = 0x7f020258;
        public static final int icon_s2 = 0x7f020259;
        public static final int icon_s3 = 0x7f02025a;
        public static final int icon_search = 0x7f02025b;
        public static final int icon_sent_tome = 0x7f02025c;
        public static final int icon_shipin = 0x7f02025d;
        public static final int icon_small_close = 0x7f02025e;
        public static final int icon_small_finish = 0x7f02025f;
        public static final int icon_small_overtime = 0x7f020260;
        public static final int icon_small_unfinish = 0x7f020261;
        public static final int icon_small_unstart = 0x7f020262;
        public static final int icon_time_bg = 0x7f020263;
        public static final int icon_top_bg = 0x7f020264;
        public static final int icon_triangle_bg = 0x7f020265;
        public static final int icon_triangleb_bg = 0x7f020266;
        public static final int icon_unfinish = 0x7f020267;
        public static final int icon_unit_head03 = 0x7f020268;
        public static final int icon_user = 0x7f020269;
        public static final int icon_vote = 0x7f02026a;
        public static final int icon_weituo = 0x7f02026b;
        public static final int icon_weituo_a = 0x7f02026c;
        public static final int icon_yiban = 0x7f02026d;
        public static final int icon_yzm = 0x7f02026e;
        public static final int icon_zan_a = 0x7f02026f;
        public static final int icon_zan_b = 0x7f020270;
        public static final int icon_zhuanfa_a = 0x7f020271;
        public static final int icon_zhuanfa_b = 0x7f020272;
        public static final int image_bg = 0x7f020273;
        public static final int img_tanhao = 0x7f020274;
        public static final int info_edit = 0x7f020275;
        public static final int input_001 = 0x7f020276;
        public static final int input_002 = 0x7f020277;
        public static final int input_003 = 0x7f020278;
        public static final int input_004 = 0x7f020279;
        public static final int input_bg001 = 0x7f02027a;
        public static final int jg_icon = 0x7f02027b;
        public static final int job_arrow_down = 0x7f02027c;
        public static final int job_arrow_up = 0x7f02027d;
        public static final int k_thumb = 0x7f02027e;
        public static final int kbg02 = 0x7f02027f;
        public static final int kbs_thumb = 0x7f020280;
        public static final int kl_thumb = 0x7f020281;
        public static final int laugh = 0x7f020282;
        public static final int lbs = 0x7f020283;
        public static final int lbs_y = 0x7f020284;
        public static final int ldln_thumb = 0x7f020285;
        public static final int left_ri = 0x7f020286;
        public static final int line_0x = 0x7f020287;
        public static final int line_h = 0x7f020288;
        public static final int line_x = 0x7f020289;
        /**
         * list (0x28a) is followed in the run by list_bg01 (0x28b). The six list entries between them
         * by name, except list_item_bg, are in the later block.
         */
        public static final int list = 0x7f02028a;
        /**
         * Later block, index 0x434 = 1076, second-highest id in the class.
         */
        public static final int list_background = 0x7f020434;
        /**
         * Later block, index 0x424 = 1060. It is not adjacent to list_bg01 (0x28b) despite the shared
         * prefix.
         */
        public static final int list_bg = 0x7f020424;
        public static final int list_bg01 = 0x7f02028b;
        public static final int list_bg02 = 0x7f02028c;
        public static final int list_bg03 = 0x7f02028d;
        /**
         * Back in the run at 0x28e, right after list_bg03 (0x28d).
         */
        public static final int list_item_bg = 0x7f02028e;
        /**
         * Later block, 0x426 = 1062. It is higher than list_item_unselected (0x425) although it sorts
         * before it by name.
         */
        public static final int list_item_selected = 0x7f020426;
        /**
         * Later block, 0x425 = 1061.
         */
        public static final int list_item_unselected = 0x7f020425;
        /**
         * Later block, 0x435 = 1077, the highest id in the class.
         */
        public static final int list_selector = 0x7f020435;
        /**
         * Later block, 0x42b = 1067. The name differs from list_bg (0x424) only by the underscore, and
         * the two are separate ids.
         */
        public static final int listbg = 0x7f02042b;
        /**
         * Later block, 0x42d = 1069. The name differs from list_item_unselected (0x425), and the two
         * are separate ids.
         */
        public static final int listunselected = 0x7f02042d;
        /**
         * The run resumes at 0x28f, directly after list_item_bg (0x28e).
         */
        public static final int listview_item_bg_selector = 0x7f02028f;
        public static final int listview_item_bg_selector_blue = 0x7f020290;
        public static final int listview_item_clickbg = 0x7f020291;
        public static final int listview_item_selector = 0x7f020292;
        public static final int liwu_thumb = 0x7f020293;
        public static final int local_ic = 0x7f020294;
        public static final int local_ico2 = 0x7f020295;
        public static final int local_lbs = 0x7f020296;
        public static final int localposition = 0x7f020297;
        public static final int login_btn = 0x7f020298;
        public static final int logn_logo = 0x7f020299;
        public static final int logn_top = 0x7f02029a;
        public static final int logo_center = 0x7f02029b;
        public static final int logo_t = 0x7f02029c;
        public static final int love = 0x7f02029d;
        /**
         * Later block, 0x42e = 1070. ltyellow follows at 0x42f.
         */
        public static final int ltgray = 0x7f02042e;
        /**
         * Later block, 0x42f = 1071.
         */
        public static final int ltyellow = 0x7f02042f;
        /**
         * Back in the run at 0x29e, right after love (0x29d).
         */
        public static final int m_thumb = 0x7f02029e;
        public static final int main_btn_bg = 0x7f02029f;
        public static final int main_btn_bg1 = 0x7f0202a0;
        public static final int main_btn_bg2 = 0x7f0202a1;
        public static final int main_btn_bg_d = 0x7f0202a2;
        public static final int main_btn_friendhome = 0x7f0202a3;
        public static final int main_btn_gd = 0x7f0202a4;
        public static final int main_btn_me = 0x7f0202a5;
        public static final int main_btn_set = 0x7f0202a6;
        public static final int main_btn_sy = 0x7f0202a7;
        public static final int main_btn_xqx = 0x7f0202a8;
        public static final int main_btn_xx = 0x7f0202a9;
        public static final int main_btn_zz = 0x7f0202aa;
        public static final int mb_thumb = 0x7f0202ab;
        public static final int menu_bg = 0x7f0202ac;
        public static final int menu_bg_h = 0x7f0202ad;
        public static final int menu_bg_n = 0x7f0202ae;
        public static final int mes_tab = 0x7f0202af;
        public static final int metro_top = 0x7f0202b0;
        public static final int money_thumb = 0x7f0202b1;
        public static final int moon = 0x7f0202b2;
        public static final int more_bg = 0x7f0202b3;
        public static final int more_bg_01a = 0x7f0202b4;
        public static final int more_bg_01b = 0x7f0202b5;
        public static final int more_bg_bottom = 0x7f0202b6;
        public static final int more_bg_bottom_a = 0x7f0202b7;
        public static final int more_bg_bottom_b = 0x7f0202b8;
        public static final int more_bg_middle_a = 0x7f0202b9;
        public static final int more_bg_middle_b = 0x7f0202ba;
        public static final int more_bg_top_a = 0x7f0202bb;
        public static final int more_bg_top_b = 0x7f0202bc;
        public static final int more_icon = 0x7f0202bd;
        public static final int more_tubiao = 0x7f0202be;
        public static final int msg = 0x7f0202bf;
        public static final int msg_icon = 0x7f0202c0;
        public static final int msg_icon_tab_01a = 0x7f0202c1;
        public static final int msg_icon_tab_01b = 0x7f0202c2;
        public static final int msg_icon_tab_02a = 0x7f0202c3;
        public static final int msg_icon_tab_02b = 0x7f0202c4;
        public static final int myprogress = 0x7f0202c5;
        public static final int myprogress_b = 0x7f0202c6;
        public static final int nav_01a = 0x7f0202c7;
        public static final int nav_01b = 0x7f0202c8;
        public static final int nav_02a = 0x7f0202c9;
        public static final int nav_02b = 0x7f0202ca;
        public static final int nav_03a = 0x7f0202cb;
        public static final int nav_03b = 0x7f0202cc;
        public static final int nav_04a = 0x7f0202cd;
        public static final int nav_04b = 0x7f0202ce;
        public static final int nav_05a = 0x7f0202cf;
        public static final int nav_05b = 0x7f0202d0;
        public static final int nav_06a = 0x7f0202d1;
        public static final int nav_06b = 0x7f0202d2;
        public static final int nav_07a = 0x7f0202d3;
        public static final int nav_07b = 0x7f0202d4;
        public static final int nav_08a = 0x7f0202d5;
        public static final int nav_08b = 0x7f0202d6;
        public static final int nav_btn_bg2x = 0x7f0202d7;
        public static final int nav_icon10a = 0x7f0202d8;
        public static final int nav_icon10b = 0x7f0202d9;
        public static final int nav_icon11a = 0x7f0202da;
        public static final int nav_icon11b = 0x7f0202db;
        public static final int nav_icon12a = 0x7f0202dc;
        public static final int nav_icon12b = 0x7f0202dd;
        public static final int nav_icon13a = 0x7f0202de;
        public static final int nav_icon13b = 0x7f0202df;
        public static final int nav_icon14_selector = 0x7f0202e0;
        public static final int nav_icon14a = 0x7f0202e1;
        public static final int nav_icon14b = 0x7f0202e2;
        public static final int nav_icon15a = 0x7f0202e3;
        public static final int nav_icon27a = 0x7f0202e4;
        public static final int nav_icon27b = 0x7f0202e5;
        public static final int nav_icon28a = 0x7f0202e6;
        public static final int nav_icon28b = 0x7f0202e7;
        public static final int nav_icon29a = 0x7f0202e8;
        public static final int nav_icon29b = 0x7f0202e9;
        public static final int nav_icon30a = 0x7f0202ea;
        public static final int nav_icon30b = 0x7f0202eb;
        public static final int nav_icon31a = 0x7f0202ec;
        public static final int nav_icon31b = 0x7f0202ed;
        public static final int nav_icon32a = 0x7f0202ee;
        public static final int nav_icon32ata = 0x7f0202ef;
        public static final int nav_icon32atb = 0x7f0202f0;
        public static final int nav_icon32pa = 0x7f0202f1;
        public static final int nav_icon32pb = 0x7f0202f2;
        public static final int nav_icon33ata = 0x7f0202f3;
        public static final int nav_icon33attacha = 0x7f0202f4;
        public static final int nav_icon33attachb = 0x7f0202f5;
        public static final int nav_icon33b = 0x7f0202f6;
        public static final int nav_icon34a = 0x7f0202f7;
        public static final int nav_icon34picturea = 0x7f0202f8;
        public static final int nav_icon34pictureb = 0x7f0202f9;
        public static final int nav_icon35a = 0x7f0202fa;
        public static final int nav_icon35lianjiea = 0x7f0202fb;
        public static final int nav_icon35lianjieb = 0x7f0202fc;
        public static final int nav_icon36a = 0x7f0202fd;
        public static final int nav_icon38a = 0x7f0202fe;
        public static final int nav_icon38b = 0x7f0202ff;
        public static final int nav_icon39a = 0x7f020300;
        public static final int nav_icon39b = 0x7f020301;
        public static final int nav_icon40a = 0x7f020302;
        public static final int nav_icon40b = 0x7f020303;
        public static final int nav_msg_bg01 = 0x7f020304;
        public static final int nav_msg_bg02 = 0x7f020305;
        public static final int new_bg = 0x7f020306;
        public static final int new_blog_toast = 0x7f020307;
        public static final int new_ico = 0x7f020308;
        public static final int nm_thumb = 0x7f020309;
        public static final int no_thumb = 0x7f02030a;
        public static final int oa_icon_collect = 0x7f02030b;
        public static final int oa_icon_group = 0x7f02030c;
        public static final int oa_icon_job = 0x7f02030d;
        public static final int oa_icon_notice = 0x7f02030e;
        public static final int oa_icon_sentbyme = 0x7f02030f;
        public static final int oa_icon_senttome = 0x7f020310;
        public static final int oa_icon_shenpi = 0x7f020311;
        public static final int oa_icon_trend = 0x7f020312;
        public static final int oa_main_btn_fq = 0x7f020313;
        public static final int oa_main_btn_gd = 0x7f020314;
        public static final int oa_main_btn_sy = 0x7f020315;
        public static final int oa_main_btn_yx = 0x7f020316;
        public static final int oa_main_btn_zz = 0x7f020317;
        public static final int oa_nav_01a = 0x7f020318;
        public static final int oa_nav_01b = 0x7f020319;
        public static final int oa_nav_02a = 0x7f02031a;
        public static final int oa_nav_02b = 0x7f02031b;
        public static final int oa_nav_03a = 0x7f02031c;
        public static final int oa_nav_03b = 0x7f02031d;
        public static final int oa_nav_04a = 0x7f02031e;
        public static final int oa_nav_04b = 0x7f02031f;
        public static final int oa_nav_05a = 0x7f020320;
        public static final int oa_nav_05b = 0x7f020321;
        public static final int oa_prompt = 0x7f020322;
        public static final int ok_thumb = 0x7f020323;
        public static final int order = 0x7f020324;
        public static final int org_list_bg01 = 0x7f020325;
        public static final int persioninf_bg = 0x7f020326;
        public static final int phone = 0x7f020327;
        public static final int phone2 = 0x7f020328;
        public static final int photo = 0x7f020329;
        public static final int pic_ico = 0x7f02032a;
        public static final int pic_loading = 0x7f02032b;
        public static final int pig = 0x7f02032c;
        public static final int pinglun = 0x7f02032d;
        public static final int pl_bg = 0x7f02032e;
        public static final int playvoice0 = 0x7f02032f;
        public static final int playvoice1 = 0x7f020330;
        public static final int playvoice2 = 0x7f020331;
        public static final int playvoice3 = 0x7f020332;
        public static final int playvoice4 = 0x7f020333;
        public static final int popup = 0x7f020334;
        public static final int portrait = 0x7f020335;
        public static final int poupwindow_bg_arrow_down = 0x7f020336;
        public static final int progress = 0x7f020337;
        public static final int progress_b = 0x7f020338;
        public static final int progress_small = 0x7f020339;
        public static final int progressbar = 0x7f02033a;
        public static final int prompt = 0x7f02033b;
        public static final int pull_to_refresh_header_background = 0x7f02033c;
        public static final int push_bottom_in = 0x7f02033d;
        public static final int push_bottom_in2 = 0x7f02033e;
        public static final int push_bottom_out = 0x7f02033f;
        public static final int push_ico = 0x7f020340;
        public static final int qcent_content_bg = 0x7f020341;
        public static final int qq_thumb = 0x7f020342;
        public static final int qun_01 = 0x7f020343;
        public static final int qun_02 = 0x7f020344;
        /**
         * Later block, 0x428 = 1064. In the run, qun_02 (0x344) is followed directly by register_btn
         * (0x345).
         */
        public static final int red = 0x7f020428;
        public static final int register_btn = 0x7f020345;
        public static final int rel_bg_white = 0x7f020346;
        public static final int right_ri = 0x7f020347;
        public static final int rili_bg_top = 0x7f020348;
        public static final int rili_deng = 0x7f020349;
        public static final int s2_thumb = 0x7f02034a;
        public static final int s_banner_bg = 0x7f02034b;
        public static final int s_btn_draw = 0x7f02034c;
        public static final int s_btn_fanhui = 0x7f02034d;
        public static final int s_btn_yingc = 0x7f02034e;
        public static final int s_drawbale_1 = 0x7f02034f;
        public static final int s_group_ico1 = 0x7f020350;
        public static final int s_groupbtn = 0x7f020351;
        public static final int s_groupdraw = 0x7f020352;
        public static final int s_icon07 = 0x7f020353;
        public static final int s_inf_bg = 0x7f020354;
        public static final int s_inf_i1 = 0x7f020355;
        public static final int s_inf_i2 = 0x7f020356;
        public static final int s_inf_ico2 = 0x7f020357;
        public static final int s_inf_ico3 = 0x7f020358;
        public static final int s_inf_ico4 = 0x7f020359;
        public static final int s_info_ico5 = 0x7f02035a;
        public static final int s_next = 0x7f02035b;
        public static final int s_orgdwr = 0x7f02035c;
        public static final int s_ou_ico = 0x7f02035d;
        public static final int s_qunico = 0x7f02035e;
        public static final int s_taolunico = 0x7f02035f;
        public static final int sad = 0x7f020360;
        public static final int sad_thumb = 0x7f020361;
        public static final int sb_thumb = 0x7f020362;
        public static final int sbk = 0x7f020363;
        public static final int search = 0x7f020364;
        public static final int search_barbg = 0x7f020365;
        public static final int search_bg = 0x7f020366;
        public static final int search_bg2 = 0x7f020367;
        public static final int search_drawable = 0x7f020368;
        public static final int search_drawable2 = 0x7f020369;
        public static final int shame_thumb = 0x7f02036a;
        public static final int shape = 0x7f02036b;
        public static final int shape_bg_msgimage = 0x7f02036c;
        public static final int shape_gray_bottom = 0x7f02036d;
        public static final int shape_gray_top = 0x7f02036e;
        public static final int shape_search = 0x7f02036f;
        public static final int shape_switch_service = 0x7f020370;
        public static final int shape_white_bottom = 0x7f020371;
        public static final int shape_white_top = 0x7f020372;
        public static final int shouchang = 0x7f020373;
        public static final int sk_thumb = 0x7f020374;
        public static final int sleep_thumb = 0x7f020375;
        public static final int sleepy = 0x7f020376;
        public static final int smile = 0x7f020377;
        public static final int spinner_bg = 0x7f020378;
        public static final int spinner_bt1 = 0x7f020379;
        public static final int spinner_bt2 = 0x7f02037a;
        public static final int spinner_bt3 = 0x7f02037b;
        public static final int spno_bg = 0x7f02037c;
        public static final int submenu_icon_01a = 0x7f02037d;
        public static final int submenu_icon_01b = 0x7f02037e;
        public static final int submenu_icon_02a = 0x7f02037f;
        public static final int submenu_icon_02b = 0x7f020380;
        public static final int submenu_icon_03a = 0x7f020381;
        public static final int submenu_icon_03b = 0x7f020382;
        public static final int submenu_icon_04a = 0x7f020383;
        public static final int submenu_icon_04b = 0x7f020384;
        public static final int submenu_icon_05a = 0x7f020385;
        public static final int submenu_icon_05b = 0x7f020386;
        public static final int submenu_icon_06a = 0x7f020387;
        public static final int submenu_icon_06b = 0x7f020388;
        public static final int submenu_icon_07a = 0x7f020389;
        public static final int submenu_icon_07b = 0x7f02038a;
        public static final int sw_thumb = 0x7f02038b;
        public static final int sweat = 0x7f02038c;
        public static final int switch_list = 0x7f02038d;
        public static final int switch_listbg = 0x7f02038e;
        public static final int swith_off = 0x7f02038f;
        public static final int swith_on = 0x7f020390;
        public static final int t_thumb = 0x7f020391;
        public static final int tab_bg = 0x7f020392;
        public static final int taxistar = 0x7f020393;
        public static final int tc_icon06 = 0x7f020394;
        public static final int tc_icon07 = 0x7f020395;
        public static final int tc_icon08 = 0x7f020396;
        public static final int text_bg = 0x7f020397;
        public static final int text_bg_01 = 0x7f020398;
        public static final int text_btn_01 = 0x7f020399;
        public static final int text_btn_01b = 0x7f02039a;
        public static final int text_btn_01c = 0x7f02039b;
        public static final int text_btn_02 = 0x7f02039c;
        public static final int text_btn_02b = 0x7f02039d;
        public static final int text_btn_02c = 0x7f02039e;
        public static final int text_btn_03 = 0x7f02039f;
        public static final int text_btn_03b = 0x7f0203a0;
        public static final int text_btn_04 = 0x7f0203a1;
        public static final int text_btn_04b = 0x7f0203a2;
        public static final int text_btn_05 = 0x7f0203a3;
        public static final int text_btn_05b = 0x7f0203a4;
        public static final int tick_011a = 0x7f0203a5;
        public static final int tick_011a2 = 0x7f0203a6;
        public static final int tick_011b = 0x7f0203a7;
        public static final int tick_011b2 = 0x7f0203a8;
        public static final int tick_013a = 0x7f0203a9;
        public static final int tick_013b = 0x7f0203aa;
        public static final int tick_01a = 0x7f0203ab;
        public static final int tick_01b = 0x7f0203ac;
        public static final int tick_03a = 0x7f0203ad;
        public static final int tick_03b = 0x7f0203ae;
        public static final int tiji = 0x7f0203af;
        public static final int time_bg = 0x7f0203b0;
        public static final int time_bg1 = 0x7f0203b1;
        public static final int title_back_selected = 0x7f0203b2;
        public static final int title_icon_01 = 0x7f0203b3;
        public static final int title_icon_02 = 0x7f0203b4;
        public static final int title_icon_03 = 0x7f0203b5;
        public static final int title_icon_04 = 0x7f0203b6;
        public static final int title_icon_05 = 0x7f0203b7;
        public static final int title_icon_06 = 0x7f0203b8;
        public static final int title_icon_07 = 0x7f0203b9;
        public static final int title_icon_08 = 0x7f0203ba;
        public static final int title_icon_09 = 0x7f0203bb;
        public static final int title_icon_10 = 0x7f0203bc;
        public static final int title_icon_11 = 0x7f0203bd;
        public static final int title_icon_12 = 0x7f0203be;
        public static final int title_icon_13 = 0x7f0203bf;
        public static final int title_icon_14 = 0x7f0203c0;
        public static final int titlebar_miss = 0x7f0203c1;
        public static final int toolbar_bg = 0x7f0203c2;
        public static final int toolbar_img_btn = 0x7f0203c3;
        public static final int toolbar_inner_focus = 0x7f0203c4;
        public static final int toolbar_inner_press = 0x7f0203c5;
        public static final int toolbar_uplevel = 0x7f0203c6;
        public static final int tooth = 0x7f0203c7;
        public static final int top_nav_bg = 0x7f0203c8;
        public static final int topic = 0x7f0203c9;
        public static final int topic_b = 0x7f0203ca;
        public static final int topic_bg = 0x7f0203cb;
        public static final int topic_c = 0x7f0203cc;
        public static final int topic_new_queding = 0x7f0203cd;
        public static final int topic_t = 0x7f0203ce;
        public static final int topic_text_edit = 0x7f0203cf;
        /**
         * Later block, 0x431 = 1073. The three transparent entries are numbered 0x431, 0x433 and
         * 0x423. They share no order with each other, and the run skips from topic_text_edit (0x3cf)
         * to tree_ec (0x3d0).
         */
        public static final int transparent = 0x7f020431;
        /**
         * Later block, 0x433 = 1075.
         */
        public static final int transparent_background = 0x7f020433;
        /**
         * Later block, 0x423 = 1059.
         */
        public static final int transparent_bg = 0x7f020423;
        public static final int tree_ec = 0x7f0203d0;
        public static final int tree_ex = 0x7f0203d1;
        public static final int tv_tab_selector = 0x7f0203d2;
        public static final int typeb_calendar_today = 0x7f0203d3;
        public static final int typeb_calendar_today2 = 0x7f0203d4;
        public static final int tz_thumb = 0x7f0203d5;
        public static final int unheart = 0x7f0203d6;
        public static final int user_default_photo_big = 0x7f0203d7;
        public static final int user_default_photo_small = 0x7f0203d8;
        public static final int voa_group_photo = 0x7f0203d9;
        public static final int voice_big01a = 0x7f0203da;
        public static final int voice_big01b = 0x7f0203db;
        public static final int voice_big01c = 0x7f0203dc;
        public static final int voice_big01d = 0x7f0203dd;
        public static final int voice_big02 = 0x7f0203de;
        public static final int voice_big_talk = 0x7f0203df;
        public static final int voice_big_talk_fail = 0x7f0203e0;
        public static final int voice_noticebg_big = 0x7f0203e1;
        public static final int voice_noticebg_smoll = 0x7f0203e2;
        public static final int voice_smoll01a = 0x7f0203e3;
        public static final int voice_smoll01b = 0x7f0203e4;
        public static final int voice_smoll01c = 0x7f0203e5;
        public static final int voice_smoll01d = 0x7f0203e6;
        public static final int voice_smoll02 = 0x7f0203e7;
        public static final int voice_smoll_talk = 0x7f0203e8;
        public static final int voice_smoll_talk_fail = 0x7f0203e9;
        public static final int vote_progressbar = 0x7f0203ea;
        public static final int w_bat_bg = 0x7f0203eb;
        public static final int w_btn_write = 0x7f0203ec;
        public static final int w_spinner_bottom = 0x7f0203ed;
        public static final int w_spinner_center = 0x7f0203ee;
        public static final int w_spinner_top = 0x7f0203ef;
        public static final int wb_icon_refresh = 0x7f0203f0;
        public static final int wb_icon_write_n = 0x7f0203f1;
        public static final int weexuninf_btn1 = 0x7f0203f2;
        public static final int weexuninf_btn2 = 0x7f0203f3;
        public static final int weexuninf_btn3 = 0x7f0203f4;
        public static final int weexuninf_tbg = 0x7f0203f5;
        public static final int weixun_post_rules = 0x7f0203f6;
        /**
         * Last run entry before the white names, at 0x3f7. The next run entry, wind_thumb, is 0x3f8.
         */
        public static final int welcome = 0x7f0203f7;
        /**
         * Later block, 0x427 = 1063.
         */
        public static final int white = 0x7f020427;
        /**
         * Later block, 0x420 = 1056, the first index after the run. It is the lowest id of that block
         * although white sorts before it by name.
         */
        public static final int white_bg = 0x7f020420;
        /**
         * Later block, 0x432 = 1074.
         */
        public static final int widget_edit_block_bg_normal = 0x7f020432;
        /**
         * Run resumes at 0x3f8, directly after welcome (0x3f7).
         */
        public static final int wind_thumb = 0x7f0203f8;
        public static final int wq_thumb = 0x7f0203f9;
        public static final int write_comment_at_icon01a = 0x7f0203fa;
        public static final int write_comment_at_icon01b = 0x7f0203fb;
        public static final int write_comment_bg = 0x7f0203fc;
        public static final int write_comment_bq_icon01a = 0x7f0203fd;
        public static final int write_comment_bq_icon01b = 0x7f0203fe;
        public static final int write_comment_et = 0x7f0203ff;
        public static final int write_comment_keyboard_icon01a = 0x7f020400;
        public static final int write_comment_keyboard_icon01b = 0x7f020401;
        public static final int write_comment_sent_icon01a = 0x7f020402;
        public static final int write_comment_sent_icon01b = 0x7f020403;
        public static final int write_comment_voice_icon01a = 0x7f020404;
        public static final int write_comment_voice_icon01b = 0x7f020405;
        public static final int write_comment_voice_ly_bg_h = 0x7f020406;
        public static final int write_comment_voice_ly_bg_n = 0x7f020407;
        public static final int write_comment_voice_ly_bg_short_h = 0x7f020408;
        public static final int write_comment_voice_ly_bg_short_n = 0x7f020409;
        public static final int write_comment_voice_sent_icon01a = 0x7f02040a;
        public static final int write_comment_voice_sent_icon01b = 0x7f02040b;
        public static final int write_comment_voice_time_icon01a = 0x7f02040c;
        public static final int write_comment_voice_time_icon01b = 0x7f02040d;
        public static final int write_voice = 0x7f02040e;
        public static final int write_voice_delete_h = 0x7f02040f;
        public static final int write_voice_delete_n = 0x7f020410;
        public static final int ws_thumb = 0x7f020411;
        public static final int x_thumb = 0x7f020412;
        public static final int xiala_ico = 0x7f020413;
        public static final int xx2_thumb = 0x7f020414;
        public static final int y3_thumb = 0x7f020415;
        public static final int ye_thumb = 0x7f020416;
        /**
         * Later block, 0x42a = 1066. In the run, y3_thumb (0x415) is followed directly by ye_thumb
         * (0x416) and yhh_thumb (0x417).
         */
        public static final int yellow = 0x7f02042a;
        public static final int yhh_thumb = 0x7f020417;
        public static final int z2_thumb = 0x7f020418;
        public static final int zan_bg = 0x7f020419;
        public static final int zgl_thumb = 0x7f02041a;
        public static final int zhanyige = 0x7f02041b;
        public static final int zhh_thumb = 0x7f02041c;
        public static final int zhouqi = 0x7f02041d;
        public static final int zhuanfa = 0x7f02041e;
        /**
         * Last entry of the name-ordered run, 0x41f = 1055, so the run holds 1056 ids. The later block
         * adds 22 more (0x420 to 0x435), for 1078 fields in all.
         */
        public static final int zhuxiao = 0x7f02041f;
    }

    /**
     * Holds the integer ids of views, one constant per name. Every field is a static final int with a
     * constant initializer, so Java copies the value into each class that reads it when that class is
     * compiled. Changing a value here does not reach classes compiled earlier, so this class and its
     * readers have to be rebuilt together.
     */
    public static final class id
    {
        /**
         * This is the only name here that starts with an upper-case letter. Views are looked up by the
         * int value and not by the name, so a name's case has no effect at run time.
         */
        public static final int Colleagues_name = 2131427797;
        public static final int MyLetterListView = 2131427350;
        public static final int MyLetterListView01 = 2131427399;
        public static final int about_ly = 2131427736;
        public static final int accepts = 2131427777;
        public static final int accepts_listview = 2131427774;
        public static final int account_lv = 2131428010;
        public static final int activity_msg = 2131427366;
        public static final int activity_zhuti = 2131427941;
        public static final int add_attach_iv = 2131428100;
        public static final int add_attach_lv = 2131428101;
        public static final int add_choice_btn = 2131428585;
        public static final int add_people_btn = 2131427659;
        public static final int address = 2131428301;
        public static final int address2 = 2131428300;
        public static final int address_ly = 2131427627;
        public static final int address_tv = 2131427628;
        public static final int addressbar_local_text = 2131428264;
        public static final int addressbook_ry = 2131427682;
        public static final int again_clear_input = 2131427364;
        public static final int again_password_et = 2131427363;
        public static final int agree_ly = 2131428321;
        public static final int all_ly = 2131427413;
        public static final int alter_btn = 2131427365;
        public static final int alter_password = 2131427726;
        public static final int approval_ly = 2131428354;
        public static final int approval_message_item_ly = 2131428401;
        public static final int approval_tv = 2131428356;
        public static final int approval_tv2 = 2131428095;
        public static final int arch = 2131427683;
        public static final int arr_iv = 2131428382;
        public static final int arrow = 2131428152;
        public static final int arrow_iv_up = 2131427673;
        public static final int at_btn = 2131427441;
        public static final int at_ly = 2131427440;
        public static final int atpeople_btn = 2131427425;
        public static final int attach_btn = 2131427447;
        public static final int attach_ly = 2131427446;
        public static final int attache = 2131428103;
        public static final int attacheparam1 = 2131428104;
        public static final int attacheparam2 = 2131428105;
        public static final int attacheparam3 = 2131428106;
        public static final int attacheslist = 2131427626;
        public static final int attacheslist_infre = 2131427516;
        public static final int attm_ly = 2131428351;
        public static final int attm_tv = 2131428353;
        public static final int auto_layoutall = 2131428384;
        public static final int auto_loginlayout = 2131428385;
        public static final int auto_photo = 2131428386;
        public static final int auto_progress = 2131428505;
        public static final int autologin_name = 2131428387;
        public static final int autologin_progress = 2131428506;
        public static final int autologinprogress = 2131428388;
        public static final int autologo_image = 2131428383;
        public static final int back_to_group_btn = 2131427660;
        public static final int bar_jg = 2131427920;
        public static final int bat_s_top = 2131427919;
        public static final int begin_date2_tv = 2131428085;
        public static final int begin_date_tv = 2131428045;
        public static final int begin_date_tv2 = 2131428044;
        public static final int begin_time_tv = 2131428087;
        public static final int bg_bg_ly = 2131428562;
        public static final int bg_inf_copy_ly = 2131428314;
        public static final int bg_inf_delete_ly = 2131428318;
        public static final int bg_inf_share_ly = 2131428316;
        public static final int bg_ly = 2131427415;
        public static final int bidir_sliding_layout = 2131427893;
        public static final int biaoqing_btn = 2131427424;
        public static final int birthday_ly = 2131427831;
        public static final int birthday_tv = 2131427832;
        public static final int bo_ly = 2131427969;
        public static final int bohui_ly = 2131428324;
        public static final int bottom = 2131427345;
        public static final int bottom_line_ly = 2131428420;
        public static final int bottom_ly = 2131427950;
        public static final int bottom_panel = 2131427483;
        public static final int bottom_tv = 2131427676;
        public static final int bt_biaoqing = 2131428059;
        public static final int bt_insert_netaddress = 2131428066;
        public static final int bt_insert_title = 2131428064;
        public static final int bt_tiji = 2131428062;
        public static final int bt_topie = 2131428060;
        public static final int btn_all = 2131427756;
        public static final int btn_approvaled = 2131427375;
        public static final int btn_back = 2131427637;
        public static final int btn_back_customer_relationship = 2131427570;
        public static final int btn_back_customer_state = 2131427580;
        public static final int btn_back_customer_type = 2131427608;
        public static final int btn_cancel = 2131427661;
        public static final int btn_close = 2131427742;
        public static final int btn_colleague = 2131427782;
        public static final int btn_commit = 2131428561;
        public static final int btn_complete = 2131428267;
        public static final int btn_contact_customer_unit_detail = 2131427629;
        public static final int btn_contects = 2131427340;
        public static final int btn_create = 2131428139;
        public static final int btn_create_group = 2131428123;
        public static final int btn_customer = 2131427337;
        public static final int btn_customer_customer_individual_detail = 2131427552;
        public static final int btn_delete_contact_detail = 2131427479;
        public static final int btn_delete_customer_individual_detail = 2131427555;
        public static final int btn_delete_customer_unit_detail = 2131427631;
        public static final int btn_delete_presstalk = 2131428490;
        public static final int btn_department = 2131427778;
        public static final int btn_dfinish = 2131427670;
        public static final int btn_dongtai = 2131427641;
        public static final int btn_edit = 2131428147;
        public static final int btn_fabu = 2131427902;
        public static final int btn_fanhui = 2131427887;
        public static final int btn_fanhui2 = 2131428141;
        public static final int btn_fanhuisy = 2131428112;
        public static final int btn_fans_contact_detail = 2131427478;
        public static final int btn_fans_customer_individual_detail = 2131427554;
        public static final int btn_getMsgVerify = 2131427772;
        public static final int btn_groups = 2131427780;
        public static final int btn_image1 = 2131427746;
        public static final int btn_job = 2131428170;
        public static final int btn_menu = 2131428117;
        public static final int btn_more = 2131428120;
        public static final int btn_new_job = 2131428119;
        public static final int btn_new_review = 2131427643;
        public static final int btn_not_approval = 2131427373;
        public static final int btn_ok = 2131427638;
        public static final int btn_org_finished = 2131428456;
        public static final int btn_org_return = 2131428275;
        public static final int btn_paixu = 2131427760;
        public static final int btn_photo = 2131427894;
        public static final int btn_pl = 2131427691;
        public static final int btn_postweixun = 2131428149;
        public static final int btn_qingxun_customer_individual_detail = 2131427553;
        public static final int btn_qingxun_customer_unit_detail = 2131427630;
        public static final int btn_queding = 2131428111;
        public static final int btn_refresh = 2131428140;
        public static final int btn_renwu = 2131427335;
        public static final int btn_rili = 2131427921;
        public static final int btn_save = 2131427741;
        public static final int btn_search = 2131428369;
        public static final int btn_seatchou = 2131427931;
        public static final int btn_seatchou2 = 2131428528;
        public static final int btn_seatchou3 = 2131428533;
        public static final int btn_seatchselect = 2131427932;
        public static final int btn_seatchselect2 = 2131428529;
        public static final int btn_seatchselect3 = 2131428534;
        public static final int btn_seatchselectt = 2131427942;
        public static final int btn_sendcard_contact_detail = 2131427477;
        public static final int btn_sendcard_customer_individual_detail = 2131427551;
        public static final int btn_start = 2131427773;
        public static final int btn_sure = 2131427663;
        public static final int btn_switch_return = 2131428009;
        public static final int btn_switch_service = 2131428122;
        public static final int btn_sxs = 2131427922;
        public static final int btn_tj = 2131427689;
        public static final int btn_toolbar_uplevel = 2131428546;
        public static final int btn_topic_name = 2131428550;
        public static final int btn_update = 2131427889;
        public static final int btn_write = 2131428115;
        public static final int btn_write_job = 2131427815;
        public static final int btn_write_qcent = 2131427814;
        public static final int btn_zan = 2131427378;
        public static final int btn_zhuye = 2131428116;
        public static final int buttons_lv = 2131427948;
        public static final int cancel_btn = 2131428253;
        public static final int chbSelect = 2131428176;
        public static final int checkVersion = 2131427734;
        public static final int checkbox = 2131427775;
        public static final int choice_myselft_btn = 2131428257;
        public static final int city_name = 2131427402;
        public static final int class2_ly = 2131427825;
        public static final int class2_tv = 2131427826;
        public static final int class_listView = 2131428459;
        public static final int class_ly = 2131427834;
        public static final int class_tv = 2131427835;
        public static final int clearCache = 2131427732;
        public static final int clear_input = 2131427705;
        public static final int click_to_refresh_progress = 2131428171;
        public static final int close_ly = 2131428341;
        public static final int close_tv = 2131428343;
        public static final int code_clear_input = 2131427913;
        public static final int code_et = 2131427912;
        public static final int commentitem = 2131427448;
        public static final int commit_people = 2131428556;
        public static final int commit_type = 2131428553;
        public static final int companyWb_ly = 2131427872;
        public static final int companyWb_tv = 2131427873;
        public static final int companyWx_ly = 2131427869;
        public static final int companyWx_tv = 2131427870;
        public static final int company_name_ly = 2131427860;
        public static final int company_name_tv = 2131427861;
        public static final int company_web_site_imageV = 2131427868;
        public static final int company_web_site_ly = 2131427866;
        public static final int complete_ly = 2131428335;
        public static final int complete_tv = 2131428337;
        public static final int content = 2131427669;
        public static final int content_ly = 2131427674;
        public static final int content_tv = 2131427675;
        public static final int contentdetail_tv = 2131427784;
        public static final int count_tv = 2131428565;
        public static final int creategroups = 2131427801;
        public static final int ct_field_cvtlist = 2131427387;
        public static final int ct_loading_title = 2131428211;
        public static final int current_department_ly = 2131428005;
        public static final int current_department_tv = 2131428006;
        public static final int current_service_tv = 2131428007;
        public static final int cursor = 2131427928;
        public static final int custonm_ly = 2131428184;
        public static final int data_name_tv = 2131427817;
        public static final int deleteAccount = 2131427729;
        public static final int department_name_tv = 2131428102;
        public static final int departview_list = 2131427798;
        public static final int detail_log_ly = 2131428347;
        public static final int detail_qcent_ly = 2131428309;
        public static final int detail_renwu_ly = 2131428332;
        public static final int detail_shenpi1_ly = 2131428328;
        public static final int detail_shenpi1_ly_sub = 2131428329;
        public static final int detail_shenpi3_ly = 2131428320;
        public static final int dianhua_ly = 2131427844;
        public static final int dir_list_lv = 2131428262;
        public static final int dir_list_ly = 2131428261;
        public static final int dot1 = 2131428422;
        public static final int draft_address = 2131427962;
        public static final int draft_address_ly = 2131427961;
        public static final int draft_content = 2131427957;
        public static final int draft_contentPic = 2131427959;
        public static final int draft_contentPicGV = 2131427960;
        public static final int draft_icon_ib = 2131427953;
        public static final int draft_notice_tv = 2131427646;
        public static final int draft_num = 2131427731;
        public static final int draft_save_time = 2131427956;
        public static final int draft_sent_type = 2131427963;
        public static final int draft_type = 2131427955;
        public static final int draft_voiceslist = 2131427958;
        public static final int editText = 2131427636;
        public static final int edit_ibn = 2131427657;
        public static final int edit_tool_ly = 2131428058;
        public static final int edittext_verifyCode = 2131427771;
        public static final int email_ly = 2131427854;
        public static final int email_tv = 2131427855;
        public static final int end_date = 2131427917;
        public static final int end_date_right_iv = 2131428048;
        public static final int end_date_tv = 2131427918;
        public static final int end_date_tv2 = 2131428047;
        public static final int end_time_tv = 2131428051;
        public static final int end_time_tv2 = 2131428050;
        public static final int enddate_ly = 2131428578;
        public static final int endtime_ly = 2131428580;
        public static final int endtime_tv = 2131427789;
        public static final int english_name_ly = 2131427819;
        public static final int english_name_tv = 2131427820;
        public static final int et = 2131427423;
        public static final int etBlog = 2131428057;
        public static final int et_company = 2131428466;
        public static final int et_company_newcontact = 2131428478;
        public static final int et_duty_newcontact = 2131428479;
        public static final int et_mail_newcontact = 2131428482;
        public static final int et_name = 2131428464;
        public static final int et_name_newcontact = 2131428476;
        public static final int et_phone1 = 2131428468;
        public static final int et_phone1_newcontact = 2131428480;
        public static final int et_phone2 = 2131428469;
        public static final int et_phone2_newcontact = 2131428481;
        public static final int et_post = 2131428467;
        public static final int et_representative_new_customer_individual = 2131428471;
        public static final int et_search = 2131428475;
        public static final int et_summary = 2131428470;
        public static final int et_title_edittext = 2131428053;
        public static final int example_ly = 2131428003;
        public static final int example_service_tv = 2131428004;
        public static final int execute_lv = 2131427694;
        public static final int execute_ly = 2131427692;
        public static final int execute_tv = 2131427693;
        public static final int expandableListView = 2131427382;
        public static final int face_img = 2131428260;
        public static final int face_img_id = 2131428259;
        public static final int face_name = 2131428258;
        public static final int fax_ly = 2131427857;
        public static final int fax_tv = 2131427858;
        public static final int file_icon_iv = 2131428107;
        public static final int file_list_ly = 2131428263;
        public static final int file_name_tv = 2131428108;
        public static final int file_notice_tv = 2131428381;
        public static final int file_size_tv = 2131428110;
        public static final int file_type_tv = 2131428109;
        public static final int fl_rd_home = 2131427712;
        public static final int fl_rd_msg = 2131427715;
        public static final int flipper_sponsor = 2131427971;
        public static final int frame_customers_individual = 2131427632;
        public static final int frist_start_btn = 2131428274;
        public static final int gallery = 2131427770;
        public static final int gerenxinxi = 2131428011;
        public static final int gongton_ly = 2131428333;
        public static final int goutong_ly = 2131428326;
        public static final int gridview_images_customer_unit_detail = 2131427623;
        public static final int group_contents = 2131427667;
        public static final int group_intro_tv = 2131427655;
        public static final int group_list = 2131428531;
        public static final int group_listView = 2131427802;
        public static final int group_lv = 2131428455;
        public static final int group_ly = 2131427799;
        public static final int group_members_tv = 2131427658;
        public static final int group_name_tv = 2131427652;
        /**
         * group_notice__tv (2131427654) and group_notice_tv (2131427664) differ only by one
         * underscore. They are two distinct views, and mixing them up causes no compile error.
         */
        public static final int group_notice__tv = 2131427654;
        public static final int group_notice_tv = 2131427664;
        public static final int group_originator_name_tv = 2131427656;
        public static final int group_time_tv = 2131427803;
        public static final int groups_item = 2131428514;
        public static final int guanlian_customer_tv = 2131427539;
        public static final int guanlian_people_tv = 2131427541;
        public static final int guanlian_renwu_tv = 2131427540;
        public static final int have_choice_tv = 2131428266;
        public static final int have_talk_ly = 2131427449;
        public static final int head_arrowImageView = 2131428165;
        public static final int head_contentLayout = 2131428164;
        public static final int head_lastUpdatedTextView = 2131428168;
        public static final int head_progressBar = 2131428166;
        public static final int head_tipsTextView = 2131428167;
        public static final int header = 2131427333;
        public static final int headerLayout = 2131427380;
        public static final int help = 2131427737;
        public static final int help_guide_lv = 2131427671;
        public static final int hide_ly = 2131427946;
        public static final int hint_tv = 2131427891;
        public static final int history = 2131428157;
        public static final int historyLayout = 2131428155;
        public static final int history_content = 2131428158;
        public static final int history_layout = 2131428156;
        public static final int i_contentPic = 2131428289;
        public static final int i_contentPicGV = 2131428290;
        public static final int i_itemAttendanceType = 2131428278;
        public static final int i_itemContent = 2131428287;
        public static final int i_itemContent_date = 2131428367;
        public static final int i_itemContent_head = 2131428284;
        public static final int i_itemContent_lable = 2131428368;
        public static final int i_itemContent_title = 2131428277;
        public static final int i_itemDate = 2131428302;
        public static final int i_itemDelete = 2131428304;
        public static final int i_itemEndDate = 2131428281;
        public static final int i_itemFrom = 2131428303;
        public static final int i_itemName = 2131428286;
        public static final int i_itemPortrait = 2131428285;
        public static final int i_itemSpStatus = 2131428283;
        public static final int i_itemSubContent = 2131428292;
        public static final int i_item_message = 2131428305;
        public static final int i_item_message2 = 2131428299;
        public static final int i_itembeginDate = 2131428280;
        public static final int i_itemleaveDay = 2131428282;
        public static final int i_itemleaveType = 2131428279;
        public static final int i_lyRightLayout = 2131427954;
        public static final int i_subContentPic = 2131428296;
        public static final int i_subContentPicGv = 2131428297;
        public static final int i_subLayout = 2131428291;
        public static final int i_subvoiceslist = 2131427510;
        public static final int i_voiceslist = 2131428288;
        public static final int id_image = 2131427767;
        public static final int image = 2131427745;
        public static final int image1a = 2131428079;
        public static final int image1b = 2131428081;
        public static final int imageV_dian1 = 2131428270;
        public static final int imageV_dian2 = 2131428271;
        public static final int imageV_dian3 = 2131428272;
        public static final int imageV_dian4 = 2131428273;
        public static final int imageView = 2131427776;
        public static final int imageView1 = 2131427389;
        public static final int imageView_Loading = 2131427635;
        public static final int image_Label = 2131428075;
        public static final int image_dir = 2131428518;
        public static final int image_file_pic = 2131428379;
        public static final int img = 2131428159;
        /**
         * The eight loading ids from P0 to P7 happen to run consecutively, from 2131427404 to
         * 2131427411. Read each one by its name; adding an offset to P0 only works while that order
         * holds.
         */
        public static final int imgLoadingP0 = 2131427404;
        public static final int imgLoadingP1 = 2131427405;
        public static final int imgLoadingP2 = 2131427406;
        public static final int imgLoadingP3 = 2131427407;
        public static final int imgLoadingP4 = 2131427408;
        public static final int imgLoadingP5 = 2131427409;
        public static final int imgLoadingP6 = 2131427410;
        public static final int imgLoadingP7 = 2131427411;
        public static final int imgView_back = 2131427974;
        public static final int imgView_close_center = 2131427972;
        public static final int imgView_close_right = 2131427973;
        public static final int imgView_headIcon = 2131427559;
        public static final int imgView_sponsormenu_outer_registration = 2131427984;
        public static final int imgview_customer = 2131427568;
        public static final int imgview_customer_relationship1 = 2131427572;
        public static final int imgview_customer_relationship2 = 2131427575;
        public static final int imgview_customer_relationship3 = 2131427578;
        public static final int imgview_customer_state1 = 2131427582;
        public static final int imgview_customer_state2 = 2131427585;
        public static final int imgview_customer_state3 = 2131427588;
        public static final int imgview_customer_state4 = 2131427591;
        public static final int imgview_customer_state5 = 2131427594;
        public static final int imgview_customer_state6 = 2131427597;
        public static final int imgview_customer_state7 = 2131427600;
        public static final int imgview_customer_state8 = 2131427603;
        public static final int imgview_customer_state9 = 2131427606;
        public static final int imgview_customer_type1 = 2131427610;
        public static final int imgview_customer_type2 = 2131427613;
        public static final int imgview_fifth_customer_bottom = 2131428137;
        public static final int imgview_first_customer_bottom = 2131428125;
        public static final int imgview_fourth_customer_bottom = 2131428134;
        public static final int imgview_head_customer_detail = 2131427543;
        public static final int imgview_imagebutton_of_navigation = 2131428473;
        public static final int imgview_me_talkwithfans = 2131428023;
        public static final int imgview_other_talkwithfans = 2131428025;
        public static final int imgview_second_customer_bottom = 2131428128;
        public static final int imgview_single_customer_unit_detail = 2131427624;
        public static final int imgview_sponsormenu_approval_common = 2131427976;
        public static final int imgview_sponsormenu_approval_leave = 2131427978;
        public static final int imgview_sponsormenu_approval_overtime = 2131427980;
        public static final int imgview_sponsormenu_approval_travel = 2131427982;
        public static final int imgview_sponsormenu_outer_announcement = 2131427990;
        public static final int imgview_sponsormenu_outer_approval = 2131427992;
        public static final int imgview_sponsormenu_outer_journal = 2131427986;
        public static final int imgview_sponsormenu_outer_share = 2131427988;
        public static final int imgview_sponsormenu_outer_vote = 2131427994;
        public static final int imgview_sponsormenu_registration_other = 2131428000;
        public static final int imgview_sponsormenu_registration_registration = 2131427996;
        public static final int imgview_sponsormenu_registration_signoff = 2131427998;
        public static final int imgview_third_customer_bottom = 2131428131;
        public static final int imgview_voice_presstalk = 2131428487;
        public static final int include_approval_detail = 2131428364;
        public static final int include_qiandao_detail = 2131428365;
        public static final int include_title_fans_list = 2131427648;
        public static final int inf_address = 2131427519;
        public static final int inf_address2 = 2131427514;
        public static final int inf_attacheslist = 2131427504;
        public static final int inf_commentFrom = 2131427455;
        public static final int inf_commentlist = 2131427458;
        public static final int inf_commentlistview = 2131427482;
        public static final int inf_commentname = 2131427452;
        public static final int inf_commenttime = 2131427454;
        public static final int inf_comment_Spstatue = 2131427457;
        public static final int inf_comment_delete = 2131427453;
        public static final int inf_contentPic = 2131427502;
        public static final int inf_contentPicGV = 2131427503;
        public static final int inf_itemAttendanceType = 2131427486;
        public static final int inf_itemContent = 2131427494;
        public static final int inf_itemContentTitle = 2131427493;
        public static final int inf_itemEndDate = 2131427489;
        public static final int inf_itemEndTime = 2131427490;
        public static final int inf_itemFrom = 2131427522;
        public static final int inf_itemLogo = 2131427684;
        public static final int inf_itemPortrait = 2131427451;
        public static final int inf_itemSpPeople = 2131427487;
        public static final int inf_itemSpStatus = 2131427492;
        public static final int inf_itemSubContent = 2131427506;
        public static final int inf_item_Submessage = 2131427518;
        public static final int inf_item_message = 2131427524;
        public static final int inf_itembeginDate = 2131427488;
        public static final int inf_itemleaveDay = 2131427491;
        public static final int inf_itemleaveType = 2131427485;
        public static final int inf_message_tv = 2131427685;
        public static final int inf_name = 2131427679;
        public static final int inf_new_info = 2131427681;
        public static final int inf_rule = 2131427523;
        public static final int inf_subContentPic = 2131427511;
        public static final int inf_subLayout = 2131427505;
        public static final int inf_subattacheslist = 2131427513;
        public static final int inf_subcontentPicGV = 2131427512;
        public static final int inf_time = 2131427680;
        public static final int inf_title = 2131428148;
        public static final int inf_voiceslist = 2131427459;
        public static final int inf_zanname = 2131427966;
        public static final int inf_zantime = 2131427967;
        public static final int infclick_to_refresh_progress = 2131428268;
        public static final int infmore_item = 2131428269;
        public static final int info_edittext = 2131427890;
        public static final int init_text_progress = 2131428508;
        public static final int intro_ly = 2131427822;
        public static final int intro_tv = 2131427823;
        public static final int item = 2131427383;
        /**
         * The item ids do not step evenly. For example, item4_itv is 2131428192 but item5_ibn is
         * 2131428195, because task_ly and task_nostart_ly take the two values in between. An index
         * computed from item1_ibn would therefore miss from item5 onward.
         */
        public static final int item10_ibn = 2131428204;
        public static final int item11_1_ibn = 2131428208;
        public static final int item11_1_ly = 2131428207;
        public static final int item11_2_ibn = 2131428206;
        public static final int item11_2_ly = 2131428205;
        public static final int item12_ibn = 2131428209;
        public static final int item1_ibn = 2131428185;
        public static final int item1_itv = 2131428186;
        public static final int item2_ibn = 2131428187;
        public static final int item2_itv = 2131428188;
        public static final int item3_ibn = 2131428189;
        public static final int item3_itv = 2131428190;
        public static final int item4_ibn = 2131428191;
        public static final int item4_itv = 2131428192;
        public static final int item5_ibn = 2131428195;
        public static final int item5_itv = 2131428196;
        public static final int item6_ibn = 2131428197;
        public static final int item6_itv = 2131428198;
        public static final int item7_ibn = 2131428199;
        public static final int item7_itv = 2131428200;
        public static final int item8_ibn = 2131428201;
        public static final int item9_ibn = 2131428202;
        public static final int item_Image = 2131427385;
        public static final int item_bohui_ly = 2131428403;
        public static final int item_copy_ly = 2131428390;
        public static final int item_goutong_ly = 2131428404;
        public static final int item_ib = 2131428242;
        /**
         * The item_ib, item_ly and item_tv series interleave in steps of three. item_ly1, item_ib1 and
         * item_tv1 are 2131428212, 2131428213 and 2131428214, and item_ly2 starts again at 2131428215.
         * The unnumbered item_ib and item_tv come after item_ib10 and item_tv10, not before item_ib1.
         */
        public static final int item_ib1 = 2131428213;
        public static final int item_ib10 = 2131428240;
        public static final int item_ib2 = 2131428216;
        public static final int item_ib3 = 2131428219;
        public static final int item_ib4 = 2131428222;
        public static final int item_ib5 = 2131428225;
        public static final int item_ib6 = 2131428228;
        public static final int item_ib7 = 2131428231;
        public static final int item_ib8 = 2131428234;
        public static final int item_ib9 = 2131428237;
        public static final int item_item = 2131427952;
        public static final int item_ly = 2131427749;
        public static final int item_ly1 = 2131428212;
        public static final int item_ly10 = 2131428239;
        public static final int item_ly2 = 2131428215;
        public static final int item_ly3 = 2131428218;
        public static final int item_ly4 = 2131428221;
        public static final int item_ly5 = 2131428224;
        public static final int item_ly6 = 2131428227;
        public static final int item_ly7 = 2131428230;
        public static final int item_ly8 = 2131428233;
        public static final int item_ly9 = 2131428236;
        public static final int item_pinglun_ly = 2131428392;
        public static final int item_share_ly = 2131428391;
        public static final int item_shoucang_ly = 2131428399;
        public static final int item_title = 2131427384;
        public static final int item_tongyi_ly = 2131428402;
        public static final int item_tv = 2131428243;
        public static final int item_tv1 = 2131428214;
        public static final int item_tv10 = 2131428241;
        public static final int item_tv2 = 2131428217;
        public static final int item_tv3 = 2131428220;
        public static final int item_tv4 = 2131428223;
        public static final int item_tv5 = 2131428226;
        public static final int item_tv6 = 2131428229;
        public static final int item_tv7 = 2131428232;
        public static final int item_tv8 = 2131428235;
        public static final int item_tv9 = 2131428238;
        public static final int item_zang_ly = 2131428397;
        public static final int item_zhuanfa_ly = 2131428395;
        public static final int itemclick_ibn = 2131428181;
        public static final int itemclick_ly = 2131428180;
        public static final int itemselect_ibn = 2131428183;
        public static final int itemselect_ly = 2131428182;
        public static final int ivBg = 2131428174;
        public static final int ivExEc = 2131428179;
        public static final int ivIcon = 2131428177;
        public static final int iv_all = 2131427755;
        public static final int iv_ch = 2131428015;
        public static final int iv_checkbox = 2131428378;
        public static final int iv_logo = 2131428453;
        public static final int iv_paixu = 2131427759;
        public static final int iv_pic = 2131428012;
        public static final int iv_pl = 2131427764;
        public static final int iv_tj = 2131427762;
        public static final int iv_zan = 2131427377;
        public static final int job2_ly = 2131427863;
        public static final int job2_tv = 2131427864;
        public static final int job_ly = 2131427836;
        public static final int job_tv = 2131427837;
        public static final int keyboard_btn = 2131427429;
        public static final int label_tv = 2131427885;
        public static final int layout1 = 2131427744;
        public static final int layout2 = 2131428055;
        public static final int layoutEdit = 2131428054;
        /**
         * layout_3 (2131428077) holds a smaller value than layout_2's successor and is larger than
         * layout_4 (2131428076). The number in a name says nothing about the order of the values.
         */
        public static final int layout_1 = 2131428072;
        public static final int layout_2 = 2131428074;
        public static final int layout_3 = 2131428077;
        public static final int layout_4 = 2131428076;
        /**
         * layout_about_bar has the smallest value in this class, 2131427328. The largest is
         * add_choice_btn, 2131428585, so every id here is a positive int well inside the int range.
         */
        public static final int layout_about_bar = 2131427328;
        public static final int layout_approval2 = 2131428094;
        public static final int layout_begin_date = 2131428043;
        public static final int layout_begin_date2 = 2131428084;
        public static final int layout_begin_time = 2131428086;
        public static final int layout_colleague = 2131427781;
        public static final int layout_commit_people = 2131428555;
        public static final int layout_commit_type = 2131428552;
        public static final int layout_end_date = 2131428046;
        public static final int layout_end_time = 2131428049;
        public static final int layout_group_bottom = 2131427668;
        public static final int layout_groups = 2131427779;
        public static final int layout_guanlian = 2131427538;
        public static final int layout_images1 = 2131427743;
        public static final int layout_inf_bar = 2131427480;
        public static final int layout_inf_bottom = 2131427484;
        public static final int layout_insert_netaddress = 2131428065;
        public static final int layout_insert_title = 2131428063;
        public static final int layout_lbs = 2131428078;
        public static final int layout_leavedays = 2131428088;
        public static final int layout_leavehours = 2131428091;
        public static final int layout_leavetype = 2131428082;
        public static final int layout_lianhe = 2131427791;
        public static final int layout_link = 2131428098;
        public static final int layout_link_num = 2131427342;
        public static final int layout_main = 2131427392;
        public static final int layout_more_bar = 2131427354;
        public static final int layout_next_approval_people = 2131428069;
        public static final int layout_oarelevance_bottom = 2131427790;
        public static final int layout_people = 2131428040;
        public static final int layout_personal_center_bar = 2131427876;
        public static final int layout_photo = 2131427481;
        public static final int layout_progress = 2131427352;
        public static final int layout_remind = 2131428096;
        public static final int layout_renwu_title = 2131428036;
        public static final int layout_rules = 2131428032;
        public static final int layout_search = 2131427341;
        public static final int layout_search_bar = 2131428526;
        public static final int layout_sprogress = 2131427666;
        public static final int layout_tiji = 2131428061;
        public static final int layout_title_bar = 2131427351;
        public static final int layout_tj_bar = 2131427367;
        public static final int layout_tjprogress = 2131427369;
        public static final int layout_write_bar = 2131428029;
        public static final int layout_zhanwei = 2131427783;
        public static final int layout_zhihui_people = 2131428557;
        public static final int leaveday_title = 2131428089;
        public static final int leavedays_et = 2131428090;
        public static final int leavehours_et = 2131428093;
        public static final int leavehours_title = 2131428092;
        public static final int leavetype_tv = 2131428083;
        public static final int left_layout = 2131428163;
        public static final int left_ly = 2131427947;
        public static final int letter = 2131427400;
        public static final int letterlv_contact = 2131427465;
        public static final int lianhe_Select = 2131427792;
        public static final int lianhe_name_tv = 2131427794;
        public static final int lianhe_title_tv = 2131427793;
        public static final int lianjie_btn = 2131427445;
        public static final int lianjie_ly = 2131427444;
        public static final int lin_main = 2131428370;
        public static final int line = 2131427525;
        public static final int line1 = 2131427653;
        public static final int line_iv = 2131427752;
        public static final int line_v = 2131428575;
        public static final int linearLayout1 = 2131427403;
        public static final int link_ly = 2131428357;
        public static final int link_tv = 2131428359;
        public static final int link_tv2 = 2131428099;
        public static final int listShow = 2131428265;
        public static final int list_announcement = 2131427370;
        public static final int list_approval = 2131427379;
        public static final int list_dongtai = 2131427644;
        public static final int list_ibn = 2131428002;
        public static final int list_item_layout = 2131428151;
        public static final int list_tjweixun = 2131427766;
        public static final int list_view = 2131427398;
        public static final int list_weixun = 2131427353;
        public static final int listview = 2131427349;
        public static final int listview_content_lv = 2131428408;
        public static final int listview_content_ly = 2131428407;
        public static final int ll_blog = 2131428056;
        public static final int ll_container1_presstalk = 2131428483;
        public static final int ll_container2_presstalk = 2131428485;
        public static final int ll_container_customer_info_item = 2131427567;
        public static final int ll_customer_relationship1 = 2131427571;
        public static final int ll_customer_relationship2 = 2131427574;
        public static final int ll_customer_relationship3 = 2131427577;
        public static final int ll_customer_state1 = 2131427581;
        public static final int ll_customer_state2 = 2131427584;
        public static final int ll_customer_state3 = 2131427587;
        public static final int ll_customer_state4 = 2131427590;
        public static final int ll_customer_state5 = 2131427593;
        public static final int ll_customer_state6 = 2131427596;
        public static final int ll_customer_state7 = 2131427599;
        public static final int ll_customer_state8 = 2131427602;
        public static final int ll_customer_state9 = 2131427605;
        public static final int ll_customer_type1 = 2131427609;
        public static final int ll_customer_type2 = 2131427612;
        public static final int ll_fifth_customer_bottom = 2131428136;
        public static final int ll_first_customer_bottom = 2131428124;
        public static final int ll_fourth_customer_bottom = 2131428133;
        public static final int ll_main_customer_individual = 2131427556;
        public static final int ll_msg_customer_individual = 2131427560;
        public static final int ll_phone = 2131427563;
        public static final int ll_phone_coustomer_individual = 2131427566;
        public static final int ll_record_presstalk = 2131428486;
        public static final int ll_second_customer_bottom = 2131428127;
        public static final int ll_sponsormenu_approval_common = 2131427975;
        public static final int ll_sponsormenu_approval_leave = 2131427977;
        public static final int ll_sponsormenu_approval_overtime = 2131427979;
        public static final int ll_sponsormenu_approval_travel = 2131427981;
        public static final int ll_sponsormenu_outer_announcement = 2131427989;
        public static final int ll_sponsormenu_outer_approval = 2131427991;
        public static final int ll_sponsormenu_outer_journal = 2131427985;
        public static final int ll_sponsormenu_outer_registration = 2131427983;
        public static final int ll_sponsormenu_outer_share = 2131427987;
        public static final int ll_sponsormenu_outer_vote = 2131427993;
        public static final int ll_sponsormenu_registration_other = 2131427999;
        public static final int ll_sponsormenu_registration_registration = 2131427995;
        public static final int ll_sponsormenu_registration_signoff = 2131427997;
        public static final int ll_third_customer_bottom = 2131428130;
        public static final int localsite = 2131428080;
        public static final int login_btn = 2131427709;
        public static final int login_password = 2131427706;
        public static final int login_username = 2131427704;
        public static final int logo = 2131427329;
        public static final int logo_iv = 2131427677;
        public static final int logo_ly = 2131428512;
        public static final int logout = 2131427727;
        public static final int lv_customer_individual = 2131427634;
        public static final int lv_fans_list = 2131427649;
        public static final int lv_item = 2131428027;
        public static final int lv_recent_dialogue = 2131427904;
        public static final int lv_tag1_plan_manager = 2131427897;
        public static final int lv_tag2_plan_manager = 2131427898;
        public static final int lv_talk = 2131428016;
        public static final int lv_voice_customer_unit_detail = 2131427625;
        public static final int ly_all = 2131427754;
        public static final int ly_approvaled = 2131427374;
        public static final int ly_contects = 2131427339;
        public static final int ly_customer = 2131427336;
        public static final int ly_dongtai = 2131427640;
        public static final int ly_dongtai_noticenum = 2131427639;
        public static final int ly_group = 2131427800;
        public static final int ly_new_review = 2131427642;
        public static final int ly_not_approval = 2131427372;
        public static final int ly_not_approval_noticenum = 2131427371;
        public static final int ly_oa_title = 2131428052;
        public static final int ly_paixu = 2131427758;
        public static final int ly_pl = 2131427690;
        public static final int ly_renwu = 2131427334;
        public static final int ly_tj = 2131427688;
        public static final int ly_tj_noticenum = 2131427687;
        public static final int ly_write_qcentandjob = 2131427813;
        public static final int ly_zan = 2131427376;
        public static final int manage_paople_btn = 2131427665;
        public static final int map_view = 2131427520;
        public static final int map_view2 = 2131427515;
        public static final int memoUser = 2131427708;
        public static final int menu_ly = 2131428169;
        public static final int message_popupwindow_ly = 2131428389;
        public static final int middle_title = 2131427381;
        public static final int mobile_phone_ly = 2131427840;
        public static final int mobile_phone_num_iv = 2131427842;
        public static final int mobile_phone_num_tv = 2131427841;
        public static final int more_city = 2131428162;
        public static final int more_down_tv = 2131427496;
        public static final int more_item = 2131428172;
        public static final int more_iv = 2131427751;
        public static final int more_ly = 2131427495;
        public static final int more_shenpi_iv = 2131427534;
        public static final int more_title = 2131427888;
        public static final int more_up_tv = 2131427497;
        public static final int more_version = 2131427735;
        public static final int more_zan_iv = 2131427531;
        public static final int msg_collect_ib = 2131428400;
        public static final int msg_i_itemContent = 2131428423;
        public static final int msg_i_itemContent_handle = 2131428414;
        public static final int msg_i_itemDate = 2131428416;
        public static final int msg_i_itemFrom = 2131428427;
        public static final int msg_i_itemName = 2131428412;
        public static final int msg_i_itemPortrait = 2131428411;
        public static final int msg_i_itemSourceContent = 2131428419;
        public static final int msg_i_itemSourceContent_ly = 2131428418;
        public static final int msg_i_itemSubContent = 2131428425;
        public static final int msg_i_item_From = 2131428417;
        public static final int msg_i_logo = 2131428410;
        public static final int msg_i_lyRightLayout = 2131428421;
        public static final int msg_i_notice = 2131428413;
        public static final int msg_i_subContentPic = 2131428426;
        public static final int msg_i_subLayout = 2131428424;
        public static final int msg_i_voiceslist = 2131428415;
        public static final int msg_imageSmall = 2131427768;
        public static final int msg_images = 2131427739;
        public static final int msg_index_lv = 2131427747;
        public static final int msg_item = 2131428406;
        public static final int msg_logo_ly = 2131428409;
        public static final int msg_pinglun_iv = 2131428393;
        public static final int msg_pinglun_tv = 2131428394;
        public static final int msg_sp_id = 2131428429;
        public static final int msg_text = 2131427368;
        public static final int msg_zang_iv = 2131428398;
        public static final int msg_zhuanfa_iv = 2131428396;
        public static final int msgsp_name = 2131428428;
        public static final int msgspr_list = 2131428405;
        public static final int muselectpeople_cb = 2131428577;
        public static final int muselectpeople_ly = 2131428576;
        public static final int myCollect = 2131427725;
        public static final int myQcent = 2131427724;
        /**
         * my_assign__iv has a double underscore, unlike its neighbours my_assign_ly and my_assign_tv.
         * Code has to use this exact spelling to reach the image view.
         */
        public static final int my_assign__iv = 2131428375;
        public static final int my_assign_ly = 2131428374;
        public static final int my_assign_tv = 2131428376;
        public static final int my_execute_iv = 2131428372;
        public static final int my_execute_ly = 2131428371;
        public static final int my_execute_tv = 2131428373;
        public static final int my_info_listview = 2131427879;
        public static final int my_info_ly = 2131427878;
        public static final int my_intro_listview = 2131427881;
        public static final int my_intro_ly = 2131427880;
        public static final int my_qcent_listview = 2131427883;
        public static final int my_qcent_ly = 2131427882;
        public static final int my_viewflipper = 2131427877;
        public static final int mybook_ly = 2131427338;
        public static final int myqclistview = 2131427804;
        public static final int mytabhost = 2131427698;
        public static final int mytabs = 2131427900;
        public static final int name = 2131428150;
        public static final int name_inf = 2131428502;
        public static final int name_ly = 2131427816;
        public static final int name_tv = 2131427945;
        /**
         * nav and nav_ are separate ids with different values (2131427924 and 2131427923). A mistyped
         * trailing underscore still compiles and silently picks the other view.
         */
        public static final int nav = 2131427924;
        public static final int nav_ = 2131427923;
        public static final int need_replay = 2131428560;
        public static final int new_clear_input = 2131427362;
        public static final int new_info_tv = 2131427753;
        public static final int new_password_et = 2131427361;
        public static final int next_approval_people_tv = 2131428070;
        public static final int no_group_tv = 2131427748;
        public static final int no_talk_ly = 2131427460;
        public static final int notice_tv = 2131427417;
        public static final int num_tv = 2131427678;
        public static final int ok_btn = 2131427914;
        public static final int onclick_iv = 2131427903;
        public static final int optional_release_text = 2131427662;
        public static final int org_list = 2131428458;
        public static final int orgview_list = 2131427933;
        public static final int osearch_progress = 2131428457;
        public static final int other_btn = 2131427426;
        public static final int other_ly = 2131427439;
        public static final int outree_id = 2131428461;
        public static final int outree_name = 2131428460;
        public static final int outree_praentid = 2131428462;
        public static final int p_inf_itemSubContent = 2131427517;
        public static final int pager = 2131427769;
        public static final int pb = 2131427964;
        public static final int people_right_iv = 2131428042;
        public static final int people_tv = 2131427788;
        public static final int people_tv2 = 2131428041;
        public static final int people_type_tv = 2131427787;
        public static final int per_bg_rl = 2131427806;
        public static final int per_ly = 2131427805;
        public static final int persent_tv = 2131428566;
        public static final int persion_image_layout = 2131427811;
        public static final int personInfo1 = 2131428500;
        public static final int personal_btn = 2131428256;
        public static final int personal_item_ly = 2131427884;
        public static final int person_department = 2131427358;
        public static final int person_image = 2131427356;
        public static final int person_name = 2131427357;
        public static final int personalInf = 2131427355;
        public static final int pg_init_progress = 2131428507;
        public static final int pg_progress = 2131427650;
        public static final int pg_progress2 = 2131428509;
        public static final int phone_num_clear_input = 2131427910;
        public static final int phone_num_et = 2131427909;
        public static final int phone_num_iv = 2131427846;
        public static final int phone_num_tv = 2131427845;
        public static final int photo_gv = 2131427895;
        public static final int photo_image = 2131428501;
        public static final int photo_show = 2131428503;
        public static final int phtot_progressbar = 2131427738;
        public static final int picture_btn = 2131427443;
        public static final int picture_gv = 2131428022;
        public static final int picture_iv = 2131428021;
        public static final int picture_ly = 2131427442;
        public static final int pl_image = 2131427450;
        public static final int plan_manager_move_lv = 2131427899;
        public static final int popupwindow_btn = 2131428377;
        public static final int present_clear_input = 2131427360;
        public static final int present_password_et = 2131427359;
        public static final int press_talk_ly = 2131428068;
        public static final int press_to_talk_ly = 2131427430;
        public static final int prief = 2131428160;
        public static final int progress = 2131427703;
        public static final int progress_customer_individual_detail = 2131427542;
        public static final int progress_loading_contact = 2131427463;
        public static final int progress_loading_contact_detail = 2131427466;
        public static final int progress_loading_customer_individual = 2131427633;
        public static final int progress_loading_customer_unit_detail = 2131427615;
        public static final int progress_post = 2131427419;
        public static final int progress_voice_play_presstalk = 2131428488;
        public static final int progressbar = 2131427394;
        public static final int progressbar_updown = 2131428028;
        public static final int public_btn = 2131428255;
        public static final int publish_tv = 2131427901;
        public static final int qidong_ly = 2131428338;
        public static final int qidong_tv = 2131428340;
        public static final int qq_ly = 2131427851;
        public static final int qq_tv = 2131427852;
        public static final int rd_agree = 2131428322;
        public static final int rd_approval = 2131428355;
        public static final int rd_attm = 2131428352;
        public static final int rd_bohui = 2131428325;
        public static final int rd_close = 2131428342;
        public static final int rd_collect = 2131428312;
        public static final int rd_comment = 2131428310;
        public static final int rd_complete = 2131428336;
        public static final int rd_copy = 2131428315;
        public static final int rd_delete = 2131428319;
        public static final int rd_friendhome = 2131427711;
        public static final int rd_fuhe = 2131428323;
        public static final int rd_gongton = 2131428334;
        public static final int rd_goutong = 2131428327;
        public static final int rd_goutong1 = 2131428330;
        public static final int rd_goutong_tv = 2131428331;
        public static final int rd_group = 2131428306;
        public static final int rd_home = 2131427713;
        public static final int rd_link = 2131428358;
        public static final int rd_me = 2131427720;
        public static final int rd_more = 2131427721;
        public static final int rd_msg = 2131427716;
        public static final int rd_org = 2131427719;
        public static final int rd_qidong = 2131428339;
        public static final int rd_redirect = 2131428311;
        public static final int rd_refresh = 2131428307;
        public static final int rd_remind = 2131428349;
        public static final int rd_set = 2131427722;
        public static final int rd_share = 2131428317;
        public static final int rd_vote = 2131428361;
        public static final int rd_write = 2131427718;
        public static final int rd_xiangguan = 2131428345;
        public static final int rd_zang = 2131428313;
        public static final int reattacheslist = 2131428298;
        public static final int relative = 2131427401;
        /**
         * relative__imagebutton_of_navigation has a double underscore, while imgview_ and
         * tv_imagebutton_of_navigation have a single one. The name has to be written exactly as it
         * stands.
         */
        public static final int relative__imagebutton_of_navigation = 2131428472;
        public static final int relative_oa_link_item = 2131428452;
        public static final int relatlayout = 2131427456;
        public static final int remind_ly = 2131428348;
        public static final int remind_tv = 2131428350;
        public static final int remind_tv2 = 2131428097;
        public static final int renshi_state_ly = 2131427838;
        public static final int renshi_state_tv = 2131427839;
        public static final int renwu_title_edittext = 2131428038;
        public static final int renwu_title_right_iv = 2131428039;
        public static final int renwu_title_tv = 2131428037;
        public static final int reset_home = 2131427733;
        public static final int reset_password_tv = 2131427707;
        public static final int rg_inf_btns = 2131428308;
        public static final int rg_main_btns = 2131427710;
        public static final int right_img = 2131428161;
        public static final int right_layout = 2131427386;
        public static final int right_ly = 2131427949;
        public static final int rulesId = 2131428034;
        public static final int rulesScope = 2131428033;
        public static final int rules_id = 2131428247;
        public static final int rules_listview = 2131428513;
        public static final int rules_lv = 2131428246;
        public static final int rules_name = 2131428210;
        public static final int s_back = 2131428143;
        public static final int s_bar = 2131427936;
        public static final int s_btn = 2131428463;
        public static final int s_btn_fanhui = 2131428522;
        public static final int s_btn_yingc = 2131428523;
        public static final int s_chakan = 2131428145;
        public static final int s_content = 2131427935;
        public static final int s_groupSelect = 2131428515;
        public static final int s_grouptaolun_name = 2131428517;
        public static final int s_grouptaolunico = 2131428516;
        public static final int s_inf_layout = 2131428519;
        public static final int s_inf_layout1 = 2131428520;
        public static final int s_layout_sprogress = 2131427939;
        public static final int s_list_title = 2131428144;
        public static final int s_org_sprogress = 2131428524;
        public static final int s_peopleSelect = 2131427795;
        public static final int s_resultshow = 2131427937;
        public static final int s_select = 2131427938;
        public static final int s_text_orgname = 2131428521;
        public static final int s_view_list = 2131427940;
        public static final int s_view_list2 = 2131428525;
        public static final int save_btn = 2131428008;
        public static final int save_photo_btn = 2131428254;
        public static final int scroll_customer_individual = 2131427558;
        public static final int scrollView1 = 2131427651;
        public static final int search = 2131427397;
        public static final int searchQcent = 2131427723;
        public static final int search_head = 2131427930;
        public static final int search_head2 = 2131428527;
        public static final int search_head3 = 2131428532;
        public static final int search_ou = 2131427934;
        public static final int search_progress = 2131427344;
        public static final int search_progress2 = 2131428530;
        public static final int search_progress3 = 2131428535;
        public static final int searchlist_title = 2131428142;
        public static final int searchlistview = 2131427892;
        public static final int select_cb = 2131427944;
        public static final int select_iv = 2131428563;
        public static final int select_myself_btn = 2131428499;
        public static final int select_photo_btn = 2131428252;
        public static final int sent_btn = 2131427427;
        public static final int sent_code_btn = 2131427911;
        public static final int sent_lv = 2131427697;
        public static final int sent_ly = 2131427695;
        public static final int sent_tv = 2131427696;
        public static final int service_list_lv = 2131428537;
        public static final int sex_icon = 2131427796;
        public static final int sex_ly = 2131427828;
        public static final int sex_tv = 2131427829;
        public static final int share_btn = 2131427812;
        public static final int share_btn2 = 2131427875;
        public static final int shoucang_ly = 2131427526;
        public static final int shoucang_tv = 2131427527;
        public static final int showTishi_tv = 2131427461;
        public static final int showVote_gv = 2131427537;
        public static final int show_draft_lv = 2131427951;
        public static final int show_edit_ly = 2131427421;
        public static final int show_history_tv = 2131428363;
        public static final int show_notice_ly = 2131427645;
        public static final int show_shenpi_gv = 2131427533;
        public static final int show_shenpi_ly = 2131427532;
        public static final int show_voice_ly = 2131427428;
        public static final int show_vote_ly = 2131427535;
        public static final int show_zan_lv = 2131427970;
        public static final int showvotepeople_cb = 2131428583;
        public static final int showvotepeople_ly = 2131428582;
        public static final int signature_iv = 2131427810;
        public static final int signature_ly = 2131427808;
        public static final int signature_tv = 2131427809;
        public static final int slowlv_contact = 2131427464;
        public static final int spinner_address_book_iv = 2131428544;
        public static final int spinner_address_book_tv = 2131428443;
        public static final int spinner_i = 2131428444;
        public static final int spinner_i_iv = 2131428545;
        public static final int spinner_i_tv = 2131428445;
        public static final int spinner_iv = 2131428121;
        public static final int spinner_ly = 2131428113;
        public static final int spinner_m = 2131428448;
        public static final int spinner_m_tv = 2131428449;
        public static final int spinner_my_address_book = 2131428442;
        public static final int spinner_my_daiban = 2131428432;
        public static final int spinner_my_daiban_iv = 2131428540;
        public static final int spinner_my_daiban_tv = 2131428433;
        public static final int spinner_my_duban = 2131428436;
        public static final int spinner_my_duban_tv = 2131428437;
        public static final int spinner_my_email = 2131428438;
        public static final int spinner_my_email_iv = 2131428542;
        public static final int spinner_my_email_tv = 2131428439;
        public static final int spinner_my_notice = 2131428440;
        public static final int spinner_my_notice_iv = 2131428543;
        public static final int spinner_my_notice_tv = 2131428441;
        public static final int spinner_my_shouye = 2131428430;
        public static final int spinner_my_shouye_iv = 2131428539;
        public static final int spinner_my_shouye_tv = 2131428431;
        public static final int spinner_my_yiban = 2131428434;
        public static final int spinner_my_yiban_iv = 2131428541;
        public static final int spinner_my_yiban_tv = 2131428435;
        public static final int spinner_myinfo_ly = 2131428493;
        public static final int spinner_myinfo_tv = 2131428494;
        public static final int spinner_myintro_ly = 2131428495;
        public static final int spinner_myintro_tv = 2131428496;
        public static final int spinner_myqcent_ly = 2131428497;
        public static final int spinner_myqcent_tv = 2131428498;
        public static final int spinner_s = 2131428450;
        public static final int spinner_s_tv = 2131428451;
        public static final int spinner_title = 2131428114;
        public static final int spinner_w = 2131428446;
        public static final int spinner_w_tv = 2131428447;
        public static final int spinners_lv = 2131428538;
        public static final int start_date = 2131427915;
        public static final int start_date_tv = 2131427916;
        public static final int stub_new_customer_individual_writenew = 2131428031;
        public static final int stub_newcontact_writenew = 2131428030;
        public static final int switchAccount = 2131427728;
        public static final int switch_city_layout = 2131427396;
        public static final int switch_ed = 2131428001;
        public static final int tab1 = 2131427925;
        public static final int tab2 = 2131427926;
        public static final int tab3 = 2131427927;
        public static final int tabHost_fans = 2131427647;
        public static final int tabhost_plan_manager = 2131427896;
        public static final int tag_ly = 2131427686;
        public static final int take_photo_btn = 2131428251;
        public static final int talk_again_ly = 2131427418;
        public static final int talk_done_ly = 2131427432;
        public static final int talk_ly = 2131427414;
        public static final int talk_tool_ly = 2131428017;
        public static final int talking_pb = 2131427416;
        public static final int taolun_list = 2131428536;
        public static final int task_ly = 2131428193;
        public static final int task_nostart_ly = 2131428194;
        public static final int task_start_ly = 2131428203;
        /**
         * tvPadding sits between task_start_ly and textView_HistoryItemMemo, so these fields are not
         * kept in strict alphabetical order. Search for a name instead of relying on where it ought to
         * fall.
         */
        public static final int tvPadding = 2131428175;
        public static final int textView_HistoryItemMemo = 2131428154;
        public static final int textView_HistoryItemName = 2131428153;
        public static final int text_file_name = 2131428380;
        public static final int text_home = 2131427714;
        public static final int text_msg = 2131427717;
        public static final int text_progress = 2131428504;
        public static final int text_progress2 = 2131428510;
        public static final int time_inf = 2131427521;
        public static final int time_tv = 2131427750;
        /**
         * title1, title2 and title3 are 2131427330, 2131427332 and 2131427331. The value order does
         * not follow the digit in the name.
         */
        public static final int title1 = 2131427330;
        public static final int title2 = 2131427332;
        public static final int title3 = 2131427331;
        public static final int title_edt = 2131428584;
        public static final int title_ly = 2131427462;
        public static final int title_tv = 2131427672;
        public static final int todraft = 2131427730;
        public static final int top_ly = 2131427785;
        public static final int top_rly = 2131428173;
        public static final int topic_layout = 2131428548;
        public static final int topic_p_id = 2131428551;
        public static final int topic_p_listview = 2131428549;
        public static final int topic_progress = 2131428547;
        public static final int topics_list = 2131427943;
        public static final int toplogo_iv = 2131427786;
        public static final int tvLabel = 2131428067;
        public static final int tvText = 2131428178;
        public static final int tv_blog = 2131427699;
        public static final int tv_cancle_dialog_phone = 2131428250;
        public static final int tv_company_contact_detail = 2131427470;
        public static final int tv_company_customer_detail = 2131427546;
        public static final int tv_content = 2131428454;
        public static final int tv_contects_selectname = 2131427348;
        public static final int tv_creater_customer_unit_detail = 2131427621;
        public static final int tv_creator_contact_detail = 2131427475;
        public static final int tv_customer = 2131427569;
        public static final int tv_customer_relationship1 = 2131427573;
        public static final int tv_customer_relationship2 = 2131427576;
        public static final int tv_customer_relationship3 = 2131427579;
        public static final int tv_customer_selectname = 2131427347;
        public static final int tv_customer_state1 = 2131427583;
        public static final int tv_customer_state2 = 2131427586;
        public static final int tv_customer_state3 = 2131427589;
        public static final int tv_customer_state4 = 2131427592;
        public static final int tv_customer_state5 = 2131427595;
        public static final int tv_customer_state6 = 2131427598;
        public static final int tv_customer_state7 = 2131427601;
        public static final int tv_customer_state8 = 2131427604;
        public static final int tv_customer_state9 = 2131427607;
        public static final int tv_customer_type1 = 2131427611;
        public static final int tv_customer_type2 = 2131427614;
        public static final int tv_duty_contact_detail = 2131427471;
        public static final int tv_duty_customer_detail = 2131427547;
        public static final int tv_faqi = 2131427700;
        public static final int tv_fifth_customer_bottom = 2131428138;
        public static final int tv_first_customer_bottom = 2131428126;
        public static final int tv_fourth_customer_bottom = 2131428135;
        public static final int tv_gender = 2131428465;
        public static final int tv_gender_contact_detail = 2131427469;
        public static final int tv_gender_customer_detail = 2131427545;
        public static final int tv_gender_newcontact = 2131428477;
        public static final int tv_imagebutton_of_navigation = 2131428474;
        public static final int tv_info = 2131427702;
        public static final int tv_intro_contact_detail = 2131427476;
        public static final int tv_intro_customer_detail = 2131427550;
        public static final int tv_intro_customer_unit_detail = 2131427622;
        public static final int tv_itemContent_title = 2131428366;
        public static final int tv_job = 2131427701;
        public static final int tv_letter = 2131427557;
        public static final int tv_link_num = 2131427343;
        public static final int tv_mail_contact_detail = 2131427474;
        public static final int tv_me_talkwithfans = 2131428019;
        public static final int tv_me_time_talkwithfans = 2131428018;
        public static final int tv_msg_recent_dialogue = 2131427907;
        public static final int tv_name = 2131428013;
        public static final int tv_name_contact_detail = 2131427467;
        public static final int tv_name_customer_detail = 2131427544;
        public static final int tv_name_customer_individual = 2131427561;
        public static final int tv_name_customer_unit_detail = 2131427616;
        public static final int tv_name_recent_dialogue = 2131427906;
        public static final int tv_nickname_contact_detail = 2131427468;
        public static final int tv_nickname_customer_individual = 2131427562;
        public static final int tv_notice_presstalk = 2131428484;
        public static final int tv_num = 2131428014;
        public static final int tv_num_all = 2131427757;
        public static final int tv_num_paixu = 2131427761;
        public static final int tv_num_pl = 2131427765;
        public static final int tv_num_recent_dialogue = 2131427905;
        public static final int tv_num_tag_fans = 2131428492;
        public static final int tv_num_tj = 2131427763;
        public static final int tv_other_talkwithfans = 2131428026;
        public static final int tv_other_time_talkwithfans = 2131428024;
        public static final int tv_phone1 = 2131427564;
        public static final int tv_phone1_contact_detail = 2131427472;
        public static final int tv_phone1_customer_detail = 2131427548;
        public static final int tv_phone1_dialog_phone = 2131428248;
        public static final int tv_phone2 = 2131427565;
        public static final int tv_phone2_contact_detail = 2131427473;
        public static final int tv_phone2_customer_detail = 2131427549;
        public static final int tv_phone2_dialog_phone = 2131428249;
        public static final int tv_relationship_customer_unit_detail = 2131427619;
        public static final int tv_renwu_selectname = 2131427346;
        public static final int tv_representativ_customer_unit_detail = 2131427620;
        public static final int tv_second_customer_bottom = 2131428129;
        public static final int tv_spstatue = 2131427968;
        public static final int tv_state_customer_unit_detail = 2131427618;
        public static final int tv_tag_fans = 2131428491;
        public static final int tv_third_customer_bottom = 2131428132;
        public static final int tv_time = 2131427388;
        public static final int tv_time_presstalk = 2131428489;
        public static final int tv_time_recent_dialogue = 2131427908;
        public static final int tv_title = 2131428118;
        public static final int tv_type_customer_unit_detail = 2131427617;
        public static final int tv_xiangguan_num = 2131428346;
        public static final int txt_msg = 2131428245;
        public static final int txt_title = 2131428244;
        public static final int update_birthday_imgev = 2131427833;
        public static final int update_class_imgev = 2131427827;
        public static final int update_companyWb_imageV = 2131427874;
        public static final int update_companyWx_imageV = 2131427871;
        public static final int update_company_name_imageV = 2131427862;
        public static final int update_company_web_site_tv = 2131427867;
        public static final int update_data_name_imgev = 2131427818;
        public static final int update_email_imgev = 2131427856;
        public static final int update_english_name_imgev = 2131427821;
        public static final int update_fax_imgev = 2131427859;
        public static final int update_intro_imgev = 2131427824;
        public static final int update_job2_imageV = 2131427865;
        public static final int update_mobile_phone_num_imgev = 2131427843;
        public static final int update_phone_num_imgev = 2131427847;
        public static final int update_progress = 2131428511;
        public static final int update_qq_imgev = 2131427853;
        public static final int update_right_imgev = 2131427886;
        public static final int update_sex_imgev = 2131427830;
        public static final int update_weixin_imgev = 2131427850;
        public static final int videoView = 2131427393;
        public static final int viewpage = 2131427929;
        public static final int voice_btn = 2131427422;
        public static final int voice_cancel_btn = 2131427438;
        public static final int voice_delete_btn = 2131428071;
        public static final int voice_lv = 2131428020;
        public static final int voice_ly = 2131428554;
        public static final int voice_notice_tv = 2131427431;
        public static final int voice_play_ib = 2131427434;
        public static final int voice_play_ly = 2131427433;
        public static final int voice_play_pb = 2131427435;
        public static final int voice_sent_btn = 2131427437;
        public static final int voice_time = 2131427436;
        public static final int vote_bottom_ly = 2131428360;
        public static final int vote_commit_btn = 2131427500;
        public static final int vote_enddate_tv = 2131428579;
        public static final int vote_endtime_tv = 2131428581;
        public static final int vote_lv = 2131427499;
        public static final int vote_ly = 2131427498;
        public static final int vote_msg_tv = 2131427501;
        public static final int vote_pb = 2131428564;
        public static final int vote_tv = 2131428362;
        public static final int votepeople_ly = 2131427536;
        public static final int w_layout_sprogress = 2131428572;
        public static final int w_s_back = 2131428567;
        public static final int w_s_chakan = 2131428569;
        public static final int w_s_list_title = 2131428568;
        public static final int w_s_resultshow = 2131428570;
        public static final int w_s_select = 2131428571;
        public static final int w_s_view_list = 2131428573;
        public static final int w_s_view_list2 = 2131428574;
        public static final int web_view = 2131427395;
        public static final int weexun_face_show = 2131427420;
        public static final int weexun_image_gridview = 2131428073;
        public static final int weixin_ly = 2131427848;
        public static final int weixin_tv = 2131427849;
        public static final int welcome = 2131427390;
        public static final int welcome_img = 2131427391;
        public static final int welcome_progloading = 2131427412;
        public static final int write_image = 2131428035;
        public static final int write_text = 2131428146;
        public static final int xiangguan_ly = 2131428344;
        public static final int zan_gv = 2131427530;
        public static final int zan_image = 2131427965;
        public static final int zan_ly = 2131427528;
        public static final int zanpeople_ly = 2131427529;
        public static final int zf_more_down_tv = 2131427508;
        public static final int zf_more_ly = 2131427507;
        public static final int zf_more_up_tv = 2131427509;
        public static final int zhanghao_lv = 2131428276;
        public static final int zhihui_people = 2131428559;
        public static final int zhihui_people_tishi = 2131428558;
        public static final int zhuanfa_more_down_tv = 2131428294;
        public static final int zhuanfa_more_ly = 2131428293;
        public static final int zhuanfa_more_up_tv = 2131428295;
        public static final int zoom = 2131427740;
    }

    /**
     * Layout resource IDs, all under prefix 0x7F03, with 292 entries numbered 0 to 0x123 in name order
     * and no gaps. Every field is a compile-time constant, so javac copies its value into each class
     * that reads it. Changing a number here without recompiling those classes leaves them holding the
     * old value.
     */
    public static final class layout {
        /**
         * act_about is 2130903040, which is 0x7F030000: package 0x7F, type 0x03, entry 0. Subtracting
         * 2130903040 from any value in this class gives its entry index.
         */
        public static final int act_about = 2130903040;
        public static final int act_add_relevance_info = 2130903041;
        public static final int act_allmsg = 2130903042;
        public static final int act_alter_password = 2130903043;
        public static final int act_announcement_list = 2130903044;
        public static final int act_approval_list = 2130903045;
        public static final int act_comm_ct_treeview = 2130903046;
        public static final int act_comm_ct_treeview_item = 2130903047;
        public static final int act_comm_notice_list = 2130903048;
        public static final int act_comm_notice_list_item = 2130903049;
        public static final int act_comm_oper_guide = 2130903050;
        public static final int act_comm_play_vedio = 2130903051;
        public static final int act_comm_show_web_view = 2130903052;
        public static final int act_comm_switch_city = 2130903053;
        public static final int act_comm_switch_city_item = 2130903054;
        public static final int act_comm_welcome = 2130903055;
        public static final int act_comment = 2130903056;
        public static final int act_comment_item = 2130903057;
        public static final int act_contact = 2130903058;
        public static final int act_contact_detail = 2130903059;
        public static final int act_contact_new = 2130903060;
        public static final int act_content = 2130903061;
        public static final int act_content_top = 2130903062;
        public static final int act_customer_individual_detail = 2130903063;
        public static final int act_customer_individual_item = 2130903064;
        public static final int act_customer_individual_new = 2130903065;
        public static final int act_customer_info = 2130903066;
        public static final int act_customer_info_item = 2130903067;
        public static final int act_customer_relationship = 2130903068;
        public static final int act_customer_state = 2130903069;
        public static final int act_customer_type = 2130903070;
        public static final int act_customer_unit_detail = 2130903071;
        public static final int act_customers_individual = 2130903072;
        public static final int act_dialog_preview = 2130903073;
        public static final int act_dongtai_list = 2130903074;
        public static final int act_draft_notice = 2130903075;
        public static final int act_fans = 2130903076;
        public static final int act_fans_list = 2130903077;
        public static final int act_group_add = 2130903078;
        public static final int act_group_add_item_edit_group_intro = 2130903079;
        public static final int act_group_add_item_edit_group_name = 2130903080;
        public static final int act_group_add_item_edit_group_notice = 2130903081;
        public static final int act_group_add_item_new_group_intro = 2130903082;
        public static final int act_group_add_item_new_group_name = 2130903083;
        public static final int act_group_add_item_new_group_notice = 2130903084;
        public static final int act_group_edit = 2130903085;
        public static final int act_group_main = 2130903086;
        public static final int act_helpguide = 2130903087;
        public static final int act_helpguide_item = 2130903088;
        public static final int act_home_index_item = 2130903089;
        public static final int act_home_index_item_group = 2130903090;
        public static final int act_home_list = 2130903091;
        public static final int act_home_task_item = 2130903092;
        public static final int act_job_list = 2130903093;
        public static final int act_kaoping = 2130903094;
        public static final int act_knowledge_list = 2130903095;
        /**
         * act_login sits at entry 56 (0x38): 2130903096 minus 2130903040.
         */
        public static final int act_login = 2130903096;
        public static final int act_main = 2130903097;
        public static final int act_more = 2130903098;
        public static final int act_msg_bigimage = 2130903099;
        public static final int act_msg_image = 2130903100;
        public static final int act_msg_index = 2130903101;
        public static final int act_msg_index_item = 2130903102;
        public static final int act_msg_index_item_group = 2130903103;
        public static final int act_msg_list = 2130903104;
        public static final int act_msg_multiimage = 2130903105;
        public static final int act_msg_multimap = 2130903106;
        public static final int act_msg_multiphoto = 2130903107;
        public static final int act_msg_mutil_pager = 2130903108;
        public static final int act_msg_mutliimage = 2130903109;
        public static final int act_msg_verify = 2130903110;
        public static final int act_newwrite_accepts = 2130903111;
        public static final int act_newwrite_accepts_item = 2130903112;
        public static final int act_oa_unitcustomer_index = 2130903113;
        public static final int act_oahome = 2130903114;
        public static final int act_oahome_item = 2130903115;
        public static final int act_oajob_item = 2130903116;
        public static final int act_oarelevance_item = 2130903117;
        public static final int act_organization_colleagues = 2130903118;
        public static final int act_organization_colleagues_item = 2130903119;
        public static final int act_organization_colleagues_letter = 2130903120;
        public static final int act_organization_depart = 2130903121;
        public static final int act_organization_groups = 2130903122;
        public static final int act_organization_item_group = 2130903123;
        public static final int act_organization_main = 2130903124;
        /**
         * These are plain ints, so nothing at compile time stops a color or dimension ID being passed
         * where a layout ID is expected. Only the type byte tells them apart: 0x03 here, 0x06 for
         * colors, 0x07 for dimensions.
         */
        public static final int act_personal_center = 2130903125;
        public static final int act_personal_content_item = 2130903126;
        public static final int act_personal_index = 2130903127;
        public static final int act_personal_info_item = 2130903128;
        public static final int act_personal_info_update = 2130903129;
        public static final int act_personal_intro = 2130903130;
        public static final int act_personal_item = 2130903131;
        public static final int act_personal_main = 2130903132;
        public static final int act_personal_qcent = 2130903133;
        public static final int act_photo_item_addphoto = 2130903134;
        public static final int act_photo_item_sonphoto = 2130903135;
        public static final int act_plan_manager_main = 2130903136;
        public static final int act_plan_manager_move = 2130903137;
        public static final int act_publish_optionalpublish = 2130903138;
        public static final int act_publish_optionalpublish_item_group = 2130903139;
        public static final int act_recent_dialogue = 2130903140;
        public static final int act_recent_dialogue_item = 2130903141;
        public static final int act_relatetome_list = 2130903142;
        public static final int act_relevance = 2130903143;
        public static final int act_reset_password = 2130903144;
        public static final int act_search_date = 2130903145;
        public static final int act_search_main = 2130903146;
        public static final int act_search_org = 2130903147;
        public static final int act_search_org_list = 2130903148;
        public static final int act_search_ou_list = 2130903149;
        public static final int act_search_theme = 2130903150;
        public static final int act_select_theme = 2130903151;
        public static final int act_selectpeople_operatorss_item = 2130903152;
        public static final int act_senttome_list = 2130903153;
        public static final int act_show_buttons = 2130903154;
        public static final int act_show_draft = 2130903155;
        public static final int act_show_draft_item = 2130903156;
        public static final int act_show_location = 2130903157;
        public static final int act_show_shenpi_item = 2130903158;
        public static final int act_show_votepeople_item = 2130903159;
        public static final int act_show_webview = 2130903160;
        public static final int act_show_zan = 2130903161;
        public static final int act_show_zan_item = 2130903162;
        public static final int act_sponsor_list = 2130903163;
        public static final int act_sponsormenu = 2130903164;
        public static final int act_sponsormenu_approval = 2130903165;
        public static final int act_sponsormenu_outer = 2130903166;
        public static final int act_sponsormenu_registration = 2130903167;
        public static final int act_switch_service = 2130903168;
        public static final int act_switchaccount = 2130903169;
        public static final int act_switchaccount_item = 2130903170;
        public static final int act_system_notice = 2130903171;
        public static final int act_tackwithfans = 2130903172;
        public static final int act_talkwithfans = 2130903173;
        public static final int act_talkwithfans_item_me = 2130903174;
        public static final int act_talkwithfans_item_other = 2130903175;
        public static final int act_unit_info = 2130903176;
        public static final int act_unitcustomer = 2130903177;
        public static final int act_use = 2130903178;
        /**
         * Because entries run in name order with no gaps, each number is a position in this list
         * rather than a stable key. For example, act_welcome is entry 139 (0x8B). Keep names rather
         * than these numbers wherever a reference must be stored or sent.
         */
        public static final int act_welcome = 2130903179;
        public static final int act_write_qcent = 2130903180;
        /**
         * add_attach, at entry 141 (0x8D), starts the names after the act_ group, which takes entries
         * 0 to 140.
         */
        public static final int add_attach = 2130903181;
        public static final int address_book_item = 2130903182;
        public static final int attachitems = 2130903183;
        public static final int attachment_item = 2130903184;
        /**
         * The bar_ layouts run from bar_about at entry 145 (0x91) to bar_write at entry 173 (0xAD).
         */
        public static final int bar_about = 2130903185;
        public static final int bar_add_group = 2130903186;
        public static final int bar_allmsg = 2130903187;
        public static final int bar_alter_password = 2130903188;
        public static final int bar_edit_group = 2130903189;
        public static final int bar_filemage = 2130903190;
        public static final int bar_jobtop = 2130903191;
        public static final int bar_knowledge = 2130903192;
        public static final int bar_login = 2130903193;
        public static final int bar_more = 2130903194;
        public static final int bar_msg_index = 2130903195;
        public static final int bar_nav_customer_bottom = 2130903196;
        public static final int bar_oa_unitcustomer_index = 2130903197;
        public static final int bar_optional_release = 2130903198;
        public static final int bar_organization = 2130903199;
        public static final int bar_personal_center = 2130903200;
        public static final int bar_relatetome = 2130903201;
        public static final int bar_reset_password = 2130903202;
        public static final int bar_searchlist = 2130903203;
        public static final int bar_searchlist2 = 2130903204;
        public static final int bar_select_theme = 2130903205;
        public static final int bar_senttome = 2130903206;
        public static final int bar_show_draft = 2130903207;
        public static final int bar_show_location = 2130903208;
        public static final int bar_show_zan = 2130903209;
        public static final int bar_switch_services = 2130903210;
        public static final int bar_tjtop = 2130903211;
        public static final int bar_voa_show_webview = 2130903212;
        public static final int bar_write = 2130903213;
        public static final int buttons_list_item = 2130903214;
        public static final int comm_history_list_item = 2130903215;
        public static final int comm_history_view = 2130903216;
        public static final int comm_icon_check_list_item = 2130903217;
        /**
         * comm_nav_header is 0x7F0300B2, entry 178.
         */
        public static final int comm_nav_header = 2130903218;
        public static final int comm_nav_header_leftlayout = 2130903219;
        public static final int comm_nav_header_rightlayout_help = 2130903220;
        public static final int comm_pull_to_refresh_list_head = 2130903221;
        public static final int comm_switchcity_letter_selected = 2130903222;
        public static final int comm_web_view_header = 2130903223;
        public static final int common_inc_group = 2130903224;
        public static final int common_inc_inf = 2130903225;
        public static final int common_inc_main = 2130903226;
        public static final int common_inc_person_inf = 2130903227;
        public static final int common_inc_sponsor = 2130903228;
        public static final int common_listfooter_more = 2130903229;
        public static final int common_listfooter_nomore = 2130903230;
        public static final int common_orgtree = 2130903231;
        public static final int ct_dialog_button_layout = 2130903232;
        public static final int ct_dialog_button_layout_item = 2130903233;
        /**
         * ct_loading is entry 194 (0xC2). The ct_ layouts run from 192 to 197.
         */
        public static final int ct_loading = 2130903234;
        public static final int ct_message_popupwindow_item = 2130903235;
        public static final int ct_msg_popupwindow = 2130903236;
        public static final int ct_msg_popupwindow_item = 2130903237;
        /**
         * The dialog_ layouts cover entries 198 to 205.
         */
        public static final int dialog_delete_layout = 2130903238;
        public static final int dialog_logout_layout = 2130903239;
        public static final int dialog_personal_layout = 2130903240;
        public static final int dialog_personal_layout_item = 2130903241;
        public static final int dialog_phone_layout = 2130903242;
        public static final int dialog_photo_layout = 2130903243;
        public static final int dialog_save_photo_layout = 2130903244;
        public static final int dialog_type_layout = 2130903245;
        public static final int draft_popupwindow = 2130903246;
        public static final int face_items = 2130903247;
        public static final int file_manage_main = 2130903248;
        public static final int footview = 2130903249;
        public static final int fragment_pager = 2130903250;
        public static final int fragment_pager_img_item = 2130903251;
        public static final int huan_zhanghao = 2130903252;
        public static final int inc_approval_detail = 2130903253;
        public static final int inc_approval_item = 2130903254;
        public static final int inc_groups_bottom = 2130903255;
        public static final int inc_msg_bottom = 2130903256;
        public static final int inc_msg_item = 2130903257;
        public static final int inc_qiandao_detail = 2130903258;
        public static final int inc_search_top = 2130903259;
        public static final int job_spinner_popupwindow = 2130903260;
        public static final int layout_popupwindow = 2130903261;
        public static final int list_show_item = 2130903262;
        public static final int listview_item_transparent = 2130903263;
        public static final int logo = 2130903264;
        public static final int longclick_popupwindow_item = 2130903265;
        public static final int message_popupwindow_item = 2130903266;
        public static final int msg_spinner = 2130903267;
        public static final int msgitem_related_to_me = 2130903268;
        public static final int msgitemview = 2130903269;
        public static final int msgsp_items = 2130903270;
        public static final int myspinner_popupwindow = 2130903271;
        public static final int num_popupwindow = 2130903272;
        public static final int oa_link_item = 2130903273;
        public static final int optional_release = 2130903274;
        public static final int optionalpublish_item_group = 2130903275;
        public static final int org_list = 2130903276;
        public static final int organization = 2130903277;
        public static final int orglist_items = 2130903278;
        public static final int part_contact_info_edit = 2130903279;
        public static final int part_customer_individual_in_writenew = 2130903280;
        public static final int part_imagebutton_navigation = 2130903281;
        public static final int part_inputbox_search = 2130903282;
        public static final int part_newcontact_in_writenew = 2130903283;
        public static final int part_press_talk = 2130903284;
        public static final int part_tag_fans = 2130903285;
        public static final int personal_center_popupwindow = 2130903286;
        public static final int personal_dialog_layout = 2130903287;
        public static final int photo = 2130903288;
        public static final int photo_bigshow = 2130903289;
        public static final int photo_dialog_layout = 2130903290;
        /**
         * The progress_ layouts fill entries 251 to 260 (0xFB to 0x104).
         */
        public static final int progress = 2130903291;
        public static final int progress_autologin = 2130903292;
        public static final int progress_getlocalsite = 2130903293;
        public static final int progress_getorg = 2130903294;
        public static final int progress_init = 2130903295;
        /**
         * progress_operate, at entry 256 (0x100), is the first entry past one byte. The entry field is
         * 16 bits, so a type holds at most 65536 entries.
         */
        public static final int progress_operate = 2130903296;
        public static final int progress_post = 2130903297;
        public static final int progress_post_b = 2130903298;
        public static final int progress_updatesoft = 2130903299;
        public static final int progress_uploadphoto = 2130903300;
        public static final int pull_to_refresh_header = 2130903301;
        public static final int rules_items = 2130903302;
        public static final int rules_spinner = 2130903303;
        public static final int search_groupitems = 2130903304;
        public static final int search_spinner = 2130903305;
        public static final int searchlist = 2130903306;
        public static final int searchview_group = 2130903307;
        public static final int searchview_taolun = 2130903308;
        public static final int service_list_item = 2130903309;
        public static final int service_list_popupwindow = 2130903310;
        public static final int spinner_item = 2130903311;
        public static final int spinner_layout = 2130903312;
        public static final int sponsormyspinner_popupwindow = 2130903313;
        public static final int toolbar = 2130903314;
        public static final int topic_popuwindows = 2130903315;
        public static final int topic_popuwindows_item = 2130903316;
        public static final int type_dialog_layout = 2130903317;
        /**
         * The voa_ layouts take entries 278 to 283 (0x116 to 0x11B). Being constant expressions, all
         * of these values may serve as switch case labels, and two equal values in one switch would
         * not compile. The values here are unique, which keeps such switches valid.
         */
        public static final int voa_act_commit_daiban = 2130903318;
        public static final int voa_act_consult = 2130903319;
        public static final int voa_act_show_webview = 2130903320;
        public static final int voa_bar_commit = 2130903321;
        public static final int voa_bar_consult = 2130903322;
        public static final int voa_progress_commit = 2130903323;
        public static final int voice_list_item = 2130903324;
        public static final int voice_talk_notice = 2130903325;
        public static final int vote_item = 2130903326;
        public static final int w_morequnzhu = 2130903327;
        public static final int weixun_post_rules_item = 2130903328;
        public static final int weixun_post_rules_layout = 2130903329;
        public static final int write_vote = 2130903330;
        /**
         * write_vote_item, 2130903331 or 0x7F030123, is entry 291 and the last in this list.
         */
        public static final int write_vote_item = 2130903331;
    }

    public static final class raw {
        /**
         * newblogtoast is 0x7F050000, the only raw resource entry.
         */
        public static final int newblogtoast = 2131034112;
    }

    /**
     * Resource IDs for string entries, one int per name. Each value is packed as 0xPPTTEEEE: package
     * 0x7f, type 0x08 for every string here, then a 16-bit entry index. Because these are static final
     * ints, javac copies the values into every class that reads them, so a changed value only takes
     * effect once those classes are recompiled too.
     */
    public static final class string {
    	/**
    	 * The numbers must match the resource table packaged with the app. An ID with no entry there
    	 * makes Resources.getString throw Resources.NotFoundException rather than return a fallback.
    	 */
    	public static final int topic_1=0x7f0800b2;
    	public static final int topic_2=0x7f0800b3;
    	public static final int topic_3=0x7f0800b4;
    	public static final int login_hint1=0x7f0800b5;
    	public static final int login_hint2=0x7f0800b6;
    	/**
    	 * Declaration order is not ID order. These three sit at entries 0x75 to 0x77, while the lines
    	 * above are at 0xb2 to 0xb6. Lookup goes only by value, so lines can be moved freely but
    	 * values cannot be changed.
    	 */
    	public static final int no_more_message=0x7f080075;
    	public static final int no_new_message=0x7f080076;
    	public static final int refresh_success=0x7f080077;
    	/**
    	 * Each enable_* name is an ordinary string ID. This class fixes only the name-to-number
    	 * mapping; the text stored under each name lives in the string resources.
    	 */
    	public static final int enable_copy_content=0x7f0800ed;
    	public static final int enable_share_content=0x7f0800ee;
    	public static final int enable_topic_based=0x7f0800ec;
    	public static final int enable_qcent2=0x7f0800e9;
    	public static final int enable_qcent2_1=0x7f0800ea;
    	public static final int enable_qcent2_2=0x7f0800eb;
    	public static final int enable_new_qcent_sound=0x7f0800ef;
    	public static final int enable_voice=0x7f0800f0;
    	public static final int enable_switch_service=0x7f0800f1;
    	public static final int enable_recycleBitmaps=0x7f0800f2;
    	public static final int enable_just_task=0x7f0800f3;
    	public static final int enable_chifeng=0x7f0800f5;
    	public static final int enable_update_client=0x7f0800f6;
    	public static final int enable_background_post=0x7f0800f7;
    	public static final int enable_draft_toast=0x7f0800f8;
    	public static final int enable_home_notification_bar=0x7f0800f9;
    	/**
    	 * Entry 0x114 sits between 0xf9 and 0xfa here, so a line's position in the file says nothing
    	 * about its number.
    	 */
    	public static final int enable_history_toast=0x7f080114;
    	public static final int enable_friend=0x7f0800fa;
    	public static final int enable_msg_verify=0x7f0800fb;
    	public static final int enable_offline=0x7f0800fc;
    	public static final int enable_work=0x7f0800fd;
    	public static final int enable_get_service=0x7f0800fe;
    	public static final int enable_showlocation_addresstitle=0x7f0800ff;
    	public static final int enable_writeactivity_title=0x7f080100;
    	public static final int enable_my_intro=0x7f080101;
    	public static final int enable_startapp_paper=0x7f080102;
    	public static final int enable_pdchina=0x7f080103;
    	public static final int enable_close_helpguide=0x7f080104;
    	public static final int enable_everyone_creategroup=0x7f080105;
    	public static final int enable_wizpi=0x7f080106;
    	public static final int enable_logout=0x7f080107;
    	public static final int enable_delete_account=0x7f080108;
    	/**
    	 * Here reset (0x10a) is declared before alter (0x109), another pair whose file order runs
    	 * against ID order.
    	 */
    	public static final int enable_reset_password=0x7f08010a;
    	public static final int enable_alter_password=0x7f080109;
    	public static final int enable_get_orgs=0x7f08010b;
    	public static final int enable_noshow_newcontent=0x7f08010c;
    	public static final int enable_noshow_newcontentnum=0x7f08010d;
    	public static final int enable_org_editgroup=0x7f08010e;
    	public static final int enable_workflow_voice=0x7f08010f;
    	public static final int enable_weioa=0x7f080110;
    	public static final int enable_kaoping=0x7f080112;
    	public static final int enable_attach=0x7f080111;
    	public static final int enable_voa=0x7f0800f4;
    	public static final int enable_slide_delete=0x7f080113;
    	public static final int enable_longclick_delete=0x7f080116;
    	public static final int enable_link_based=0x7f080115;
    	public static final int enable_msgactivity_showall=0x7f080118;
    	public static final int enable_msgactivity_showpaixu=0x7f080119;
    	public static final int enable_change_collect_to_attention=0x7f080117;
    	/**
    	 * app_name is entry 0x0a. Its numeric neighbours app_pub_mode (0x0b), app_compare_version
    	 * (0x0c) and app_type (0x0d) are declared far apart from it.
    	 */
    	public static final int app_name=0x7f08000a;
    	public static final int app_pub_mode=0x7f08000b;
    	public static final int logo_msg=0x7f08000f;
    	public static final int logo_msg2=0x7f080010;
    	/**
    	 * Mon to Sun take consecutive entries 0 to 6, so Mon + 3 equals Thu (0x7f080000 + 3 =
    	 * 0x7f080003) in this table. That contiguity comes from how the table was built, so stepping
    	 * through weekdays by adding to Mon is only as stable as the table itself.
    	 */
    	public static final int Mon=0x7f080000;
    	public static final int Tue=0x7f080001;
    	public static final int Wed=0x7f080002;
    	public static final int Thu=0x7f080003;
    	public static final int Fri=0x7f080004;
    	public static final int Sat=0x7f080005;
    	public static final int Sun=0x7f080006;
    	public static final int pull_to_refresh_pull_label=0x7f080007;
    	public static final int pull_to_refresh_release_label=0x7f080008;
    	public static final int pull_to_refresh_refreshing_label=0x7f080009;
    	public static final int app_type=0x7f08000d;
    	public static final int hello=0x7f08000e;
    	public static final int login_title=0x7f080011;
    	public static final int switch_service_title=0x7f080012;
    	public static final int login_username=0x7f080013;
    	public static final int login_password=0x7f080014;
    	public static final int mempassword=0x7f080017;
    	public static final int login_btn=0x7f080015;
    	public static final int register_btn=0x7f080016;
    	public static final int search=0x7f08001b;
    	public static final int home=0x7f080018;
    	public static final int msg=0x7f08001a;
    	public static final int more=0x7f08001c;
    	public static final int loading=0x7f08001d;
    	public static final int tiji=0x7f08001e;
    	public static final int pull_to_refresh_tap_label=0x7f08001f;
    	public static final int redirect=0x7f080021;
    	public static final int delete=0x7f080020;
    	public static final int comment=0x7f080022;
    	public static final int shouchang=0x7f080023;
    	public static final int fabu=0x7f080019;
    	public static final int fabu2=0x7f080024;
    	public static final int duihua=0x7f080025;
    	public static final int searchtext=0x7f080026;
    	public static final int btn_searchtext=0x7f080027;
    	public static final int btn_searchou=0x7f080028;
    	/**
    	 * The run from 0x29 to 0x74 has no gaps. Names with an extra digit fall between their short
    	 * neighbours: N_Str0003 is 0x2b, N_Str00031 is 0x2c, N_Str00032 is 0x2d and N_Str0004 is 0x2e.
    	 * When the table is regenerated, adding or removing one entry in the middle shifts every later
    	 * number.
    	 */
    	public static final int N_Str0001=0x7f080029;
    	public static final int N_Str0002=0x7f08002a;
    	public static final int N_Str0003=0x7f08002b;
    	public static final int N_Str00031=0x7f08002c;
    	public static final int N_Str00032=0x7f08002d;
    	public static final int N_Str0004=0x7f08002e;
    	public static final int N_Str0005=0x7f08002f;
    	public static final int N_Str00051=0x7f080030;
    	public static final int N_Str0006=0x7f080031;
    	public static final int N_Str0007=0x7f080032;
    	public static final int N_Str0008=0x7f080033;
    	public static final int N_Str0009=0x7f080034;
    	public static final int N_Str0010=0x7f080035;
    	public static final int N_Str0011=0x7f080036;
    	public static final int N_Str0012=0x7f080037;
    	public static final int N_Str0013=0x7f080038;
    	public static final int N_Str0014=0x7f080039;
    	public static final int N_Str00141=0x7f08003a;
    	public static final int N_Str00142=0x7f08003b;
    	public static final int N_Str0015=0x7f08003c;
    	public static final int N_Str0016=0x7f08003d;
    	public static final int N_Str0017=0x7f08003e;
    	public static final int N_Str00171=0x7f08003f;
    	public static final int N_Str00172=0x7f080040;
    	public static final int N_Str0018=0x7f080041;
    	public static final int N_Str0019=0x7f080042;
    	public static final int N_Str00191=0x7f080043;
    	public static final int N_Str0020=0x7f080044;
    	public static final int N_Str0021=0x7f080045;
    	public static final int N_Str00211=0x7f080046;
    	public static final int N_Str0022=0x7f080047;
    	public static final int N_Str0023=0x7f080048;
    	public static final int N_Str00231=0x7f080049;
    	public static final int N_Str0024=0x7f08004a;
    	public static final int N_Str00241=0x7f08004b;
    	public static final int N_Str0025=0x7f08004c;
    	public static final int N_Str00251=0x7f08004d;
    	public static final int N_Str0026=0x7f08004e;
    	public static final int N_Str00261=0x7f08004f;
    	public static final int N_Str0027=0x7f080050;
    	public static final int N_Str0028=0x7f080051;
    	public static final int N_Str0029=0x7f080052;
    	public static final int N_Str0030=0x7f080053;
    	public static final int N_Str0031=0x7f080054;
    	public static final int N_Str0032=0x7f080055;
    	public static final int N_Str0033=0x7f080056;
    	public static final int N_Str0034=0x7f080057;
    	public static final int N_Str0035=0x7f080058;
    	public static final int N_Str0036=0x7f080059;
    	public static final int N_Str0037=0x7f08005a;
    	public static final int N_Str0038=0x7f08005b;
    	public static final int N_Str0039=0x7f08005c;
    	public static final int N_Str0040=0x7f08005d;
    	public static final int N_Str0041=0x7f08005e;
    	public static final int N_Str0042=0x7f08005f;
    	public static final int N_Str0043=0x7f080060;
    	public static final int N_Str0044=0x7f080061;
    	public static final int N_Str0045=0x7f080062;
    	public static final int N_Str0046=0x7f080063;
    	public static final int N_Str0047=0x7f080064;
    	public static final int N_Str0048=0x7f080065;
    	public static final int N_Str0049=0x7f080066;
    	public static final int N_Str0050=0x7f080067;
    	public static final int N_Str0051=0x7f080068;
    	public static final int N_Str0052=0x7f080069;
    	public static final int N_Str0053=0x7f08006a;
    	public static final int N_Str0054=0x7f08006b;
    	public static final int N_Str0055=0x7f08006c;
    	public static final int N_Str0056=0x7f08006d;
    	public static final int N_Str0057=0x7f08006e;
    	public static final int N_Str0058=0x7f08006f;
    	public static final int N_Str0059=0x7f080070;
    	public static final int N_Str0060=0x7f080071;
    	public static final int N_Str0061=0x7f080072;
    	public static final int N_Str0062=0x7f080073;
    	public static final int N_Str0063=0x7f080074;
    	public static final int call=0x7f08007f;
    	public static final int headIcon=0x7f080081;
    	public static final int phone=0x7f080080;
    	public static final int send_card=0x7f080082;
    	public static final int customerName=0x7f080093;
    	public static final int customer_individual=0x7f080083;
    	public static final int related_qingxun=0x7f080084;
    	public static final int related_fans=0x7f080085;
    	public static final int customerType=0x7f080094;
    	public static final int company=0x7f080088;
    	public static final int gender=0x7f080087;
    	public static final int duty=0x7f080089;
    	public static final int customer_representative=0x7f080086;
    	public static final int phone1=0x7f08008a;
    	public static final int phone2=0x7f08008b;
    	public static final int intro=0x7f08008c;
    	public static final int remark=0x7f08008d;
    	public static final int subtitle_individual_new=0x7f08008e;
    	public static final int selected=0x7f080090;
    	public static final int unselected=0x7f08008f;
    	public static final int contact=0x7f080092;
    	public static final int customerState=0x7f080095;
    	public static final int customerDetail=0x7f080096;
    	public static final int customerCreater=0x7f080097;
    	public static final int customerRelationship=0x7f080098;
    	public static final int hint_name_unit=0x7f080099;
    	public static final int hint_type_unit=0x7f08009a;
    	public static final int hint_state_unit=0x7f08009b;
    	public static final int hint_relationship_unit=0x7f08009c;
    	public static final int hint_representative_unit=0x7f08009d;
    	public static final int hint_creater_unit=0x7f08009e;
    	public static final int hint_name=0x7f0800a6;
    	public static final int hint_gender=0x7f0800a7;
    	public static final int hint_company=0x7f0800a8;
    	public static final int hint_duty=0x7f0800a9;
    	public static final int hint_phone=0x7f0800aa;
    	public static final int hint_mail=0x7f0800ab;
    	public static final int prompt_name=0x7f08009f;
    	public static final int prompt_gender=0x7f0800a0;
    	public static final int prompt_company=0x7f0800a1;
    	public static final int prompt_duty=0x7f0800a2;
    	public static final int prompt_phone1=0x7f0800a3;
    	public static final int prompt_phone2=0x7f0800a4;
    	public static final int prompt_mail=0x7f0800a5;
    	public static final int test_num=0x7f0800ac;
    	public static final int add_group_title=0x7f0800ad;
    	public static final int org=0x7f0800ae;
    	public static final int org_1=0x7f0800af;
    	public static final int org_2=0x7f0800b0;
    	public static final int org_3=0x7f0800b1;
    	public static final int unitcustomer=0x7f0800d0;
    	public static final int unitcustomer_1=0x7f0800d1;
    	public static final int unitcustomer_2=0x7f0800d2;
    	public static final int unitcustomer_3=0x7f0800d3;
    	public static final int addSubCustomer=0x7f080091;
    	/**
    	 * The numeric suffixes do not match ID order. TITLE11 is 0xbf and comes before TITLE2 at 0xc0.
    	 */
    	public static final int MSG_ACTIVITY_TITLE=0x7f0800bd;
    	public static final int MSG_ACTIVITY_TITLE1=0x7f0800be;
    	public static final int MSG_ACTIVITY_TITLE11=0x7f0800bf;
    	public static final int MSG_ACTIVITY_TITLE2=0x7f0800c0;
    	public static final int MSG_ACTIVITY_TITLE3=0x7f0800c1;
    	/**
    	 * The WRITENEW titles (0xc2, 0xc3) come before COMMIT (0xc4) and CONSULT (0xc5) numerically,
    	 * although they are declared after them.
    	 */
    	public static final int COMMIT_ACTIVITY_TITLE1=0x7f0800c4;
    	public static final int CONSULT_ACTIVITY_TITLE1=0x7f0800c5;
    	public static final int WRITENEW_ACTIVITY_TITLE1=0x7f0800c2;
    	public static final int WRITENEW_ACTIVITY_TITLE2=0x7f0800c3;
    	public static final int pressed_to_talk=0x7f0800c6;
    	public static final int loosen_stop_talk=0x7f0800c7;
    	public static final int act_switch_services_tv=0x7f0800cb;
    	public static final int act_switch_services_etHint=0x7f0800ca;
    	public static final int notice_please_talk=0x7f0800c8;
    	public static final int notice_please_talk_again=0x7f0800c9;
     	public static final int edit_groups_not=0x7f08007c;
    	public static final int more_down=0x7f080079;
    	public static final int use=0x7f08007d;
    	public static final int empty_notice=0x7f08007e;
    	public static final int SAVE_PATH_IN_SDCARD=0x7f0800bc;
    	public static final int msg_zhuanfa_qcen=0x7f0800b8;
    	public static final int msg_huifu=0x7f0800b9;
    	public static final int msg_maohao=0x7f0800ba;
    	public static final int msg_zan_this_qcen=0x7f0800bb;
    	public static final int more_title=0x7f0800b7;
    	public static final int User_First=0x7f0800cf;
    	public static final int JOB_ACTIVITY_TITLE1=0x7f0800cc;
    	public static final int JOB_ACTIVITY_TITLE2=0x7f0800cd;
    	public static final int JOB_ACTIVITY_TITLE3=0x7f0800ce;
    	public static final int app_compare_version=0x7f08000c;
    	public static final int no_more_groups=0x7f08007b;
    	public static final int more_up=0x7f080078;
    	public static final int more_content=0x7f08007a;
    	public static final int success_msg1=0x7f0800e6;
    	public static final int success_msg2=0x7f0800e7;
    	public static final int success_msg3=0x7f0800e8;
    	public static final int general_msg1=0x7f0800e4;
    	public static final int general_msg2=0x7f0800e5;
    	/**
    	 * There is no error_msg2, so a suffix is not an offset from error_msg1. error_msg3 is
    	 * error_msg1 + 1, and error_msg17 is error_msg1 + 15 (0xd4 + 15 = 0xe3).
    	 */
    	public static final int error_msg1=0x7f0800d4;
    	public static final int error_msg3=0x7f0800d5;
    	public static final int error_msg4=0x7f0800d6;
    	public static final int error_msg5=0x7f0800d7;
    	public static final int error_msg6=0x7f0800d8;
    	public static final int error_msg7=0x7f0800d9;
    	public static final int error_msg8=0x7f0800da;
    	public static final int error_msg9=0x7f0800db;
    	public static final int error_msg10=0x7f0800dc;
    	public static final int error_msg11=0x7f0800dd;
    	public static final int error_msg12=0x7f0800de;
    	public static final int error_msg13=0x7f0800df;
    	public static final int error_msg14=0x7f0800e0;
    	public static final int error_msg15=0x7f0800e1;
    	public static final int error_msg16=0x7f0800e2;
    	public static final int error_msg17=0x7f0800e3;
    }

    /**
     * Style IDs, written in decimal. 2131296256 is 0x7f090000, so PopupAnimation is entry 0 of type
     * 0x09. The set runs up to entry 0x1a (theme_noTitle, 2131296282), and the values follow entry
     * order rather than line order.
     */
    public static final class style {
        public static final int AnimBottom = 2131296272;
        public static final int AnimationFade = 2131296275;
        public static final int AnimationPreview = 2131296280;
        public static final int AppBaseTheme = 2131296265;
        public static final int AppTheme = 2131296266;
        public static final int Animationtraslate = 2131296257;
        public static final int DialogWindowTitle = 2131296263;
        public static final int MyCheckBox = 2131296259;
        public static final int MyDialog = 2131296258;
        public static final int MyTheme_NoTitleBar_CustomBackground = 2131296264;
        public static final int My_Theme_Dialog_Alert = 2131296262;
        public static final int PopupAnimation = 2131296256;
        public static final int main_btn_style = 2131296267;
        public static final int sub_btn_style = 2131296268;
        public static final int detail_btn = 2131296269;
        public static final int myProgressStyle = 2131296270;
        public static final int myProgressStyle_b = 2131296271;
        public static final int dialog_no_am = 2131296273;
        public static final int dialogTransparent = 2131296274;
        public static final int palyvoiceAnimation = 2131296276;
        public static final int talk_big_Animation = 2131296277;
        public static final int talk_small_Animation = 2131296278;
        public static final int text_bold = 2131296279;
        public static final int theme_fullScreen = 2131296281;
        public static final int theme_noTitle = 2131296282;
        public static final int dialog = 2131296260;
        public static final int dialogAnimation = 2131296261;
    }

    public static final class styleable {
        /**
         * Each index constant below is a position in this array. Reordering the array without
         * renumbering those constants reads the wrong attribute.
         */
        public static final int[] ImageButtonOfNavigation = {16842901, 16842904, 16842964, 16843033, 16843087, 16843121};
        public static final int ImageButtonOfNavigation_android_textSize = 0;
        public static final int ImageButtonOfNavigation_android_textColor = 1;
        public static final int ImageButtonOfNavigation_android_background = 2;
        public static final int ImageButtonOfNavigation_android_src = 3;
        public static final int ImageButtonOfNavigation_android_text = 4;
        public static final int ImageButtonOfNavigation_android_drawablePadding = 5;
    }
}
