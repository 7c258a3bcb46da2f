package com.huawei.it.xinsheng.lib.publics;

/*
 * Holds the styleable, menu and id resource constants for the library.
 */
public final class R {

	/**
	 * Styleable attribute arrays and their indexes
	 */
	public final static class styleable {

		public final static int CommentsListView_comlist_isNight = 0;
		public final static int CropImageView_highlightColor = 0;
		public final static int CropImageView_showCircle = 2;
		public final static int CropImageView_showHandles = 3;
		public final static int CropImageView_showThirds = 1;
		public final static int EdgeLineTextLineColorStyleable_lineColor = 0;
		public final static int ExpandableTextViewAttr_duration = 1;
		public final static int ExpandableTextViewAttr_maxExpandLines = 0;
		public final static int FontSizeStype_darkColor = 0;
		public final static int FontSizeStype_lightColor = 1;
		public final static int HintEditText_maxLength = 0;
		public final static int HintEditText_noWordCountSuffix = 2;
		public final static int HintEditText_texthit = 1;
		public final static int PageIndicatorStype_darkColor = 0;
		public final static int PageIndicatorStype_lightColor = 1;
		public final static int PlayView_circle_radius = 4;
		public final static int PlayView_progress_default_color = 0;
		public final static int PlayView_progress_default_height = 3;
		public final static int PlayView_progress_reached_color = 1;
		public final static int PlayView_progress_reached_height = 2;
		public final static int PumpAnswerListView_pumplist_isNight = 0;
		public final static int RatingBar_clickable = 6;
		public final static int RatingBar_starCount = 2;
		public final static int RatingBar_starEmpty = 3;
		public final static int RatingBar_starFill = 4;
		public final static int RatingBar_starHalf = 5;
		public final static int RatingBar_starImageSize = 0;
		public final static int RatingBar_starPadding = 1;
		public final static int RatingBar_starStep = 7;
		public final static int RatingBar_stepSize = 8;
		public final static int RatingBar_widthExpand = 9;
		public final static int RoundImageView_borderRadius = 1;
		public final static int RoundImageView_circle_border_color = 3;
		public final static int RoundImageView_circle_border_show = 4;
		public final static int RoundImageView_circle_border_width = 2;
		public final static int RoundImageView_type = 0;
		public final static int RoundProgressBar_roundColor = 0;
		public final static int RoundProgressBar_roundProgressColor = 1;
		public final static int RoundProgressBar_roundWidth = 2;
		public final static int RoundProgressBar_rpbMax = 5;
		public final static int RoundProgressBar_rpbTextColor = 3;
		public final static int RoundProgressBar_style = 7;
		public final static int RoundProgressBar_textIsDisplayable = 6;
		public final static int RoundProgressBar_textSize = 4;
		public final static int SendToView_name = 0;
		public final static int SlipButton_slip_Btn_drawable = 2;
		public final static int SlipButton_switch_off_Bkg_drawable = 1;
		public final static int SlipButton_switch_on_Bkg_drawable = 0;
		public final static int StateViewColorSTyeleable_darkColor = 0;
		public final static int StateViewColorSTyeleable_dieColor = 2;
		public final static int StateViewColorSTyeleable_lightColor = 1;
		public final static int Switcher_key = 0;
		public final static int TabView_tab_image = 0;
		public final static int TabView_tab_name = 1;
		public final static int TabView_text_color = 2;
		public final static int VoteSelectItem_initItemCount = 0;
		public final static int VoteSelectItem_itemLayout = 1;
		public final static int VoteSelectItem_limitLayout = 3;
		public final static int VoteSelectItem_lineSize = 2;
		public final static int WheelView_centerDrawable = 2;
		public final static int WheelView_custombackground = 3;
		public final static int WheelView_isNight = 4;
		public final static int WheelView_items_text_color = 1;
		public final static int WheelView_value_text_color = 0;
		public final static int faceview_displaymode = 0;
		public final static int p_CustomPagerSlidingTabScrip_p_defaulttabPadding = 15;
		public final static int p_CustomPagerSlidingTabScrip_p_dividerColor = 2;
		public final static int p_CustomPagerSlidingTabScrip_p_dividerPadding = 5;
		public final static int p_CustomPagerSlidingTabScrip_p_dividerWidth = 16;
		public final static int p_CustomPagerSlidingTabScrip_p_indicatorColor = 0;
		public final static int p_CustomPagerSlidingTabScrip_p_indicatorHeight = 3;
		public final static int p_CustomPagerSlidingTabScrip_p_isdrawdivider = 6;
		public final static int p_CustomPagerSlidingTabScrip_p_mdividerPadding = 17;
		public final static int p_CustomPagerSlidingTabScrip_p_scrollOffset = 8;
		public final static int p_CustomPagerSlidingTabScrip_p_shouldExpand = 10;
		public final static int p_CustomPagerSlidingTabScrip_p_tabBackground = 9;
		public final static int p_CustomPagerSlidingTabScrip_p_tabPaddingLeftRight = 7;
		public final static int p_CustomPagerSlidingTabScrip_p_tabTextColor = 12;
		public final static int p_CustomPagerSlidingTabScrip_p_tabTextColorSelect = 13;
		public final static int p_CustomPagerSlidingTabScrip_p_tabTextSize = 14;
		public final static int p_CustomPagerSlidingTabScrip_p_textAllCaps = 11;
		public final static int p_CustomPagerSlidingTabScrip_p_underlineColor = 1;
		public final static int p_CustomPagerSlidingTabScrip_p_underlineHeight = 4;

