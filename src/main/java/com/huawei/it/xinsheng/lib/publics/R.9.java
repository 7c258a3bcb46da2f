package com.huawei.it.xinsheng.lib.publics;

/**
 * 公共资源id
 * 
 * */
public final class R {

	public static final class drawable {

		public static final int share_add = 2046952452; // 添加按钮
		public static final int share_add_night = 2046952453; // 添加按钮（夜间模式）
		public static final int share_weburl = 2046952454; // 网址图标

		public static final int show_web_refresh = 2046952455; // 嵌套页面手动刷新按钮
		public static final int show_web_refresh_focus = 2046952456; // 嵌套页面手动刷新按钮(点击效果)
		public static final int show_web_refresh_selector = 2046952457; // 嵌套页面手动刷新选择器
		public static final int skin13_action_add_night_selector = 2046952458; // 加号
		public static final int skin13_action_add_selector = 2046952459; // 加号
		public static final int skin13_btn_back_night_normal = 2046952460; // 返回按钮（夜间模式）
		public static final int skin13_btn_back_night_pressed = 2046952461; // 返回按钮点击状态（夜间模式）
		public static final int skin13_btn_back_normal = 2046952462; // 返回按钮（日间模式）
		public static final int skin13_btn_back_pressed = 2046952463; // 返回按钮点击状态（日间模式）
		public static final int skin13_btn_search_default = 2046952464; // 标题栏搜索默认背景
		public static final int skin13_btn_search_press = 2046952465; // 标题栏搜索点击背景
		public static final int skin13_header_bg = 2046952466; // header
		public static final int skin13_header_bg_night = 2046952467; // 夜间模式
																		// header

		public static final int skin13_icon_add_new = 2046952468; // xinsheng
																	// menu
																	// write
		public static final int skin13_icon_add_p_new = 2046952469; // xinsheng
																	// menu
																	// write
																	// press

		public static final int skin13_img_down = 2046952470; // 图片下载
		public static final int skin13_img_night_down = 2046952471; // 图片下载(夜间模式)

		public static final int skin13_login_button_selector_orange = 2046952472; // 登陆页橙色按钮选择器

		public static final int skin13_title_button_search_paper_selector = 2046952473; // 标题栏按钮（搜索、照片发帖）点击效果图
		public static final int skin13_title_button_writecard_selector = 2046952474; // 标题栏按钮（发帖）点击效果图
		public static final int skin13_xinsheng_new_btn_edit_default = 2046952475;// 编辑文本背景默认状态
		public static final int skin13_xinsheng_new_btn_edit_focuse = 2046952476;// 编辑文本背景点击状态
		public static final int skin13_xinsheng_new_login_user_bg = 2046952477; // 登录页登录用户信息背景
		public static final int skin13_xinsheng_new_login_user_bg_p = 2046952478; // 登录页登录用户信息背景
																					// 点击状态
		public static final int skin13_xinsheng_new_more_night_normal = 2046952479; // 嵌套页面更多跳转按钮（夜间模式）
		public static final int skin13_xinsheng_new_more_night_pressed = 2046952480; // 嵌套页面更多跳转按钮点击状态（夜间模式）
		public static final int skin13_xinsheng_new_more_normal = 2046952481; // 嵌套页面更多跳转按钮(日间)
		public static final int skin13_xinsheng_new_more_pressed = 2046952482; // 嵌套页面更多跳转按钮点击状态（日间）
		public static final int skin13_xinsheng_new_night_icon_add_default = 2046952483;// 添加图标（夜间）
																						// 默认状态
		public static final int skin13_xinsheng_new_night_icon_add_focuse = 2046952484;// 添加图标（夜间）
																						// 点击状态

