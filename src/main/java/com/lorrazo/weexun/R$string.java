package com.lorrazo.weexun;

/**
 * Resource IDs for string entries, one int per name. Each value is packed as 0xPPTTEEEE: package
 * 0x7f, type 0x08 for every string here, then a 16-bit entry index. Because these are static final
 * ints, javac copies the values into every class that reads them, so a changed value only takes
 * effect once those classes are recompiled too.
 */
public final class R$string {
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