		public final static int[] faceview = { 2046885997 };

		// ExpandableTextView attribute
		public final static int[] ExpandableTextViewAttr = {
				2046885946, 2046885947 };

		// EdgeLineTextLineColorStyleable attribute
		public final static int[] EdgeLineTextLineColorStyleable = { 2046885945 };

		public final static int[] RatingBar = { 2046885957,
				2046885958, 2046885959, 2046885960,
				2046885961, 2046885962, 2046885963,
				2046885964, 2046885965, 2046885966 };
		/**
		 * comment评论自定义
		 */
		public final static int[] CommentsListView = { 2046885940 };
		/**
		 * PumpAnswerActivity自定义属性
		 */
		public final static int[] PumpAnswerListView = { 2046885956 };
		/**
		 * 自定义的指示灯颜色
		 */
		public final static int[] PageIndicatorStype = {
				2046885894, 2046885932 };

		public final static int[] FontSizeStype = { 2046885894,
				2046885932 };
		/**
		 * spinner wheelView attr
		 */
		public final static int[] WheelView = {2046885992,
				2046885993, 2046885994,
				2046885995, 2046885996 };
		/**
		 * 自定义提示输入框
		 */
		public final static int[] HintEditText = {2046885948,
				2046885949, 2046885950 };
		/**
		 * 自定义发送给某人View
		 */
		public final static int[] SendToView = { 2046885979 };

		/**
		 * 播放器custom skin attrs
		 */

		public final static int[] PlayView = { 2046885951,
				2046885952, 2046885953,
				2046885954, 2046885955 };

		/**
		 * 自定义进度条
		 */
		public final static int[] RoundProgressBar = { 2046885971,
				2046885972, 2046885973, 2046885974,
				2046885975, 2046885976, 2046885977,
				2046885978 };

		/**
		 * check switcher
		 */
		public final static int[] Switcher = { 2046885984 };
		/**
		 * slip btn
		 */
		public final static int[] SlipButton = {
				2046885980, 2046885981,
				2046885982 };
		/**
		 * view pager tab view
		 */
		public final static int[] TabView = { 2046885985, 2046885986,
				2046885987 };
		/**
		 * 投票item组
		 */
		public final static int[] VoteSelectItem = {
				2046885988, 2046885989,
				2046885990, 2046885991 };
		/**
		 * 圆角图片
		 */
		public final static int[] RoundImageView = { 2046885939,
				2046885967, 2046885968,
				2046885969, 2046885970};

		public final static int[] CropImageView = { 2046885941,
				2046885942, 2046885943, 2046885944 };

		public final static int[] StateViewColorSTyeleable = { 2046885894,
				2046885932, 2046885983 };