		public static final int start_bg = 2046952485;// 启动页背景
		public static final int start_login_bottom = 2046952486; // 启动页底部背景
		public static final int subject = 2046952487; // 主题
		public static final int subject_content_head_arc = 2046952488;// 主题列表内容头部背景弧
		public static final int subject_content_head_arc_night = 2046952489;// 主题列表内容头部背景弧(夜间模式)
		public static final int subject_content_head_bg = 2046952490;// 主题列表内容头部背景
		public static final int subject_night = 2046952491; // 主题(夜间模式)
		public static final int subline_white = 2046952492; // 双行情况内容背景
		public static final int subline_white_night = 2046952493; // 双行情况内容背景(夜间模式)
		public static final int textbox_a = 2046952494;
		public static final int tip_dialog_bottom_bg = 2046952495; // 底部按钮
		public static final int tip_dialog_bottom_bg_focus = 2046952496;// 点击属性的底部按钮
		public static final int tip_dialog_bottom_bg_focus_night = 2046952497;// 点击属性的底部按钮(夜间)
		public static final int tip_dialog_bottom_bg_left = 2046952498;// 左侧按钮
		public static final int tip_dialog_bottom_bg_left_focus = 2046952499;// 点击属性的左侧按钮
		public static final int tip_dialog_bottom_bg_left_focus_night = 2046952500;// 点击属性的左侧按钮(夜间)
		public static final int tip_dialog_bottom_bg_left_night = 2046952501;// 左侧按钮背景(夜间)
		public static final int tip_dialog_bottom_bg_night = 2046952502;// 底部按钮背景(夜间)
		public static final int tip_dialog_bottom_bg_right = 2046952503;// 右侧按钮
		public static final int tip_dialog_bottom_bg_right_focus = 2046952504;// 点击属性的右侧按钮
		public static final int tip_dialog_bottom_bg_right_focus_night = 2046952505;// 点击属性的右侧按钮(夜间)
		public static final int tip_dialog_bottom_bg_right_night = 2046952506;// 右侧按钮背景(夜间)
		public static final int tip_dialog_middle_bg = 2046952507;// 中间行
		public static final int tip_dialog_middle_bg_night = 2046952508;// 中间行(夜间)
		public static final int tip_dialog_top_bg = 2046952509;// 顶行
		public static final int tip_dialog_top_bg_night = 2046952510;// 顶行(夜间)
		public static final int title_bar_tip_bg_selector = 2046952511;// 选择器
		public static final int title_bar_tip_cancel_selected = 2046952512; // 取消按钮背景(点击)
		public static final int title_bar_tip_cancel_selector = 2046952513;// 取消按钮背景
		public static final int title_bar_tip_cancel_unselected = 2046952514; // 取消背景
		public static final int title_bar_tip_confirm_selected = 2046952515;// 确定背景(点击)
		public static final int title_bar_tip_confirm_selector = 2046952516;// 确定选择器
		public static final int title_bar_tip_confirm_unselected = 2046952517; // 确定背景
		public static final int title_btn_bg_white = 2046952518;
		public static final int title_button_back_night_selector = 2046952519;// 返回按钮
																						// 夜间
		public static final int title_button_back_selector = 2046952520;// 返回按钮
																				// 日间
		public static final int title_button_delete_night_selector = 2046952521;// 删除按钮(夜间模式)
		public static final int title_button_delete_selector = 2046952522;// 删除按钮(日间模式)
		public static final int title_button_module_setting_selector = 2046952523;// 模块设置按钮
		public static final int title_button_night_writecard_selector = 2046952524;// 写卡片按钮（夜间模式）
		public static final int title_button_personcenter_selector = 2046952525;// 个人中心按钮
		public static final int title_button_search_paper_selector = 2046952526;// 照片发帖按钮
		public static final int title_button_writecard_selector = 2046952527;// 写卡片按钮
		public static final int title_night_search_button_selector = 2046952528; // 夜间模式
																					// 标题栏搜索按钮
		public static final int titlebar_shadow = 2046952529;// 标题栏阴影
		public static final int titlebar_shadow_left = 2046952530;// 左边的阴影
		public static final int titlebar_shadow_subline = 2046952531;
		public static final int top_news_hour_icon = 2046952532; // 热点新闻小时图标
		public static final int top_news_huawei_people_china_icon = 2046952533;// 华为人中文图标
		public static final int top_news_huawei_people_english_icon = 2046952534; // 华为人英文图标
		public static final int top_news_manager_icon = 2046952535; // 经理人图标
		public static final int topic_icon = 2046952536; // 主题图标
		public static final int translation = 2046952537;
		public static final int transparent_drawable = 2046952538; // 透明背景
		public static final int truename = 2046952539; // 显示真名背景
		public static final int truename_night = 2046952540;// 显示真名背景(夜间)
		public static final int upload_bottom_divider = 2046952541; // 上传进度弹框的底部分隔线
		public static final int upload_checkbox_selector = 2046952542; // 上传进度框的checkbox选择器
		public static final int upload_dialog_bg = 2046952543; // 上传进度弹框背景
		public static final int upload_dialog_bg_night = 2046952544;// 上传进度弹框背景(夜间)
		public static final int upload_down_arrow = 2046952545; // 向下箭头
		public static final int upload_progress_ring = 2046952546; // 进度环
		public static final int upload_stop = 2046952547; // 上传暂停指示图标
		public static final int upload_top_divider = 2046952548; // 上传进度弹框顶部分隔线
		public static final int upload_video_divide = 2046952549; // 上传分隔线
		public static final int vedio_icon = 2046952550; // 视频图标
		public static final int video = 2046952551;

