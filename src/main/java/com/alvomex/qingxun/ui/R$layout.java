/*
 * Maps each layout name to an int identifier equal to 0x7f030000 plus an index. The 292 constants
 * run from 0x0000 at act_about to 0x0123 at write_vote_item with no gaps or repeats, and the names
 * rise in character order as the index rises. The upper half 0x7f03 differs from every other class
 * here (0x7f04 anim, 0x7f05 raw, 0x7f06 color, 0x7f07 dimen, 0x7f0a array), so no layout value
 * equals any other resource constant. Callers refer to them as R$layout.name.
 */
package com.alvomex.qingxun.ui;

public final class R$layout {
	/**
	 * Index 0 opens the run of 141 act_ constants, indices 0x0000 through 0x008c (act_write_qcent
	 * is 140); a class that uses one embeds the literal and keeps the old number until it is
	 * recompiled.
	 */
	public static final int act_about = 0x7f030000;
	public static final int act_add_relevance_info = 0x7f030001;
	public static final int act_allmsg = 0x7f030002;
	public static final int act_alter_password = 0x7f030003;
	public static final int act_announcement_list = 0x7f030004;
	public static final int act_approval_list = 0x7f030005;
	/**
	 * The act_comm_ names sort before act_comment because at the ninth character '_' (0x5F)
	 * precedes 'e' (0x65), so act_comm_welcome takes 0x0f and act_comment 0x10.
	 */
	public static final int act_comm_ct_treeview = 0x7f030006;
	public static final int act_comm_ct_treeview_item = 0x7f030007;
	public static final int act_comm_notice_list = 0x7f030008;
	public static final int act_comm_notice_list_item = 0x7f030009;
	public static final int act_comm_oper_guide = 0x7f03000a;
	public static final int act_comm_play_vedio = 0x7f03000b;
	public static final int act_comm_show_web_view = 0x7f03000c;
	public static final int act_comm_switch_city = 0x7f03000d;
	public static final int act_comm_switch_city_item = 0x7f03000e;
	public static final int act_comm_welcome = 0x7f03000f;
	public static final int act_comment = 0x7f030010;
	public static final int act_comment_item = 0x7f030011;
	public static final int act_contact = 0x7f030012;
	public static final int act_contact_detail = 0x7f030013;
	public static final int act_contact_new = 0x7f030014;
	public static final int act_content = 0x7f030015;
	public static final int act_content_top = 0x7f030016;
	public static final int act_customer_individual_detail = 0x7f030017;
	public static final int act_customer_individual_item = 0x7f030018;
	public static final int act_customer_individual_new = 0x7f030019;
	public static final int act_customer_info = 0x7f03001a;
	public static final int act_customer_info_item = 0x7f03001b;
	public static final int act_customer_relationship = 0x7f03001c;
	public static final int act_customer_state = 0x7f03001d;
	public static final int act_customer_type = 0x7f03001e;
	public static final int act_customer_unit_detail = 0x7f03001f;
	/**
	 * act_customers_individual lands at 0x20, after every act_customer_ name (0x17 to 0x1f),
	 * because '_' precedes 's'; choosing the wrong one of these similar names still compiles but
	 * yields a different identifier.
	 */
	public static final int act_customers_individual = 0x7f030020;
	public static final int act_dialog_preview = 0x7f030021;
	public static final int act_dongtai_list = 0x7f030022;
	public static final int act_draft_notice = 0x7f030023;
	public static final int act_fans = 0x7f030024;
	public static final int act_fans_list = 0x7f030025;
	/**
	 * The six act_group_add_item_ constants (0x27 to 0x2c) differ in name only by edit or new and
	 * by intro, name or notice, yet each has its own index, so a lookup selects exactly one of
	 * them.
	 */
	public static final int act_group_add = 0x7f030026;
	public static final int act_group_add_item_edit_group_intro = 0x7f030027;
	public static final int act_group_add_item_edit_group_name = 0x7f030028;
	public static final int act_group_add_item_edit_group_notice = 0x7f030029;
	public static final int act_group_add_item_new_group_intro = 0x7f03002a;
	public static final int act_group_add_item_new_group_name = 0x7f03002b;
	public static final int act_group_add_item_new_group_notice = 0x7f03002c;
	public static final int act_group_edit = 0x7f03002d;
	public static final int act_group_main = 0x7f03002e;
	public static final int act_helpguide = 0x7f03002f;
	public static final int act_helpguide_item = 0x7f030030;
	public static final int act_home_index_item = 0x7f030031;
	public static final int act_home_index_item_group = 0x7f030032;
	public static final int act_home_list = 0x7f030033;
	public static final int act_home_task_item = 0x7f030034;
	public static final int act_job_list = 0x7f030035;
	public static final int act_kaoping = 0x7f030036;
	public static final int act_knowledge_list = 0x7f030037;
	/**
	 * act_login is 0x7f030038 and act_main 0x7f030039, adjacent indices 56 and 57; adjacency comes
	 * only from name order.
	 */
	public static final int act_login = 0x7f030038;
	public static final int act_main = 0x7f030039;
	public static final int act_more = 0x7f03003a;
	public static final int act_msg_bigimage = 0x7f03003b;
	public static final int act_msg_image = 0x7f03003c;
	public static final int act_msg_index = 0x7f03003d;
	public static final int act_msg_index_item = 0x7f03003e;
	public static final int act_msg_index_item_group = 0x7f03003f;
	public static final int act_msg_list = 0x7f030040;
	public static final int act_msg_multiimage = 0x7f030041;
	public static final int act_msg_multimap = 0x7f030042;
	public static final int act_msg_multiphoto = 0x7f030043;
	public static final int act_msg_mutil_pager = 0x7f030044;
	/**
	 * act_msg_multiimage (0x41) and act_msg_mutliimage (0x45) differ by two swapped letters yet
	 * hold different values, so a reference must match the exact spelling it wants.
	 */
	public static final int act_msg_mutliimage = 0x7f030045;
	public static final int act_msg_verify = 0x7f030046;
	public static final int act_newwrite_accepts = 0x7f030047;
	public static final int act_newwrite_accepts_item = 0x7f030048;
	/**
	 * act_oa_unitcustomer_index (0x49) and bar_oa_unitcustomer_index (0x9d) are separate
	 * identifiers 84 apart; neither value is derived from the other.
	 */
	public static final int act_oa_unitcustomer_index = 0x7f030049;
	public static final int act_oahome = 0x7f03004a;
	public static final int act_oahome_item = 0x7f03004b;
	public static final int act_oajob_item = 0x7f03004c;
	public static final int act_oarelevance_item = 0x7f03004d;
	public static final int act_organization_colleagues = 0x7f03004e;
	public static final int act_organization_colleagues_item = 0x7f03004f;
	public static final int act_organization_colleagues_letter = 0x7f030050;
	public static final int act_organization_depart = 0x7f030051;
	public static final int act_organization_groups = 0x7f030052;
	public static final int act_organization_item_group = 0x7f030053;
	public static final int act_organization_main = 0x7f030054;
	public static final int act_personal_center = 0x7f030055;
	public static final int act_personal_content_item = 0x7f030056;
	public static final int act_personal_index = 0x7f030057;
	public static final int act_personal_info_item = 0x7f030058;
	public static final int act_personal_info_update = 0x7f030059;
	public static final int act_personal_intro = 0x7f03005a;
	public static final int act_personal_item = 0x7f03005b;
	public static final int act_personal_main = 0x7f03005c;
	public static final int act_personal_qcent = 0x7f03005d;
	public static final int act_photo_item_addphoto = 0x7f03005e;
	public static final int act_photo_item_sonphoto = 0x7f03005f;
	public static final int act_plan_manager_main = 0x7f030060;
	public static final int act_plan_manager_move = 0x7f030061;
	public static final int act_publish_optionalpublish = 0x7f030062;
	public static final int act_publish_optionalpublish_item_group = 0x7f030063;
	public static final int act_recent_dialogue = 0x7f030064;
	public static final int act_recent_dialogue_item = 0x7f030065;
	public static final int act_relatetome_list = 0x7f030066;
	public static final int act_relevance = 0x7f030067;
	public static final int act_reset_password = 0x7f030068;
	public static final int act_search_date = 0x7f030069;
	public static final int act_search_main = 0x7f03006a;
	public static final int act_search_org = 0x7f03006b;
	public static final int act_search_org_list = 0x7f03006c;
	public static final int act_search_ou_list = 0x7f03006d;
	public static final int act_search_theme = 0x7f03006e;
	public static final int act_select_theme = 0x7f03006f;
	public static final int act_selectpeople_operatorss_item = 0x7f030070;
	public static final int act_senttome_list = 0x7f030071;
	public static final int act_show_buttons = 0x7f030072;
	public static final int act_show_draft = 0x7f030073;
	public static final int act_show_draft_item = 0x7f030074;
	public static final int act_show_location = 0x7f030075;
	public static final int act_show_shenpi_item = 0x7f030076;
	public static final int act_show_votepeople_item = 0x7f030077;
	/**
	 * Four constants end in show_webview or show_web_view: act_comm_show_web_view (0x0c),
	 * act_show_webview (0x78), bar_voa_show_webview (0xac) and voa_act_show_webview (0x118), each
	 * a distinct value.
	 */
	public static final int act_show_webview = 0x7f030078;
	public static final int act_show_zan = 0x7f030079;
	public static final int act_show_zan_item = 0x7f03007a;
	public static final int act_sponsor_list = 0x7f03007b;
	public static final int act_sponsormenu = 0x7f03007c;
	public static final int act_sponsormenu_approval = 0x7f03007d;
	public static final int act_sponsormenu_outer = 0x7f03007e;
	public static final int act_sponsormenu_registration = 0x7f03007f;
	public static final int act_switch_service = 0x7f030080;
	public static final int act_switchaccount = 0x7f030081;
	public static final int act_switchaccount_item = 0x7f030082;
	public static final int act_system_notice = 0x7f030083;
	/**
	 * act_tackwithfans (0x84) sorts just before act_talkwithfans (0x85) because 'c' precedes 'l';
	 * the two _item_ variants follow at 0x86 and 0x87.
	 */
	public static final int act_tackwithfans = 0x7f030084;
	public static final int act_talkwithfans = 0x7f030085;
	public static final int act_talkwithfans_item_me = 0x7f030086;
	public static final int act_talkwithfans_item_other = 0x7f030087;
	public static final int act_unit_info = 0x7f030088;
	public static final int act_unitcustomer = 0x7f030089;
	public static final int act_use = 0x7f03008a;
	public static final int act_welcome = 0x7f03008b;
	public static final int act_write_qcent = 0x7f03008c;
	/**
	 * Names without the act_ prefix continue the same index sequence rather than restarting, so
	 * add_attach is 0x7f03008d (141), not 0x7f030000.
	 */
	public static final int add_attach = 0x7f03008d;
	public static final int address_book_item = 0x7f03008e;
	public static final int attachitems = 0x7f03008f;
	public static final int attachment_item = 0x7f030090;
	/**
	 * The 29 bar_ constants fill 0x91 through 0xad (145 to 173); bar_searchlist (0xa3) directly
	 * precedes bar_searchlist2 (0xa4) because a name that is a prefix of another sorts first.
	 */
	public static final int bar_about = 0x7f030091;
	public static final int bar_add_group = 0x7f030092;
	public static final int bar_allmsg = 0x7f030093;
	public static final int bar_alter_password = 0x7f030094;
	public static final int bar_edit_group = 0x7f030095;
	public static final int bar_filemage = 0x7f030096;
	public static final int bar_jobtop = 0x7f030097;
	public static final int bar_knowledge = 0x7f030098;
	public static final int bar_login = 0x7f030099;
	public static final int bar_more = 0x7f03009a;
	public static final int bar_msg_index = 0x7f03009b;
	public static final int bar_nav_customer_bottom = 0x7f03009c;
	public static final int bar_oa_unitcustomer_index = 0x7f03009d;
	public static final int bar_optional_release = 0x7f03009e;
	public static final int bar_organization = 0x7f03009f;
	public static final int bar_personal_center = 0x7f0300a0;
	public static final int bar_relatetome = 0x7f0300a1;
	public static final int bar_reset_password = 0x7f0300a2;
	public static final int bar_searchlist = 0x7f0300a3;
	public static final int bar_searchlist2 = 0x7f0300a4;
	public static final int bar_select_theme = 0x7f0300a5;
	public static final int bar_senttome = 0x7f0300a6;
	public static final int bar_show_draft = 0x7f0300a7;
	public static final int bar_show_location = 0x7f0300a8;
	public static final int bar_show_zan = 0x7f0300a9;
	public static final int bar_switch_services = 0x7f0300aa;
	public static final int bar_tjtop = 0x7f0300ab;
	public static final int bar_voa_show_webview = 0x7f0300ac;
	public static final int bar_write = 0x7f0300ad;
	/**
	 * buttons_list_item (0xae) sits between the bar_ and comm_ groups, since "bu" follows "ba" and
	 * precedes "co".
	 */
	public static final int buttons_list_item = 0x7f0300ae;
	/**
	 * The nine comm_ constants (0xaf to 0xb7) come before the eight common_ ones (0xb8 to 0xbf)
	 * because at the fifth character '_' (0x5F) precedes 'o' (0x6F).
	 */
	public static final int comm_history_list_item = 0x7f0300af;
	public static final int comm_history_view = 0x7f0300b0;
	public static final int comm_icon_check_list_item = 0x7f0300b1;
	public static final int comm_nav_header = 0x7f0300b2;
	public static final int comm_nav_header_leftlayout = 0x7f0300b3;
	public static final int comm_nav_header_rightlayout_help = 0x7f0300b4;
	public static final int comm_pull_to_refresh_list_head = 0x7f0300b5;
	public static final int comm_switchcity_letter_selected = 0x7f0300b6;
	public static final int comm_web_view_header = 0x7f0300b7;
	public static final int common_inc_group = 0x7f0300b8;
	public static final int common_inc_inf = 0x7f0300b9;
	public static final int common_inc_main = 0x7f0300ba;
	public static final int common_inc_person_inf = 0x7f0300bb;
	public static final int common_inc_sponsor = 0x7f0300bc;
	public static final int common_listfooter_more = 0x7f0300bd;
	public static final int common_listfooter_nomore = 0x7f0300be;
	public static final int common_orgtree = 0x7f0300bf;
	/**
	 * The six ct_ constants occupy 0xc0 to 0xc5; ct_message_popupwindow_item (0xc3),
	 * ct_msg_popupwindow_item (0xc5), longclick_popupwindow_item (0xe1) and
	 * message_popupwindow_item (0xe2) are all separate values.
	 */
	public static final int ct_dialog_button_layout = 0x7f0300c0;
	public static final int ct_dialog_button_layout_item = 0x7f0300c1;
	public static final int ct_loading = 0x7f0300c2;
	public static final int ct_message_popupwindow_item = 0x7f0300c3;
	public static final int ct_msg_popupwindow = 0x7f0300c4;
	public static final int ct_msg_popupwindow_item = 0x7f0300c5;
	/**
	 * The eight dialog_ constants run 0xc6 to 0xcd; names with the words reversed are unrelated
	 * values, for example dialog_personal_layout 0xc8 against personal_dialog_layout 0xf7,
	 * dialog_photo_layout 0xcb against photo_dialog_layout 0xfa, and dialog_type_layout 0xcd
	 * against type_dialog_layout 0x115.
	 */
	public static final int dialog_delete_layout = 0x7f0300c6;
	public static final int dialog_logout_layout = 0x7f0300c7;
	public static final int dialog_personal_layout = 0x7f0300c8;
	public static final int dialog_personal_layout_item = 0x7f0300c9;
	public static final int dialog_phone_layout = 0x7f0300ca;
	public static final int dialog_photo_layout = 0x7f0300cb;
	public static final int dialog_save_photo_layout = 0x7f0300cc;
	public static final int dialog_type_layout = 0x7f0300cd;
	public static final int draft_popupwindow = 0x7f0300ce;
	public static final int face_items = 0x7f0300cf;
	public static final int file_manage_main = 0x7f0300d0;
	public static final int footview = 0x7f0300d1;
	public static final int fragment_pager = 0x7f0300d2;
	public static final int fragment_pager_img_item = 0x7f0300d3;
	public static final int huan_zhanghao = 0x7f0300d4;
	/**
	 * The seven inc_ constants take 0xd5 to 0xdb (213 to 219).
	 */
	public static final int inc_approval_detail = 0x7f0300d5;
	public static final int inc_approval_item = 0x7f0300d6;
	public static final int inc_groups_bottom = 0x7f0300d7;
	public static final int inc_msg_bottom = 0x7f0300d8;
	public static final int inc_msg_item = 0x7f0300d9;
	public static final int inc_qiandao_detail = 0x7f0300da;
	public static final int inc_search_top = 0x7f0300db;
	public static final int job_spinner_popupwindow = 0x7f0300dc;
	public static final int layout_popupwindow = 0x7f0300dd;
	public static final int list_show_item = 0x7f0300de;
	public static final int listview_item_transparent = 0x7f0300df;
	public static final int logo = 0x7f0300e0;
	public static final int longclick_popupwindow_item = 0x7f0300e1;
	public static final int message_popupwindow_item = 0x7f0300e2;
	public static final int msg_spinner = 0x7f0300e3;
	public static final int msgitem_related_to_me = 0x7f0300e4;
	public static final int msgitemview = 0x7f0300e5;
	public static final int msgsp_items = 0x7f0300e6;
	public static final int myspinner_popupwindow = 0x7f0300e7;
	public static final int num_popupwindow = 0x7f0300e8;
	public static final int oa_link_item = 0x7f0300e9;
	public static final int optional_release = 0x7f0300ea;
	public static final int optionalpublish_item_group = 0x7f0300eb;
	public static final int org_list = 0x7f0300ec;
	public static final int organization = 0x7f0300ed;
	public static final int orglist_items = 0x7f0300ee;
	/**
	 * The seven part_ constants take 0xef to 0xf5 (239 to 245).
	 */
	public static final int part_contact_info_edit = 0x7f0300ef;
	public static final int part_customer_individual_in_writenew = 0x7f0300f0;
	public static final int part_imagebutton_navigation = 0x7f0300f1;
	public static final int part_inputbox_search = 0x7f0300f2;
	public static final int part_newcontact_in_writenew = 0x7f0300f3;
	public static final int part_press_talk = 0x7f0300f4;
	public static final int part_tag_fans = 0x7f0300f5;
	public static final int personal_center_popupwindow = 0x7f0300f6;
	public static final int personal_dialog_layout = 0x7f0300f7;
	public static final int photo = 0x7f0300f8;
	public static final int photo_bigshow = 0x7f0300f9;
	public static final int photo_dialog_layout = 0x7f0300fa;
	/**
	 * progress (0xfb, 251) precedes its ten progress_ variants, which run to progress_uploadphoto
	 * at 0x104.
	 */
	public static final int progress = 0x7f0300fb;
	public static final int progress_autologin = 0x7f0300fc;
	public static final int progress_getlocalsite = 0x7f0300fd;
	public static final int progress_getorg = 0x7f0300fe;
	public static final int progress_init = 0x7f0300ff;
	/**
	 * Index 256 carries past one byte, but the low half holds 16 bits, so the upper half stays
	 * 0x7f03; only a carry past 0xffff would give 0x7f030000 + 0x10000 = 0x7f040000, the value of
	 * R$anim.comm_dialog_enter.
	 */
	public static final int progress_operate = 0x7f030100;
	public static final int progress_post = 0x7f030101;
	public static final int progress_post_b = 0x7f030102;
	public static final int progress_updatesoft = 0x7f030103;
	public static final int progress_uploadphoto = 0x7f030104;
	public static final int pull_to_refresh_header = 0x7f030105;
	public static final int rules_items = 0x7f030106;
	public static final int rules_spinner = 0x7f030107;
	public static final int search_groupitems = 0x7f030108;
	public static final int search_spinner = 0x7f030109;
	public static final int searchlist = 0x7f03010a;
	public static final int searchview_group = 0x7f03010b;
	public static final int searchview_taolun = 0x7f03010c;
	public static final int service_list_item = 0x7f03010d;
	public static final int service_list_popupwindow = 0x7f03010e;
	public static final int spinner_item = 0x7f03010f;
	public static final int spinner_layout = 0x7f030110;
	public static final int sponsormyspinner_popupwindow = 0x7f030111;
	public static final int toolbar = 0x7f030112;
	public static final int topic_popuwindows = 0x7f030113;
	public static final int topic_popuwindows_item = 0x7f030114;
	public static final int type_dialog_layout = 0x7f030115;
	/**
	 * The six voa_ constants take 0x116 to 0x11b (278 to 283), followed by voice_ names because
	 * 'i' follows 'a'.
	 */
	public static final int voa_act_commit_daiban = 0x7f030116;
	public static final int voa_act_consult = 0x7f030117;
	public static final int voa_act_show_webview = 0x7f030118;
	public static final int voa_bar_commit = 0x7f030119;
	public static final int voa_bar_consult = 0x7f03011a;
	public static final int voa_progress_commit = 0x7f03011b;
	public static final int voice_list_item = 0x7f03011c;
	public static final int voice_talk_notice = 0x7f03011d;
	public static final int vote_item = 0x7f03011e;
	public static final int w_morequnzhu = 0x7f03011f;
	/**
	 * weixun_post_rules_item (0x120) and rules_items (0x106) share a word but are unrelated values
	 * 26 apart.
	 */
	public static final int weixun_post_rules_item = 0x7f030120;
	public static final int weixun_post_rules_layout = 0x7f030121;
	public static final int write_vote = 0x7f030122;
	/**
	 * write_vote_item closes the range at 0x123 (291), which with index 0 at act_about gives 292
	 * constants; a switch using several of these as case labels compiles only while their values
	 * stay distinct, as they are here.
	 */
	public static final int write_vote_item = 0x7f030123;
}
