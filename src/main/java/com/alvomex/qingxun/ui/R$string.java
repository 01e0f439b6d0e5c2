/*
 * Holds the app's string resource ids as public static final int constants, one field per string,
 * for code to pass wherever Android takes a string resource id, such as Context.getString or
 * TextView.setText. A field holds only the id, not the text; the text is looked up at run time, so
 * the same constant gives whichever translation the current configuration selects. Each field is a
 * compile-time constant, so the compiler copies its value into every class that reads it, and
 * changing a value here leaves classes that were not recompiled still using the old id. Fields are
 * declared in case-sensitive name order, which puts uppercase names such as Mon and Sun before
 * every lowercase one; that order says nothing about the values.
 */
package com.alvomex.qingxun.ui;

/**
 * Final, so no subclass can add or hide ids, and every member is static, so nothing here needs an
 * instance.
 */
public final class R$string {
    /**
     * The uppercase *_ACTIVITY_TITLE ids fall between 2131230909 and 2131230926 but share that
     * span with the talk prompts (2131230918 to 2131230921) and the act_switch_services pair
     * (2131230922, 2131230923), so one title cannot be reached from another by a fixed offset.
     */
    public static final int COMMIT_ACTIVITY_TITLE1 = 2131230916;
    public static final int CONSULT_ACTIVITY_TITLE1 = 2131230917;
    /**
     * Fri is Mon plus 4; see Mon for the weekday sequence.
     */
    public static final int Fri = 2131230724;
    public static final int JOB_ACTIVITY_TITLE1 = 2131230924;
    public static final int JOB_ACTIVITY_TITLE2 = 2131230925;
    public static final int JOB_ACTIVITY_TITLE3 = 2131230926;
    public static final int MSG_ACTIVITY_TITLE = 2131230909;
    public static final int MSG_ACTIVITY_TITLE1 = 2131230910;
    /**
     * MSG_ACTIVITY_TITLE11 is 2131230911, between TITLE1 (2131230910) and TITLE2 (2131230912), so
     * the digits after TITLE are not a numeric index into these ids.
     */
    public static final int MSG_ACTIVITY_TITLE11 = 2131230911;
    public static final int MSG_ACTIVITY_TITLE2 = 2131230912;
    public static final int MSG_ACTIVITY_TITLE3 = 2131230913;
    /**
     * Mon to Sun hold seven consecutive values in Monday-first order, from 2131230720 for Mon to
     * 2131230726 for Sun, so a weekday d counted from 0 at Mon is Mon + d; for Thursday, d = 3
     * gives 2131230723, which is Thu. Only name sorting scatters them through the listing.
     */
    public static final int Mon = 2131230720;
    /**
     * The N_Str fields hold 76 consecutive values, 2131230761 for N_Str0001 to 2131230836 for
     * N_Str0063, in the same order as their names. A name with an extra digit, such as N_Str00031,
     * therefore takes the value just after its base name and pushes every later id up by one:
     * N_Str0004 is 2131230766, not 2131230764.
     */
    public static final int N_Str0001 = 2131230761;
    public static final int N_Str0002 = 2131230762;
    public static final int N_Str0003 = 2131230763;
    public static final int N_Str00031 = 2131230764;
    public static final int N_Str00032 = 2131230765;
    public static final int N_Str0004 = 2131230766;
    public static final int N_Str0005 = 2131230767;
    public static final int N_Str00051 = 2131230768;
    public static final int N_Str0006 = 2131230769;
    public static final int N_Str0007 = 2131230770;
    public static final int N_Str0008 = 2131230771;
    public static final int N_Str0009 = 2131230772;
    public static final int N_Str0010 = 2131230773;
    public static final int N_Str0011 = 2131230774;
    public static final int N_Str0012 = 2131230775;
    public static final int N_Str0013 = 2131230776;
    public static final int N_Str0014 = 2131230777;
    /**
     * N_Str00141 and N_Str00142 follow N_Str0014 (2131230777) as 2131230778 and 2131230779, so
     * N_Str0015 lands on 2131230780.
     */
    public static final int N_Str00141 = 2131230778;
    public static final int N_Str00142 = 2131230779;
    public static final int N_Str0015 = 2131230780;
    public static final int N_Str0016 = 2131230781;
    public static final int N_Str0017 = 2131230782;
    public static final int N_Str00171 = 2131230783;
    public static final int N_Str00172 = 2131230784;
    public static final int N_Str0018 = 2131230785;
    public static final int N_Str0019 = 2131230786;
    public static final int N_Str00191 = 2131230787;
    public static final int N_Str0020 = 2131230788;
    public static final int N_Str0021 = 2131230789;
    public static final int N_Str00211 = 2131230790;
    public static final int N_Str0022 = 2131230791;
    public static final int N_Str0023 = 2131230792;
    public static final int N_Str00231 = 2131230793;
    public static final int N_Str0024 = 2131230794;
    public static final int N_Str00241 = 2131230795;
    public static final int N_Str0025 = 2131230796;
    public static final int N_Str00251 = 2131230797;
    public static final int N_Str0026 = 2131230798;
    public static final int N_Str00261 = 2131230799;
    public static final int N_Str0027 = 2131230800;
    public static final int N_Str0028 = 2131230801;
    public static final int N_Str0029 = 2131230802;
    public static final int N_Str0030 = 2131230803;
    public static final int N_Str0031 = 2131230804;
    public static final int N_Str0032 = 2131230805;
    public static final int N_Str0033 = 2131230806;
    public static final int N_Str0034 = 2131230807;
    public static final int N_Str0035 = 2131230808;
    public static final int N_Str0036 = 2131230809;
    public static final int N_Str0037 = 2131230810;
    public static final int N_Str0038 = 2131230811;
    public static final int N_Str0039 = 2131230812;
    public static final int N_Str0040 = 2131230813;
    public static final int N_Str0041 = 2131230814;
    public static final int N_Str0042 = 2131230815;
    public static final int N_Str0043 = 2131230816;
    public static final int N_Str0044 = 2131230817;
    public static final int N_Str0045 = 2131230818;
    public static final int N_Str0046 = 2131230819;
    public static final int N_Str0047 = 2131230820;
    public static final int N_Str0048 = 2131230821;
    public static final int N_Str0049 = 2131230822;
    public static final int N_Str0050 = 2131230823;
    public static final int N_Str0051 = 2131230824;
    public static final int N_Str0052 = 2131230825;
    public static final int N_Str0053 = 2131230826;
    public static final int N_Str0054 = 2131230827;
    public static final int N_Str0055 = 2131230828;
    public static final int N_Str0056 = 2131230829;
    public static final int N_Str0057 = 2131230830;
    public static final int N_Str0058 = 2131230831;
    public static final int N_Str0059 = 2131230832;
    public static final int N_Str0060 = 2131230833;
    public static final int N_Str0061 = 2131230834;
    public static final int N_Str0062 = 2131230835;
    /**
     * N_Str0063 ends the series; the next value up, 2131230837, is no_more_message.
     */
    public static final int N_Str0063 = 2131230836;
    /**
     * Like every field here, this is only an int id, so any path text comes from the resource it
     * names, read at run time.
     */
    public static final int SAVE_PATH_IN_SDCARD = 2131230908;
    public static final int Sat = 2131230725;
    public static final int Sun = 2131230726;
    public static final int Thu = 2131230723;
    public static final int Tue = 2131230721;
    public static final int User_First = 2131230927;
    public static final int WRITENEW_ACTIVITY_TITLE1 = 2131230914;
    public static final int WRITENEW_ACTIVITY_TITLE2 = 2131230915;
    public static final int Wed = 2131230722;
    public static final int act_switch_services_etHint = 2131230922;
    public static final int act_switch_services_tv = 2131230923;
    public static final int addSubCustomer = 2131230865;
    public static final int add_group_title = 2131230893;
    /**
     * The four app_* ids run 2131230730 to 2131230733 in the order app_name, app_pub_mode,
     * app_compare_version, app_type, which differs from the alphabetical order they are declared
     * in.
     */
    public static final int app_compare_version = 2131230732;
    public static final int app_name = 2131230730;
    public static final int app_pub_mode = 2131230731;
    public static final int app_type = 2131230733;
    public static final int btn_searchou = 2131230760;
    public static final int btn_searchtext = 2131230759;
    public static final int call = 2131230847;
    public static final int comment = 2131230754;
    public static final int company = 2131230856;
    public static final int contact = 2131230866;
    /**
     * The customer* ids run 2131230867 to 2131230872 in the order Name, Type, State, Detail,
     * Creater, Relationship, with contact just below them at 2131230866.
     */
    public static final int customerCreater = 2131230871;
    public static final int customerDetail = 2131230870;
    public static final int customerName = 2131230867;
    public static final int customerRelationship = 2131230872;
    public static final int customerState = 2131230869;
    public static final int customerType = 2131230868;
    public static final int customer_individual = 2131230851;
    public static final int customer_representative = 2131230854;
    public static final int delete = 2131230752;
    public static final int duihua = 2131230757;
    public static final int duty = 2131230857;
    public static final int edit_groups_not = 2131230844;
    public static final int empty_notice = 2131230846;
    /**
     * The 49 enable_* fields take exactly the 49 consecutive values 2131230953 to 2131231001, each
     * value once, but in an order unrelated to their names: enable_qcent2 has the lowest and
     * enable_msgactivity_showpaixu the highest. A loop over that numeric range would therefore
     * visit them in a different order from this listing.
     */
    public static final int enable_alter_password = 2131230985;
    public static final int enable_attach = 2131230993;
    public static final int enable_background_post = 2131230967;
    public static final int enable_change_collect_to_attention = 2131230999;
    public static final int enable_chifeng = 2131230965;
    public static final int enable_close_helpguide = 2131230980;
    public static final int enable_copy_content = 2131230957;
    public static final int enable_delete_account = 2131230984;
    public static final int enable_draft_toast = 2131230968;
    public static final int enable_everyone_creategroup = 2131230981;
    public static final int enable_friend = 2131230970;
    public static final int enable_get_orgs = 2131230987;
    public static final int enable_get_service = 2131230974;
    public static final int enable_history_toast = 2131230996;
    public static final int enable_home_notification_bar = 2131230969;
    public static final int enable_just_task = 2131230963;
    public static final int enable_kaoping = 2131230994;
    public static final int enable_link_based = 2131230997;
    public static final int enable_logout = 2131230983;
    public static final int enable_longclick_delete = 2131230998;
    public static final int enable_msg_verify = 2131230971;
    public static final int enable_msgactivity_showall = 2131231000;
    public static final int enable_msgactivity_showpaixu = 2131231001;
    public static final int enable_my_intro = 2131230977;
    public static final int enable_new_qcent_sound = 2131230959;
    public static final int enable_noshow_newcontent = 2131230988;
    public static final int enable_noshow_newcontentnum = 2131230989;
    public static final int enable_offline = 2131230972;
    public static final int enable_org_editgroup = 2131230990;
    public static final int enable_pdchina = 2131230979;
    public static final int enable_qcent2 = 2131230953;
    public static final int enable_qcent2_1 = 2131230954;
    public static final int enable_qcent2_2 = 2131230955;
    public static final int enable_recycleBitmaps = 2131230962;
    public static final int enable_reset_password = 2131230986;
    public static final int enable_share_content = 2131230958;
    public static final int enable_showlocation_addresstitle = 2131230975;
    public static final int enable_slide_delete = 2131230995;
    public static final int enable_startapp_paper = 2131230978;
    public static final int enable_switch_service = 2131230961;
    public static final int enable_topic_based = 2131230956;
    public static final int enable_update_client = 2131230966;
    public static final int enable_voa = 2131230964;
    public static final int enable_voice = 2131230960;
    public static final int enable_weioa = 2131230992;
    public static final int enable_wizpi = 2131230982;
    public static final int enable_work = 2131230973;
    public static final int enable_workflow_voice = 2131230991;
    public static final int enable_writeactivity_title = 2131230976;
    /**
     * error_msg1 and error_msg3 to error_msg17 take 2131230932 to 2131230947 in suffix order, but
     * error_msg2 is 2131231002, the highest value in the class. error_msgN is therefore not
     * error_msg1 + N - 1; for N = 5 that formula gives 2131230936, which is error_msg6.
     */
    public static final int error_msg1 = 2131230932;
    public static final int error_msg10 = 2131230940;
    public static final int error_msg11 = 2131230941;
    public static final int error_msg12 = 2131230942;
    public static final int error_msg13 = 2131230943;
    public static final int error_msg14 = 2131230944;
    public static final int error_msg15 = 2131230945;
    public static final int error_msg16 = 2131230946;
    public static final int error_msg17 = 2131230947;
    /**
     * Sits outside the run shared by the other error_msg ids; see error_msg1.
     */
    public static final int error_msg2 = 2131231002;
    public static final int error_msg3 = 2131230933;
    public static final int error_msg4 = 2131230934;
    public static final int error_msg5 = 2131230935;
    public static final int error_msg6 = 2131230936;
    public static final int error_msg7 = 2131230937;
    public static final int error_msg8 = 2131230938;
    public static final int error_msg9 = 2131230939;
    public static final int fabu = 2131230745;
    public static final int fabu2 = 2131230756;
    public static final int gender = 2131230855;
    /**
     * general_msg1, general_msg2 and success_msg1 to success_msg3 continue directly after
     * error_msg17, as 2131230948 to 2131230952.
     */
    public static final int general_msg1 = 2131230948;
    public static final int general_msg2 = 2131230949;
    public static final int headIcon = 2131230849;
    public static final int hello = 2131230734;
    /**
     * The prompt_* ids (2131230879 to 2131230885) and the hint_* ids without _unit (2131230886 to
     * 2131230891) follow the same field order: name, gender, company, duty, phone, mail. prompt_
     * has two phone entries, so hint_x is prompt_x + 7 for name through duty and for phone against
     * prompt_phone1, but hint_mail is prompt_mail + 6.
     */
    public static final int hint_company = 2131230888;
    /**
     * The six hint_*_unit ids run 2131230873 to 2131230878 in the order name, type, state,
     * relationship, representative, creater.
     */
    public static final int hint_creater_unit = 2131230878;
    public static final int hint_duty = 2131230889;
    public static final int hint_gender = 2131230887;
    public static final int hint_mail = 2131230891;
    public static final int hint_name = 2131230886;
    public static final int hint_name_unit = 2131230873;
    public static final int hint_phone = 2131230890;
    public static final int hint_relationship_unit = 2131230876;
    public static final int hint_representative_unit = 2131230877;
    public static final int hint_state_unit = 2131230875;
    public static final int hint_type_unit = 2131230874;
    public static final int home = 2131230744;
    public static final int intro = 2131230860;
    public static final int loading = 2131230749;
    public static final int login_btn = 2131230741;
    public static final int login_hint1 = 2131230901;
    public static final int login_hint2 = 2131230902;
    public static final int login_password = 2131230740;
    public static final int login_title = 2131230737;
    public static final int login_username = 2131230739;
    public static final int logo_msg = 2131230735;
    public static final int logo_msg2 = 2131230736;
    public static final int loosen_stop_talk = 2131230919;
    public static final int mempassword = 2131230743;
    public static final int more = 2131230748;
    /**
     * more_up, more_down and more_content are 2131230840, 2131230841 and 2131230842, the reverse
     * of their declaration order.
     */
    public static final int more_content = 2131230842;
    public static final int more_down = 2131230841;
    public static final int more_title = 2131230903;
    public static final int more_up = 2131230840;
    public static final int msg = 2131230746;
    public static final int msg_huifu = 2131230905;
    public static final int msg_maohao = 2131230906;
    public static final int msg_zan_this_qcen = 2131230907;
    public static final int msg_zhuanfa_qcen = 2131230904;
    /**
     * no_more_message, no_new_message and refresh_success hold 2131230837 to 2131230839, just
     * below the more_up group.
     */
    public static final int no_more_groups = 2131230843;
    public static final int no_more_message = 2131230837;
    public static final int no_new_message = 2131230838;
    public static final int notice_please_talk = 2131230920;
    public static final int notice_please_talk_again = 2131230921;
    /**
     * org and org_1 to org_3 are consecutive (2131230894 to 2131230897), and topic_1 to topic_3
     * follow at 2131230898 to 2131230900, so each series steps by one.
     */
    public static final int org = 2131230894;
    public static final int org_1 = 2131230895;
    public static final int org_2 = 2131230896;
    public static final int org_3 = 2131230897;
    public static final int phone = 2131230848;
    public static final int phone1 = 2131230858;
    public static final int phone2 = 2131230859;
    /**
     * pressed_to_talk, loosen_stop_talk, notice_please_talk and notice_please_talk_again take
     * 2131230918 to 2131230921 in that order.
     */
    public static final int pressed_to_talk = 2131230918;
    public static final int prompt_company = 2131230881;
    public static final int prompt_duty = 2131230882;
    public static final int prompt_gender = 2131230880;
    public static final int prompt_mail = 2131230885;
    public static final int prompt_name = 2131230879;
    public static final int prompt_phone1 = 2131230883;
    public static final int prompt_phone2 = 2131230884;
    /**
     * The pull, release and refreshing labels hold 2131230727, 2131230728 and 2131230729 in that
     * order, unlike their declaration order, while the tap label stands apart at 2131230751.
     */
    public static final int pull_to_refresh_pull_label = 2131230727;
    public static final int pull_to_refresh_refreshing_label = 2131230729;
    public static final int pull_to_refresh_release_label = 2131230728;
    public static final int pull_to_refresh_tap_label = 2131230751;
    public static final int redirect = 2131230753;
    public static final int refresh_success = 2131230839;
    public static final int register_btn = 2131230742;
    public static final int related_fans = 2131230853;
    public static final int related_qingxun = 2131230852;
    public static final int remark = 2131230861;
    public static final int search = 2131230747;
    public static final int searchtext = 2131230758;
    public static final int selected = 2131230864;
    public static final int send_card = 2131230850;
    public static final int shouchang = 2131230755;
    public static final int subtitle_individual_new = 2131230862;
    public static final int success_msg1 = 2131230950;
    public static final int success_msg2 = 2131230951;
    public static final int success_msg3 = 2131230952;
    public static final int switch_service_title = 2131230738;
    public static final int test_num = 2131230892;
    public static final int tiji = 2131230750;
    public static final int topic_1 = 2131230898;
    public static final int topic_2 = 2131230899;
    public static final int topic_3 = 2131230900;
    /**
     * unitcustomer and unitcustomer_1 to unitcustomer_3 take 2131230928 to 2131230931, directly
     * after User_First at 2131230927.
     */
    public static final int unitcustomer = 2131230928;
    public static final int unitcustomer_1 = 2131230929;
    public static final int unitcustomer_2 = 2131230930;
    public static final int unitcustomer_3 = 2131230931;
    public static final int unselected = 2131230863;
    /**
     * Last only by name: its value, 2131230845, lies between edit_groups_not (2131230844) and
     * empty_notice (2131230846).
     */
    public static final int use = 2131230845;
}