		public static final int video_card_play = 2046952552; // 播放图标
		public static final int video_loading_default = 2046952553; // 视频加载中。。。
		public static final int video_loading_fail = 2046952554; // 视频加载失败
		public static final int video_no_wifi_waring = 2046952555; // 非wifi提示 图片
		public static final int vote_bg = 2046952556;// 投票背景
		public static final int vote_border_bottom = 2046952557;// 底部边框背景(日间模式)
		public static final int vote_border_bottom_night = 2046952558;// 底部边框背景(夜间模式)
		public static final int vote_border_middle = 2046952559;// 中间边框背景(日间模式)
		public static final int vote_border_middle_night = 2046952560;// 中间边框背景(夜间模式)
		public static final int vote_border_top = 2046952561;// 顶部边框背景(日间模式)
		public static final int vote_border_top_night = 2046952562;// 顶部边框背景(夜间模式)
		public static final int vote_box_commit_selector = 2046952563;// 投票提交按钮选择器
		public static final int vote_mul_box__selector = 2046952564;// 投票复选框选择器
		public static final int vote_mul_default = 2046952565;// 投票复选框未选框
		public static final int vote_mul_select = 2046952566;// 投票复选框选中图标
		public static final int vote_pic = 2046952567; // 投票的图标
		public static final int vote_single_box_selector = 2046952568; // 投票 选择框
		public static final int vote_text_reect_gray_border = 2046952569;
		public static final int vote_text_reect_gray_border_img = 2046952570;

		public static final int vote_text_reect_gray_border_img_night = 2046952571;

		public static final int vote_text_reect_gray_border_night = 2046952572;
		public static final int vote_text_reect_orange_border = 2046952573;
		public static final int vote_text_reect_orange_border_img = 2046952574;

		public static final int vote_text_reect_orange_border_img_night = 2046952575;
		public static final int vote_text_reect_orange_border_night = 2046952576;
		public static final int week_checkbox_btn_selector = 2046952577;

		public static final int wheel_val_night = 2046952578;
		public static final int wheelview_background = 2046952579;
		public static final int word = 2046952580;

		public static final int xinsheng_at_n = 2046952581;
		public static final int xinsheng_at_p = 2046952582;
		public static final int xinsheng_attachment = 2046952583;// 附件图片
		public static final int xinsheng_attachment_p = 2046952584;// 附件图片(点击状态)
		public static final int xinsheng_launcher = 2046952585; // 信声启动图标
		public static final int xinsheng_motion = 2046952586;
		public static final int xinsheng_motion_p = 2046952587;

		public static final int xinsheng_new_answer_icon = 2046952588;

		public static final int xinsheng_new_btn_edit_default = 2046952589;// 编辑文本背景默认状态
		public static final int xinsheng_new_btn_edit_focuse = 2046952590;// 编辑文本背景点击状态
		public static final int xinsheng_new_btn_orange = 2046952591; // 橙色按钮
		public static final int xinsheng_new_btn_orange_p = 2046952592; // 橙色按钮（点击状态）
		public static final int xinsheng_new_btn_white = 2046952593; // 白色按钮
		public static final int xinsheng_new_btn_white_p = 2046952594; // 白色按钮（点击状态）
		public static final int xinsheng_new_checkbox_check = 2046952595; // 多选框（不选中）
		public static final int xinsheng_new_checkbox_checked = 2046952596; // 多选框（选中）
		public static final int xinsheng_new_circle_join_group_bg = 2046952597; // 圈加入群组中控件背景
		public static final int xinsheng_new_editbg = 2046952598; // 编辑窗口背景
		public static final int xinsheng_new_floor_window_bg = 2046952599; // 浮窗背景
		public static final int xinsheng_new_guide_nav = 2046952600; // 引导页面导航不选中状态
		public static final int xinsheng_new_guide_nav_on = 2046952601; // 引导页面导航选中状态