		// 自定义滑动页面标签
		public final static int[] p_CustomPagerSlidingTabScrip = {
				2046885998, 2046885999,
				2046886000, 2046886001,
				2046886002, 2046886003,
				2046886004, 2046886005,
				2046886006, 2046886007,
				2046886008, 2046886009,
				2046886010, 2046886011,
				2046886012, 2046886013,
				2046886014, 2046886015 };

	}
	public final static class menu {
		public static final int hotspot_new_card_menu=2047541251;
		public static final int bbs_new_card_menu=2047541249;
		public static final int bbs_card_order_menu=2047541248;
		public static final int circle_navigation_menu=2047541250;
	}
	public static final class id {
		public final static int BBSAnswerActivity_img_id = 2047475712;
		public final static int BBSQuizeActivity_img_id = 2047475713;
		public final static int BBSSendPostActivity_img_id = 2047475714;
		public final static int BBSVoteActivity_img_id = 2047475715;
		public final static int C1 = 2047476425;
		public final static int C2 = 2047476436;
		public final static int CircleReplyCard_img_id = 2047475716;
		public final static int CircleUploadPictureActivity_img_id = 2047475717;
		public final static int CreateTopicActivity_img_id = 2047475718;
		public final static int FeedBackNewActivity_img_id = 2047475719;
		public static final int Full = 2047475971;
		public final static int HRServiceActivity_img_id = 2047475720;
		public static final int Half = 2047475972;
		public final static int HeatFroumImageTagIdOne = 2047475721;
		public final static int HeatFroumImageTagIdThree = 2047475722;
		public final static int HeatFroumImageTagIdTwo = 2047475723;
		public final static int INNERBUTTONID = 2047475724;
		public final static int ReplyCard_img_id = 2047475725;
		public final static int TopVideoAdapter_img_id = 2047475726;
		public final static int ablum_guest_flag_iv = 2047476096;
		public final static int ablum_logo = 2047476094;
		public final static int ablum_name = 2047476095;
		public final static int aboutme_us_tok = 2047475727;
		public final static int action_bar_rl = 2047476783;
		public final static int activity_week_enroll = 2047476047;
		public final static int add_option = 2047476812;
		public final static int add_option_hide = 2047476810;
		public final static int add_pic = 2047476091;
		public final static int add_subject = 2047476288;
		public final static int add_subject_week = 2047476301;
		public final static int addf_ud_tok = 2047475728;
		public final static int addfriend_ps_tok = 2047475729;
		public final static int address = 2047476330;
		public final static int addser_um_tok = 2047475730;
		public final static int admin_gc_tok = 2047475731;
		public final static int admin_line_view1 = 2047476873;
		public final static int admin_line_view2 = 2047476878;
		public final static int album_cover = 2047476390;
		public final static int album_gc_tok = 2047475732;
		public final static int album_name = 2047476391;
		public final static int all_speaks = 2047476547;
		public final static int all_us_tok = 2047475733;
		public final static int alpha_view = 2047476703;
		public final static int animal_viewpager = 2047476629;
		public final static int apv_play = 2047476657;
		public final static int at = 2047476860;
		public final static int atme_um_tok = 2047475734;
		public final static int attach_fcf_tok = 2047475735;
		public final static int attach_gccf_tok = 2047475736;
		public final static int attach_tv1 = 2047476622;
		public final static int attachment = 2047476861;
		public final static int attachment_container = 2047476252;
		public final static int attachment_wrapper_bbs = 2047476743;
		public final static int audioplay_p_tok = 2047475737;
		public final static int autoScrollViewPager = 2047476630;
		public final static int autograph_um_tok = 2047475738;
		public final static int available_time = 2047476338;
		public final static int bbs_sv = 2047476280;
		public final static int bbs_sv_week = 2047476297;
		public final static int big = 2047476265;
		public final static int block_truename_mark = 2047476748;
		public final static int blockusers_ss_tok = 2047475739;
		public final static int bottom_line = 2047476445;
		public final static int bt_agree = 2047476026;
		public final static int bt_cleanPatch = 2047476273;
		public final static int bt_copy = 2047476272;
		public final static int bt_debuginfo_getallreqinfo = 2047475981;
		public final static int bt_debuginfo_getreqinfo = 2047475980;
		public final static int bt_debuginfo_nextreq = 2047475979;
		public final static int bt_debuginfo_prereq = 2047475977;
		public final static int bt_debuginfo_show7hide = 2047475983;
		public final static int bt_debuginfo_switchalpha = 2047475982;
		public final static int bt_disagree = 2047476027;
		public final static int bt_refresh = 2047476275;
		public final static int bt_send = 2047476866;
		public final static int bt_setManifest = 2047476274;
		public final static int bt_titlebar_left = 2047476446;
		public final static int bt_titlebar_right = 2047476444;
		public final static int btn1 = 2047476217;
		public final static int btn2 = 2047476218;
		public final static int btn3 = 2047476219;
		public final static int btn_activity = 2047475989;
		public final static int btn_activity_enroll = 2047476314;
		public final static int btn_activity_enroll_image = 2047476315;
		public final static int btn_attach_select = 2047476851;
		public static final int btn_back = 2047476182;
		public final static int btn_batch_verify = 2047476459;
		public final static int btn_cancel = 2047476205;
		public final static int btn_close = 2047476226;
		public final static int btn_confirm = 2047476653;
		public final static int btn_delete = 2047476457;
		public final static int btn_done = 2047476206;
		public final static int btn_face = 2047476001;
		public static final int btn_left = 2047476640;
		public final static int btn_mention = 2047476002;
		public static final int btn_menu_Right = 2047476625;
		public static final int btn_menu_left = 2047476624;
		public final static int btn_num_cancel = 2047476725;
		public final static int btn_num_confirm = 2047476726;
		public final static int btn_open_camera = 2047476850;
		public final static int btn_pic_select = 2047476849;
		public final static int btn_post = 2047475985;
		public final static int btn_quiz = 2047475988;
		public static final int btn_right = 2047476642;
		public static final int btn_right_three = 2047476645;
		public static final int btn_right_two = 2047476643;
		public static final int btn_scan_album = 2047476700;
		public static final int btn_search = 2047476181;
		public final static int btn_send = 2047476007;
		public final static int btn_submit = 2047476553;
		public final static int btn_upload_video = 2047475987;
		public final static int btn_verify = 2047476458;
		public final static int btn_vote = 2047475986;
		public final static int buttonId1 = 2047475740;
		public final static int buttonId2 = 2047475741;
		public final static int buttonId3 = 2047475742;
		public final static int button_Panel = 2047476779;
		public final static int button_page_num = 2047476855;
		public final static int buy = 2047476340;
		public final static int buy_price = 2047476342;
		public final static int buy_time = 2047476341;
		public final static int buydate = 2047476789;
		public final static int cache_us_tok = 2047475743;
		public final static int cancel = 2047476694;
		public final static int card_end = 2047476406;
		public final static int card_resend = 2047476407;
		public final static int card_top = 2047476405;
		public final static int card_week_id1 = 2047476075;
		public final static int card_week_id2 = 2047476078;
		public final static int card_week_id3 = 2047476086;
		public final static int card_week_id4 = 2047476082;
		public final static int card_week_id5 = 2047476089;
		public final static int card_week_iv_1 = 2047476073;
		public final static int card_week_iv_2 = 2047476077;
		public final static int card_week_iv_3 = 2047476085;
		public final static int card_week_iv_4 = 2047476080;
		public final static int card_week_iv_msg_1 = 2047476074;
		public final static int card_week_iv_msg_2 = 2047476081;
		public final static int card_week_iv_msg_3 = 2047476087;
		public final static int cardcate_gc_tok = 2047475744;
		public final static int carddeta_f_tok = 2047475745;
		public final static int carddeta_gc_tok = 2047475746;
		public final static int carddetail_follor_id = 2047475747;
		public final static int carddetail_head_id = 2047475748;
		public final static int carddetail_img_id = 2047475749;
		public final static int carddetailadapter_img_id = 2047475750;
		public final static int cate_fm_tok = 2047475751;
		public final static int cate_hfm_tok = 2047475752;
		public final static int cate_hvm_tok = 2047475753;
		public final static int cate_vm_tok = 2047475754;
		public final static int cb_select = 2047476661;
		public final static int cb_upload_protocol = 2047476031;
		public final static int changing = 2047475970;
		public final static int checkBox = 2047476613;
		public final static int circle = 2047475968;
		public final static int circle_g_tok = 2047475755;
		public final static int circle_imageview = 2047476775;
		public final static int circle_um_tok = 2047475756;
		public final static int city = 2047476325;
		public final static int city_name = 2047476740;
		public final static int civ_face = 2047475998;
		public final static int civ_title_log = 2047476308;
		public final static int claim = 2047476329;
		public final static int clear_cache_cancel = 2047476100;
		public final static int clear_cache_confirm = 2047476101;
		public final static int clear_cache_content = 2047476098;
		public final static int clear_cache_content_explain = 2047476099;
		public final static int clear_cache_title = 2047476097;
		public final static int clist_uc_tok = 2047475757;
		public final static int clist_ud_tok = 2047475758;
		public final static int clist_uh_tok = 2047475759;
		public final static int clist_ur_tok = 2047475760;
		public final static int clist_ut_tok = 2047475761;
		public final static int collect_root_view = 2047476888;
		public final static int collect_u_tok = 2047475762;
		public final static int comment_content = 2047476680;
		public final static int comment_lv = 2047476682;
		public final static int comment_np_tok = 2047475763;
		public final static int comment_string = 2047476543;
		public final static int comment_time = 2047476681;
		public final static int comment_um_tok = 2047475764;
		public final static int commentlist_vv_tok = 2047475765;
		public final static int common_job_describe = 2047476542;
		public final static int common_job_detail = 2047476540;
		public final static int common_line_height_8dp = 2047476667;
		public final static int common_line_horizontal = 2047476665;
		public final static int common_line_undertint_horizontal = 2047476666;
		public final static int common_search_title_bar = 2047476631;
		public final static int contact = 2047476331;
		public static final int contentFrame = 2047476012;
		public final static int content_layout = 2047476174;
		public final static int copy_link = 2047476825;
		public final static int correlist_vv_tok = 2047475766;
		public final static int createp_um_tok = 2047475767;
		public final static int crop_image = 2047476204;
		public final static int customsetting_m_tok = 2047475768;
		public final static int date_wheel = 2047476816;
		public final static int day_wheel = 2047476721;
		public final static int definde_lgImgView = 2047476908;
		public final static int defini_uss_tok = 2047475769;
		public final static int delete = 2047476548;
		public final static int delete_floor_building = 2047476116;
		public final static int dept_hvmcp_tok = 2047475770;
		public final static int dept_vmcp_tok = 2047475771;
		public final static int detail = 2047476327;
		public final static int detail_gca_tok = 2047475772;
		public final static int dflist_ud_tok = 2047475773;
		public final static int dialog_confirm = 2047476222;
		public final static int dialog_content = 2047476220;
		public final static int dialog_content_expand = 2047476778;
		public final static int dialog_content_explain = 2047476221;
		public final static int dismodel_us_tok = 2047475774;
		public final static int divider = 2047476022;
		public final static int divider_line = 2047476057;
		public final static int dlist_ud_tok = 2047475775;
		public final static int done_cancel_bar = 2047476203;
		public final static int done_ud_tok = 2047475776;
		public final static int doneup_um_tok = 2047475777;
		public final static int download_u_tok = 2047475778;
		public final static int downloadable = 2047476038;
		public final static int downloading_ud_tok = 2047475779;
		public final static int draft_u_tok = 2047475780;
		public final static int drop_detail = 2047476255;
		public final static int drop_time = 2047476253;
		public final static int drop_where = 2047476254;
		public final static int drop_who = 2047476256;
		public final static int duration = 2047476290;
		public final static int duration_week = 2047476303;
		public final static int dynamic_u_tok = 2047475781;
		public final static int edit = 2047476654;
		public static final int edit_search = 2047476185;
		public final static int edit_send_layout = 2047476864;
		public final static int editlead_sss_tok = 2047475782;
		public final static int empty_view = 2047476794;
		public final static int ensemble_pp_tok = 2047475783;
		public final static int et = 2047476865;
		public final static int et_content = 2047476000;
		public final static int et_guidance = 2047476368;
		public final static int et_news_serach_key = 2047476688;
		public final static int et_option = 2047476799;
		public final static int et_search = 2047476351;
		public final static int etpc_translate = 2047475996;
		public final static int exception_us_tok = 2047475784;
		public final static int expandable_text = 2047476475;
		public final static int expire = 2047476283;
		public final static int face = 2047476867;
		public final static int face_delete_iv = 2047476322;
		public final static int face_gv = 2047476321;
		public final static int face_input_pw_et = 2047476245;
		public final static int face_input_pw_face_iv = 2047476242;
		public final static int face_input_pw_submit = 2047476246;
		public final static int face_layout = 2047476279;
		public final static int face_layout_week = 2047476305;
		public final static int fbl_contain = 2047476111;
		public final static int fbl_nick_exposure = 2047476545;
		public final static int feedback_us_tok = 2047475785;
		public final static int feeddetails_usff_tok = 2047475786;
		public final static int feedlist_usf_tok = 2047475787;
		public final static int fgv_image = 2047476517;
		public final static int fileName = 2047476676;
		public final static int file_Size = 2047476678;
		public final static int file_container = 2047476278;
		public final static int file_container_week = 2047476304;
		public final static int file_createdate = 2047476677;
		public final static int file_icon = 2047476621;
		public final static int file_status = 2047476679;
		public final static int find = 2047476328;
		public final static int fl_attact_list = 2047476155;
		public static final int fl_contain = 2047476195;
		public final static int fl_contain_1 = 2047476324;
		public final static int fl_contain_actionbar = 2047476017;
		public final static int fl_contain_attachs = 2047476530;
		public final static int fl_contain_bottombar = 2047476019;
		public final static int fl_contain_content = 2047476018;
		public final static int fl_contain_email = 2047476762;
		public final static int fl_contain_header = 2047476369;
		public final static int fl_contain_imgs = 2047476527;
		public final static int fl_contain_infos = 2047476532;
		public final static int fl_contain_rightoperate = 2047476165;
		public final static int fl_contain_suspen = 2047476357;
		public final static int fl_contain_title = 2047476356;
		public final static int fl_content = 2047476348;
		public final static int fl_content_list = 2047476311;
		public final static int fl_image_preview = 2047476802;
		public final static int fl_info_list = 2047476160;
		public static final int fl_info_list2 = 2047476164;
		public static final int fl_keyword_monitor = 2047476024;
		public final static int fl_pk_no = 2047476011;
		public final static int fl_pk_yes = 2047476010;
		public static final int fl_proview = 2047476043;
		public final static int flist_uc_tok = 2047475788;
		public final static int flist_ud_tok = 2047475789;
		public final static int flist_uh_tok = 2047475790;
		public final static int flist_ur_tok = 2047475791;
		public final static int flist_ut_tok = 2047475792;
		public final static int floor_fc_tok = 2047475793;
		public final static int floor_gcc_tok = 2047475794;
		public final static int flt_progress = 2047476671;
		public final static int fm_week_enroll_rb_declare = 2047476306;
		public final static int fm_week_enroll_tv_declare = 2047476307;
		public final static int font = 2047476309;
		public final static int forbid_range_layout = 2047476269;
		public final static int forbid_range_text = 2047476271;
		public final static int forbid_tag = 2047476270;
		public final static int forum_h_tok = 2047475795;
		public final static int forum_tok = 2047475796;
		public final static int forum_um_tok = 2047475797;
		public final static int forum_us_tok = 2047475798;
		public final static int fragment_bbs_week_cnset = 2047476294;
		public final static int fragment_bbs_week_filecontainer = 2047476295;
		public final static int fragment_bbs_week_reket = 2047476293;
		public final static int fragment_bbs_week_sow = 2047476292;
		public final static int fragment_bbs_week_sv = 2047476291;
		public final static int fragment_bbs_week_xs_keybord = 2047476296;
		public final static int fragment_container = 2047475974;
		public final static int fragment_week_enroll = 2047476371;
		public final static int frame_um_tok = 2047475799;
		public final static int front_large = 2047476757;
	}
}
