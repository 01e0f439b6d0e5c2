package com.lorrazo.weexun;

/**
 * Layout resource IDs, all under prefix 0x7F03, with 292 entries numbered 0 to 0x123 in name order
 * and no gaps. Every field is a compile-time constant, so javac copies its value into each class
 * that reads it. Changing a number here without recompiling those classes leaves them holding the
 * old value.
 */
public final class R$layout {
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