		public static final int xinsheng_new_icon_arrow_down2 = 2046952602; // 下拉箭头
		public static final int xinsheng_new_icon_back2 = 2046952603; // 返回键
		public static final int xinsheng_new_icon_browse = 2046952604;
		public static final int xinsheng_new_icon_collection_default = 2046952605; // 收藏(日间模式)默认状态
		public static final int xinsheng_new_icon_collection_focuse = 2046952606; // 收藏(日间模式)点击状态
		public static final int xinsheng_new_icon_collection_night_default = 2046952607; // 收藏（夜间模式）
		public static final int xinsheng_new_icon_comment_default = 2046952608; // 评论（日间模式）
																					// 默认
		public static final int xinsheng_new_icon_comment_detail = 2046952609; // 评论明细
		public static final int xinsheng_new_icon_comment_focuse = 2046952610; // 评论（日间）点击
		public static final int xinsheng_new_icon_comment_undo = 2046952611;
		public static final int xinsheng_new_icon_comment_undo_night = 2046952612;
		public static final int xinsheng_new_icon_delete = 2046952613; // 删除
		public static final int xinsheng_new_icon_function_default = 2046952614;// 功能（日间模式）
																				// 默认
		public static final int xinsheng_new_icon_function_focuse = 2046952615; // 功能（日间）点击
		public static final int xinsheng_new_icon_lock = 2046952616; // 锁
		public static final int xinsheng_new_icon_massage = 2046952617;
		public static final int xinsheng_new_icon_night2_default = 2046952618; // 夜间模式默认状态
		public static final int xinsheng_new_icon_night_comment_default = 2046952619; // 评论（夜间模式）

		public static final int xinsheng_new_icon_night_default = 2046952620;// 夜间（日间模式）
																				// 默认
		public static final int xinsheng_new_icon_night_focuse = 2046952621; // 夜间（日间）点击
		public static final int xinsheng_new_icon_night_report = 2046952622; // 举报（夜间模式）
		public static final int xinsheng_new_icon_paper_collection_default = 2046952623; // 白日模式
																							// 收藏
		public static final int xinsheng_new_icon_paper_collection_night_default = 2046952624; // 夜间模式
																								// 收藏
		public static final int xinsheng_new_icon_play_detail = 2046952625; // 播放按钮
		public static final int xinsheng_new_icon_praise = 2046952626; // 赞（日间模式）
																			// 默认
		public static final int xinsheng_new_icon_praise2 = 2046952627;
		public static final int xinsheng_new_icon_praise_focuse = 2046952628; // 赞（日间）点击
		public static final int xinsheng_new_icon_report = 2046952629; // 举报
		public static final int xinsheng_new_icon_share_default = 2046952630; // 分享（日间模式）
																				// 默认
		public static final int xinsheng_new_icon_share_default_more_option = 2046952631;// 更多界面分享
																							// 默认状态
		public static final int xinsheng_new_icon_share_focuse = 2046952632; // 分享（日间）点击
		public static final int xinsheng_new_icon_share_focuse_more_option = 2046952633;// 更多界面分享
																						// 点击状态
		public static final int xinsheng_new_icon_share_night_default =  2046952634;// 分享（夜间） 默认
		public static final int xinsheng_new_icon_share_night_default_more_option = 2046952635;// 更多界面分享夜间默认状态
		public static final int xinsheng_new_icon_trans_article = 2046952636;
		public static final int xinsheng_new_icon_trans_article_night = 2046952637;
		public static final int xinsheng_new_icon_unshare = 2046952638; // 未分享
		public static final int xinsheng_new_icon_unshare_more_option = 2046952639;// 不分享
		public static final int xinsheng_new_icon_unshare_night = 2046952640;// 不分享
																				// 夜间模式
		public static final int xinsheng_new_item_grey_corner = 2046952641;
		public static final int xinsheng_new_item_praise_default = 2046952642; // 赞普通状态
		public static final int xinsheng_new_item_praise_focues = 2046952643; // 赞按压状态
		public static final int xinsheng_new_lanscape_icon_back_default = 2046952644; // 返回（日间模式）默认
		public static final int xinsheng_new_lanscape_icon_back_night_default = 2046952645; // 返回（夜间模式）默认
		public static final int xinsheng_new_lanscape_icon_back_night_focuse = 2046952646; // 返回（夜间模式）点击

		public static final int xinsheng_new_login_bg_top = 2046952647; // 顶部背景
		public static final int xinsheng_new_login_user_bg = 2046952648; // 登录页登录用户信息背景
																				// 默认状态
		public static final int xinsheng_new_login_user_bg_p = 2046952649; // 登录页登录用户信息背景
																					// 点击状态
		public static final int xinsheng_new_more_night_normal = 2046952650; // 嵌套页面更多跳转按钮(夜间)
		public static final int xinsheng_new_more_night_pressed = 2046952651; // 嵌套页面更多跳转按钮点击状态（夜间）
		public static final int xinsheng_new_night_btn_edit_default = 2046952652;// 编辑文本背景默认状态(夜间)
		public static final int xinsheng_new_night_btn_edit_focuse = 2046952653;// 编辑文本背景点击状态(夜间)
		public static final int xinsheng_new_night_icon_add_default = 2046952654; // 添加图标（夜间）
																					// 默认状态
		public static final int xinsheng_new_night_icon_add_focuse = 2046952655; // 添加图标（夜间）
																					// 点击状态

		public static final int xinsheng_new_night_icon_back2 = 2046952656;
		public static final int xinsheng_new_night_icon_function_default = 2046952657; // 功能（夜间模式）
																						// 默认
		public static final int xinsheng_new_night_icon_praise = 2046952658;// 赞夜间模式
		public static final int xinsheng_new_night_red_show_list_bg = 2046952659;
		public static final int xinsheng_new_night_search_default = 2046952660; // 夜间模式搜索默认状态
		public static final int xinsheng_new_night_search_press = 2046952661; // 夜间模式搜索点击状态
		public static final int xinsheng_new_orange = 2046952662; // 橙色
		public static final int xinsheng_new_orange_hollow = 2046952663; // 橙色镂空
		public static final int xinsheng_new_page_seekbar_img = 2046952664;// 换页键背景
		public static final int xinsheng_new_popwindow_author = 2046952665;
		public static final int xinsheng_new_popwindow_comment = 2046952666;
		public static final int xinsheng_new_popwindow_copy = 2046952667;
		public static final int xinsheng_new_popwindow_inform = 2046952668;
		public static final int xinsheng_new_popwindow_reply = 2046952669;
		public static final int xinsheng_new_search_bg = 2046952670; // 搜索背景
		public static final int xinsheng_new_search_bg_night = 2046952671; // 搜索背景(夜间)

		public static final int xinsheng_new_select_exit1 = 2046952672;
		public static final int xinsheng_new_select_page_default_bg = 2046952673;
		public static final int xinsheng_new_select_page_select_bg = 2046952674;
		public static final int xinsheng_new_select_page_thumb = 2046952675;
		public static final int xinsheng_new_share_bg = 2046952676;
		// share
		public static final int xinsheng_new_share_facebook = 2046952677;
		public static final int xinsheng_new_share_friend_group = 2046952678;
		public static final int xinsheng_new_share_hw_email = 2046952679;
		public static final int xinsheng_new_share_hw_xschat = 2046952680;
		public static final int xinsheng_new_share_messages = 2046952681;
		public static final int xinsheng_new_share_night_bg = 2046952682;
		public static final int xinsheng_new_share_qq_zone = 2046952683;
		public static final int xinsheng_new_share_sinlan_weibo = 2046952684;
		public static final int xinsheng_new_share_terncent = 2046952685;
		public static final int xinsheng_new_share_twitter = 2046952686;
		public static final int xinsheng_new_share_weixin = 2046952687;
		// share finish
		public static final int xinsheng_new_show_list_bg = 2046952688; // 展示背景(日间模式)
		public static final int xinsheng_new_show_list_bg_night = 2046952689; // 展示背景(夜间模式)
		public static final int xinsheng_new_slide_nav = 2046952690; // 引导页面滚动导航不选中状态
		public static final int xinsheng_new_slide_nav_on = 2046952691; // 引导页面滚动导航选中状态

		public static final int xinsheng_new_theme_default = 2046952692; // 主题（日间模式）
																			// 默认
		public static final int xinsheng_new_theme_focuse = 2046952693; // 主题（日间）点击
		public static final int xinsheng_new_theme_night_default = 2046952694;

		public static final int xinsheng_new_upload = 2046952695;
		public static final int xinsheng_new_video_item_corner = 2046952696; // 视频小角标
		public static final int xinsheng_new_video_item_corner_p = 2046952697; // 视频小角标点击状态
		public static final int xinsheng_new_video_landscape_play = 2046952698; // 视频横屏播放按钮
		public static final int xinsheng_news_keyboard_hidden = 2046952699; // 键盘隐藏按钮
		public static final int xinsheng_news_keyboard_show = 2046952700; // 键盘出现按钮
		public static final int xinsheng_news_serach_icon = 2046952701; // 搜索
																				// 图标
		public static final int xinsheng_news_serach_icon_night = 2046952702; // 夜间模式
																					// 搜索
																					// 图标

		public static final int xinsheng_share_espace_icon = 2046952703;
		public static final int xinsheng_share_welink_icon = 2046952704;
		public static final int xinsheng_watermark_icon = 2046952705;

		public static final int xs_radio_button = 2046952706;// 日间
																		// 单选按钮

		public static final int xs_radio_button_night = 2046952707;// 夜间
																			// 单选按钮

		public static final int xs_radio_textcolor = 2046952708;// 单选按钮字体颜色(日间)

		public static final int xs_radio_textcolor_night = 2046952709;// 单选按钮字体颜色(夜间)
		public static final int zview_bubbleview_error = 2046952710;
		public static final int zview_bubbleview_error_night = 2046952711;
		public static final int zview_bubbleview_error_select = 2046952712;
		public static final int zview_bubbleview_error_select_night = 2046952713;
		public static final int zview_bubbleview_right = 2046952714;

		public static final int zview_bubbleview_right_night = 2046952715;
		public static final int zview_bubbleview_right_select = 2046952716;
		public static final int zview_bubbleview_right_select_night = 2046952717;

	}

	public static final class attr {

		public static final int activityBackground = 2046885888;

		public static final int backgroundAttr = 2046885889;

		public static final int backgroundDrawableAttr = 2046885890;

		/** 内容的字体颜色属性 */
		public static final int cardContentTextColor = 2046885891;

		/** 标题字体颜色属性 */
		public static final int cardTitleTextColor = 2046885892;

		/** 图片裁剪的整体的属性 */
		public static final int cropImageStyle = 2046885893;

		/** 深色 */
		public static final int darkColor = 2046885894;

		/** 分割线的属性 */
		public static final int dividerAttr = 2046885895;

		/** 箭头 日间 夜间 */
		public static final int dnArrowDrawable = 2046885896;

		/** 白日 夜间 色值 */
		public static final int dnBackDrawable = 2046885897;

		/** 白日 夜间 色值 */
		public static final int dnBackDrawableSelector = 2046885898;

		/** 通用蓝色色值 */
		public static final int dnBlueTextColor = 2046885899;

		/** 评论Drawable */
		public static final int dnCardFollorCommentDrawable = 2046885900;

		/** 跟帖Drawable */
		public static final int dnCardFollorMenuDrawable = 2046885901;

		/** 点赞Drawable */
		public static final int dnCardFollorPraiseDrawable = 2046885902;

		/** 已点赞Drawable */
		public static final int dnCardFollorPraisedDrawable = 2046885903;

		/** 转发的Drawable */
		public static final int dnCardHostShareDrawable = 2046885904;

		/** 加入的Drawable */
		public static final int dnCardJoinGroupDrawable = 2046885905;

		/** 待开始的Drawable */
		public static final int dnCardPendingGroupDrawable = 2046885906;

		/** 评论框的Drawable */
		public static final int dnCommentInputDrawable = 2046885907;

		/** 点子的评论框的Drawable */
		public static final int dnCommentInputDrawableIdea = 2046885908;

		/** 众筹详情贴走势底色 */
		public static final int dnCrowfundingPostLineDrawable = 2046885909;

		/** 回到顶部Drawable */
		public static final int dnGoToTopDrawable = 2046885910;

		/** 评论框的字体颜色 */
		public static final int dnLargeCommentTextColor = 2046885911;

		/** 内容的字体颜色 */
		public static final int dnLargeTextColor = 2046885912;

		/** 线条分割线Drawable */
		public static final int dnLineDividerDrawable = 2046885913;

		/** 昵称的背景色 */
		public static final int dnNickBackground = 2046885914;

		/** 普通字体颜色 */
		public static final int dnNormalTextColor = 2046885915;

		/** 页面背景色 */
		public static final int dnPageBackground = 2046885916;

		/** 问题已采纳Drawable */
		public static final int dnQuestionAdoptedDrawable = 2046885917;

		/** 栏目分割线Drawable */
		public static final int dnRectDividerDrawable = 2046885918;

		/** 右箭头 日间 夜间 */
		public static final int dnRightArrow = 2046885919;

		/** 描述字体颜色 */
		public static final int dnSmallTextColor = 2046885920;

		/** 333的字体颜色色值 */
		public static final int dnTextColor333 = 2046885921;

		/** 通用999的字体颜色色值 */
		public static final int dnTextColor999 = 2046885922;

		/** A5的字体颜色色值 */
		public static final int dnTextColorA5 = 2046885923;

		/** 细线颜色 */
		public static final int dnThinLineColor = 2046885924;

		/** 标题的字体颜色 */
		public static final int dnTitleTextColor = 2046885925;

		/** 主题的字体颜色 */
		public static final int dnTopicTextColor = 2046885926;

		/** 发帖页面的"类型" */
		public static final int dnTypeCommentColor = 2046885927;

		/** 活动标记Drawable */
		public static final int dnVoteFlagDrawable = 2046885928;

		/** 投票区域的背景 */
		public static final int dnVoteLayout = 2046885929;

		/** 投票icon Drawable */
		public static final int dnVoteTipDrawable = 2046885930;

		/** 加宽的分割线颜色 */
		public static final int dnWideLineColor = 2046885931;

		/** 浅色 */
		public static final int lightColor = 2046885932;

		/** 线条背景的属性 */
		public static final int lineBackground = 2046885933;

		/** 单选框的背景的属性 */
		public static final int radioBackground = 2046885934;

		/** 根布局的背景的属性 */
		public static final int rootBackground = 2046885935;

		/** 字体颜色属性 */
		public static final int textColor = 2046885936;

		public static final int textColorAttr = 2046885937;

		/** 灰色内容字体颜色 */
		public static final int textGrayColor = 2046885938;

		/** 类型属性 */
		public static final int type = 2046885939;

		public static final int comlist_isNight = 2046885940; // 是否是夜间模式

		/** 高亮颜色 */
		public static final int highlightColor = 2046885941;

		/** 图片裁剪的网格属性 */
		public static final int showThirds = 2046885942;

		/** 是否显示圆形属性 */
		public static final int showCircle = 2046885943;

		/** 图片裁剪的边框属性 */
		public static final int showHandles = 2046885944;

		/** 线的颜色属性 */
		public static final int lineColor = 2046885945;

		/** 最大的展开行数属性 */
		public static final int maxExpandLines = 2046885946;

		/** 动画时间 */
		public static final int duration = 2046885947;

		/** 最大长度属性 */
		public static final int maxLength = 2046885948;

		public static final int texthit = 2046885949;

		/** 字数属性 */
		public static final int noWordCountSuffix = 2046885950;

		/** 进度的默认颜色属性 */
		public static final int progress_default_color = 2046885951;

		/** 进度的已到达颜色属性 */
		public static final int progress_reached_color = 2046885952;

		/** 进度条的高度的属性 */
		public static final int progress_reached_height = 2046885953;

		/** 进度条的默认高度的属性 */
		public static final int progress_default_height = 2046885954;

		public static final int circle_radius = 2046885955; // XSGalleryView
															// 自定义属性
		public static final int pumplist_isNight = 2046885956; // 是否是夜间模式

		public static final int starImageSize = 2046885957; // - 星星图标尺寸
		public static final int starPadding = 2046885958; // - 星星间距
		public static final int starCount = 2046885959; // - 星星数目
		public static final int starEmpty = 2046885960; // - 空星星
		public static final int starFill = 2046885961; // - 填充星星
		public static final int starHalf = 2046885962; // - 半心星星
		public static final int clickable = 2046885963; // 是否可点击
		public static final int starStep = 2046885964; // 星星步数
		public static final int stepSize = 2046885965; // 精度设置

		/** 宽度展开属性 */
		public static final int widthExpand = 2046885966;

		/** 圆角属性 */
		public static final int borderRadius = 2046885967;

		/** 圆形边框的宽度的属性 */
		public static final int circle_border_width = 2046885968;

		/** 圆形边框的颜色属性 */
		public static final int circle_border_color = 2046885969;

		/** 是否显示圆形边框属性 */
		public static final int circle_border_show = 2046885970;

		public static final int roundColor = 2046885971;

		public static final int roundProgressColor = 2046885972;

		public static final int roundWidth = 2046885973;

		public static final int rpbTextColor = 2046885974;

		public static final int textSize = 2046885975; // 文字大小
		public static final int rpbMax = 2046885976; // 最大值
		public static final int textIsDisplayable = 2046885977; // 文本是否可显示
		public static final int style = 2046885978; // 样式属性

		public static final int name = 2046885979;

		public static final int switch_on_Bkg_drawable = 2046885980;

		public static final int switch_off_Bkg_drawable = 2046885981;

		public static final int slip_Btn_drawable = 2046885982; // 滑动按钮背景图

		public static final int dieColor = 2046885983;

		public static final int key = 2046885984; // 标识类别

		public static final int tab_image = 2046885985;

		public static final int tab_name = 2046885986;

		public static final int text_color = 2046885987;

		public static final int initItemCount = 2046885988;

		public static final int items_text_color = 2046885993;

		public static final int itemLayout = 2046885989; // 单条项的布局

		public static final int lineSize = 2046885990;

		public static final int limitLayout = 2046885991;

		public static final int value_text_color = 2046885992;

		public static final int centerDrawable = 2046885994;

		public static final int custombackground = 2046885995;

		public static final int displaymode = 2046885997;

		public static final int isNight = 2046885996;

		/** 导航条指示器的颜色属性 */
		public static final int p_indicatorColor = 2046885998;

		/** 导航条下划线的颜色属性 */
		public static final int p_underlineColor = 2046885999;

		/** 导航条的分割线的颜色属性 */
		public static final int p_dividerColor = 2046886000;

		/** 导航条指示器的高度属性 */
		public static final int p_indicatorHeight = 2046886001;

		/** 导航条下划线的高度属性 */
		public static final int p_underlineHeight = 2046886002;

		/** 导航条的分割线的填充的属性 */
		public static final int p_dividerPadding = 2046886003;

		/** 导航条是否画出分割线的属性 */
		public static final int p_isdrawdivider = 2046886004;

		/** 导航条的左右边距的属性 */
		public static final int p_tabPaddingLeftRight = 2046886005;

		/** 导航条的偏移量的属性 */
		public static final int p_scrollOffset = 2046886006;

		/** 导航条的背景的属性 */
		public static final int p_tabBackground = 2046886007;

		/** 导航条是否自动适应宽度的属行 */
		public static final int p_shouldExpand = 2046886008;

		/** 导航条是否全部大写的属行 */
		public static final int p_textAllCaps = 2046886009;

		/** 导航条文字的颜色的属性 */
		public static final int p_tabTextColor = 2046886010;

		/** 导航条选中时的文字的颜色的属性 */
		public static final int p_tabTextColorSelect = 2046886011;

		/** 导航条文字的字体大小的属性 */
		public static final int p_tabTextSize = 2046886012;

		/** 导航条默认的填充的属性 */
		public static final int p_defaulttabPadding = 2046886013;

		/** 导航条的分割线的宽度属性 */
		public static final int p_dividerWidth = 2046886014;

		/** 导航条的分割线的填充的属性 */
		public static final int p_mdividerPadding = 2046886015;

	}
}
