/*
 * Builds and drives a bottom-anchored "more options" popup. It inflates one layout and looks up
 * its rows, colors them for day, night or a reading skin, and hides or reveals rows by view type
 * or by which listeners the caller installs. Taps on the built-in rows go to the registered
 * listener interfaces and close the popup, but only when the matching listener is set. Mode, skin
 * and font state live in fields, and every recolor reads them. A caller should install the font
 * listener before a refresh, because the highlight of the current font size is only painted once
 * that listener exists.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnJoinGroupListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnTransArticleListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnWordChangeListener;

/**
 * The popup is its own click handler for the built-in rows. Admin, lock and regret rows instead
 * get click handlers supplied by the caller.
 */
@SuppressLint("NewApi")
public class MorePoputWindow extends PopupWindow implements View.OnClickListener {
	//上下文对象
	private Context context;
	//默认样式
	public static final int	DEFAULT_VIEW_TYPE = 32;
	//作者详情
	public static final int	AUTHOR_VIEW_TYPE = 33;
	//视频
	public static final int	VIDEO_VIEW_TYPE = 34;
	//心声文章
	public static final int	PAPER_VIEW_TYPE = 35;
	//兴趣圈
	public static final int	CIRCLE_VIEW_TYPE = 36;
	//圈子评论
	public static final int ANSWER_VIEW_TYPE = 37;
	//视频
	public static final int	LIVE_VIDEO_VIEW_TYPE = 38;
	//翻译
	public static final int    TRANS_VIEW_TYPE = 39;
	
	//白天模式
	public static final int MODE_DAY = 0;
	//黑夜模式
	public static final int MODE_NIGHT = 1;
	
	//小号字体
	public static final int FONT_SMALL = 12;
	//中号字体
	public static final int FONT_MIDDLE = 11;
	//大号字体
	public static final int FONT_LARGE = 10;
	
	//默认皮肤
	public static final int PAPER_SKIN_DEFAULT = 1;
	//黑夜皮肤
	public static final int PAPER_SKIN_NIGHT = 2;
	//护眼皮肤
	public static final int PAPER_SKIN_SAVE_EAR = 3;
	//清新皮肤
	public static final int PAPER_SKIN_CLEAR = 4;
	/**
	 * Root of the inflated layout. It is the content view, and it is also where the background
	 * color, skin color and show animation are applied.
	 */
	private View mainView;
	//收藏
	private TextView textCollect;
	//分享
	private TextView textShare;
	//主人详情
	private TextView textLookAuthor;
	//白天黑夜
	private TextView textDismode;
	/**
	 * Lock and regret rows start hidden inside the tool group and are revealed one at a time, each
	 * only when its listener is installed.
	 */
	private TextView lockTv;
	private TextView regretTv;
	//工具分组区
	private LinearLayout toolGroupView;
	//分割线1
	private View splitView;
	//分割线2
	private View toolLineView;
	
	/**
	 * Separator shown and hidden together with the join-group row.
	 */
	private View splitGroupView;
	//收藏分享区域
	private LinearLayout topView;
	//主人详情分割线和白天黑夜区域
	private LinearLayout bottomView;
	//加入小群文案
	private TextView textJoinGroup;
	/**
	 * Translate row. Its taps go to oTransArticleListener, and the paper and circle view types
	 * hide it.
	 */
	private TextView textTrans;
	private LinearLayout joinGroupView;
	//字体大小
	private TextView textSmall;
	private TextView textMiddle;
	private TextView textLarge;
	
//	管理员操作
	private LinearLayout lly_admin1;
	private LinearLayout lly_admin2;
	private View admin_line_view1;
	private View admin_line_view2;
//	管理操作part1
	private TextView lly_admin_delete;
	private TextView lly_admin_lock;
	private TextView lly_admin_guest;
//	管理操作part2
	private TextView lly_admin_recommend;
	private TextView lly_admin_share;
	
	//普通分享操作
//	收藏区域
	private LinearLayout collectRooView;
//	查看主人
	private LinearLayout lookRootView;
	private LinearLayout shareRootView;
//	当前显示样式类别
	private int viewType;
	
//	夜间 vs 白天
	private int mode = MODE_DAY;
//	当前显示的字体类型
	private int currentFontType = FONT_MIDDLE;

	/**
	 * At most one listener of each kind is held, and each setter replaces the previous one. While
	 * a listener is null, taps on its rows are ignored and the popup stays open.
	 */
	private MoreOptionListener oListener;
	private OnWordChangeListener oWordListener;
	private OnJoinGroupListener oJoinGroupListener;
	private OnTransArticleListener oTransArticleListener;
	/**
	 * True only inside setSkinState for skins 3 and 4, so the day recolor skips painting the
	 * background white. It is reset right after, so a later day refresh paints white again and
	 * covers the skin color.
	 */
	private boolean isSkinControl;

	/**
	 * Stores viewType but does not apply it: rows are only shown or hidden when setViewType is
	 * called. initView must run before initListener, because listeners are attached to views that
	 * initView looks up.
	 */
	public MorePoputWindow(Context context,int viewType)
	{
		super(context);
		this.context = context;
		this.viewType = viewType;
		initView();
		initListener();
	}
	
	
	/**
	 * Same as the two-argument form, but style is passed to PopupWindow as its default style
	 * attribute with no attribute set.
	 */
	public MorePoputWindow(Context context,int viewType,int style)
	{
		super(context, null, style);
		
		this.context = context;
		this.viewType =viewType;
		initView();
		initListener();
	}
	
	/**
	 * Order matters: the layout is inflated first, its child views are looked up next, and only
	 * then can they be colored.
	 */
	protected void initView()
	{
		// This call colors with mode at its default of day, and no font listener is set yet, so no
		// font size is highlighted here.
		setContentView();
		initViewParam();
		initModNightOrDayView();
		//默认宽高
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		//设置背景
		setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Caches every child view once so later setters and recolors do not search the tree again. All
	 * ids must exist in the layout, or the later calls on these fields fail.
	 */
	protected void initViewParam()
	{
		textCollect = (TextView)mainView.findViewById(R.id.text_collect);
		textShare = (TextView)mainView.findViewById(R.id.text_share);
		textLookAuthor = (TextView)mainView.findViewById(R.id.text_look_author);
		textDismode = (TextView)mainView.findViewById(R.id.text_dis_mode);
		
		textSmall  = (TextView) mainView.findViewById(R.id.text_small_size);
		textMiddle  = (TextView) mainView.findViewById(R.id.text_middle_size);
		textLarge      = (TextView)mainView.findViewById(R.id.text_large_size);
		
		splitView	   = mainView.findViewById(R.id.split_line_view);
		
		topView    =    (LinearLayout)mainView.findViewById(R.id.lly_up_view);
		bottomView =    (LinearLayout)mainView.findViewById(R.id.linear_layout);
		
		collectRooView =    (LinearLayout)mainView.findViewById(R.id.collect_root_view);
		lookRootView =    (LinearLayout)mainView.findViewById(R.id.look_root_view);
		shareRootView =    (LinearLayout)mainView.findViewById(R.id.share_root_view);
		
		splitGroupView =   mainView.findViewById(R.id.split_group_line_view);
		textJoinGroup  =  (TextView)mainView.findViewById(R.id.text_join_group);
		textTrans  =  (TextView)mainView.findViewById(R.id.text_trans_article);
		joinGroupView =    (LinearLayout)mainView.findViewById(R.id.lly_join_group);
		
		toolGroupView =     (LinearLayout)mainView.findViewById(R.id.lly_tool_group);
		lockTv =   (TextView)mainView.findViewById(R.id.text_tool_lock);
		regretTv  =   (TextView)mainView.findViewById(R.id.text_tool_regret);
		toolLineView =     mainView.findViewById(R.id.tool_group_line_view);
		
		lly_admin1 = (LinearLayout) mainView.findViewById(R.id.lly_admin1);
		lly_admin2 = (LinearLayout) mainView.findViewById(R.id.lly_admin2);
		
		lly_admin_delete = (TextView) mainView.findViewById(R.id.lly_admin_delete);
		lly_admin_lock = (TextView) mainView.findViewById(R.id.lly_admin_lock);
		lly_admin_guest = (TextView) mainView.findViewById(R.id.lly_admin_guest);
		
		lly_admin_recommend = (TextView) mainView.findViewById(R.id.lly_admin_recommend);
		lly_admin_share = (TextView) mainView.findViewById(R.id.lly_admin_share);
		
		admin_line_view1 = mainView.findViewById(R.id.admin_line_view1);
		admin_line_view2 = mainView.findViewById(R.id.admin_line_view2);
	}
	
	/**
	 * Inflates the layout into mainView and installs it as the window's content.
	 */
	protected void setContentView()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflateMainView(inflater);
		
		setContentView(mainView);
	}
	
	private void inflateMainView(LayoutInflater inflater)
	{   
		int layoutId = R.layout.xinsheng_more_option_layout;
		// Inflated with a null root, so the view is not attached to anything here and
		// setContentView attaches it.
		mainView = inflater.inflate(layoutId, null);
	}
	
	/**
	 * Repaints every separator, label and admin icon for the current mode. The background is black
	 * at night, and by day it is white unless a skin is taking over. Font highlighting is applied
	 * last so the base colors do not overwrite it.
	 */
	protected void initModNightOrDayView() {
		if(MODE_NIGHT == getModeNightOrDay())
		{
			mainView.setBackgroundColor(Color.BLACK);
            toolLineView.setBackgroundColor(context.getResources().getColor(1309147147));
            splitGroupView.setBackgroundColor(context.getResources().getColor(1309147147));
            splitView.setBackgroundColor(context.getResources().getColor(1309147147));
            admin_line_view1.setBackgroundColor(context.getResources().getColor(1309147147));
            admin_line_view2.setBackgroundColor(context.getResources().getColor(1309147147));
			textCollect.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textDismode.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textJoinGroup.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textTrans.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textLookAuthor.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textShare.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textMiddle.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textLarge.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			textSmall.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			lockTv.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			regretTv.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			//普通操作布局
			setAdminShareState(R.drawable.admin_share_icon_night);
			setAdminRecommendState(R.drawable.admin_recommend_icon_night);
			setAdminDeleteState(R.drawable.admin_delete_icon_night);
			setAdminLockState(R.drawable.admin_lock_icon_night);
			setAdminGuestState(R.drawable.admin_guest_icon_night);
//			字体颜色
			setAdminShareTextColor(context.getResources().getColor(R.color.night_ldark_black));
			setAdminRecommendTextColor(context.getResources().getColor(R.color.night_ldark_black));
			setAdminDeleteTextColor(context.getResources().getColor(R.color.night_ldark_black));
			setAdminLockTextColor(context.getResources().getColor(R.color.night_ldark_black));
			setAdminGuestTextColor(context.getResources().getColor(R.color.night_ldark_black));
		}else{
		    // Skipped during a skin change so the skin color painted by notifySkin is not first
		    // replaced by white.
		    if(!isSkinControl) {
		        mainView.setBackgroundColor(Color.WHITE);
		    }
			toolLineView.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
			splitGroupView.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
			splitView.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
			admin_line_view1.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
			admin_line_view2.setBackgroundColor(context.getResources().getColor(R.color.more_window_split_line_color));
			textCollect.setTextColor(context.getResources().getColor(android.R.color.black));
			textDismode.setTextColor(context.getResources().getColor(android.R.color.black));
			textTrans.setTextColor(context.getResources().getColor(android.R.color.black));
			textJoinGroup.setTextColor(context.getResources().getColor(android.R.color.black));
			textLookAuthor.setTextColor(context.getResources().getColor(android.R.color.black));
			textShare.setTextColor(context.getResources().getColor(android.R.color.black));
			textMiddle.setTextColor(context.getResources().getColor(android.R.color.black));
			textLarge.setTextColor(context.getResources().getColor(android.R.color.black));
			textSmall.setTextColor(context.getResources().getColor(android.R.color.black));
			lockTv.setTextColor(context.getResources().getColor(android.R.color.black));
			regretTv.setTextColor(context.getResources().getColor(android.R.color.black));
			//普通操作布局
			setAdminShareState(R.drawable.admin_share_icon);
			setAdminRecommendState(R.drawable.admin_recommend_icon);
			setAdminDeleteState(R.drawable.admin_delete_icon);
			setAdminLockState(R.drawable.admin_lock_icon);
			setAdminGuestState(R.drawable.admin_guest_icon);
//			字体颜色
			setAdminShareTextColor(context.getResources().getColor(R.color.black));
			setAdminRecommendTextColor(context.getResources().getColor(R.color.black));
			setAdminDeleteTextColor(context.getResources().getColor(R.color.black));
			setAdminLockTextColor(context.getResources().getColor(R.color.black));
			setAdminGuestTextColor(context.getResources().getColor(R.color.black));
		}
		// Re-highlights the selected font size with the listener's source color after the base
		// colors were reset above. With no listener set, all three stay in the base color.
		if ((oWordListener != null)&&(currentFontType == FONT_LARGE)) {
			textLarge.setTextColor(oWordListener.getSourceChangeColoe());
		}else if((oWordListener != null)&&(currentFontType == FONT_MIDDLE)){
			textMiddle.setTextColor(oWordListener.getSourceChangeColoe());
		}else if((oWordListener != null)&&(currentFontType == FONT_SMALL)){
			textSmall.setTextColor(oWordListener.getSourceChangeColoe());
		}
		
	}
	
	/**
	 * 设置皮肤状态
	 * @param skinType 1默认 2黑夜 3护眼 4清新
	 */
	public void setSkinState(int skinType){
	    // Cleared first so an unknown skinType leaves it false when the method returns early. The
	    // numbers 1 to 4 match the PAPER_SKIN constants.
	    isSkinControl = false;
	    // Eye-care and fresh skins count as day mode for text colors but use their own background.
	    // For example, skinType 3 sets mode to day, recolors without white, then paints the
	    // skin_save_ear_color background.
	    if(skinType==3 || skinType==4) {
	        mode = MODE_DAY;
	        isSkinControl = true;
        }else if(skinType==1){
	        mode = MODE_DAY;
        }else if(skinType==2){
	        mode = MODE_NIGHT;
        }else {
	        return;
        }
	    // Applies text and line colors for the chosen mode before any skin background goes on top.
	    initModNightOrDayView();
		// Only skins 3 and 4 reach notifySkin here. Skins 1 and 2 keep the white or black
		// background painted by the recolor.
		if(isSkinControl) {
            isSkinControl = false;
		    notifySkin(skinType);
        }
	}
	
	/**
	 * Paints only the root background from a skin number and does not change mode or text colors.
	 */
	public void notifySkin(int background_type){
		switch(background_type){
			case PAPER_SKIN_SAVE_EAR:
				mainView.setBackgroundResource(R.color.skin_save_ear_color);
				break;
			case PAPER_SKIN_CLEAR:
				mainView.setBackgroundResource(R.color.skin_clear_color);
				break;
			// Any other number, including 1 and 2, gives a white background, so calling this
			// directly with 2 leaves night text on white.
			default:
				mainView.setBackgroundResource(R.color.white);
		}
	}
	
	/**
	 * Only the built-in rows are wired here. Lock, regret and admin rows get their handlers from
	 * their own setters.
	 */
	private void initListener() {
		textCollect.setOnClickListener(this);
		textShare.setOnClickListener(this);
		textDismode.setOnClickListener(this);
		
		textSmall.setOnClickListener(this);
		textMiddle.setOnClickListener(this);
		textLarge.setOnClickListener(this);
		
		textLookAuthor.setOnClickListener(this);
		textJoinGroup.setOnClickListener(this);
		textTrans.setOnClickListener(this);
	}
	
	/**
	 * 获取显示模式
	 * @return
	 */
	public int getModeNightOrDay()
	{
		return mode;
	}
	
	/**
	 * 设置当前显示模式
	 * @param mode
	 */
	public void setModeNightOrDay(int mode)
	{
		// Stores the mode and recolors at once, so the popup matches the new mode even while it is
		// showing.
		this.mode = mode;
		
		initModNightOrDayView();
	}
	
	/**
	 * 显示对话框
	 * @param parent
	 */
	public void showWindow(View parent) {
		// The parent's measured height is used as the y offset from the bottom edge. It is zero if
		// the parent has not been measured yet.
		showAtLocation(parent, Gravity.BOTTOM, 0, parent.getMeasuredHeight());
		
		// These are set after showing, and update() applies them to the window that is already
		// showing, so taps outside can close it.
		setTouchable(true);
		setOutsideTouchable(true);
		setFocusable(true);
		update();
	}
	
	/**
	 * Every show, including through showWindow, plays the bottom-in animation on the content view.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
//		popwindow 显示动画
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.view_bottom_in);
		mainView.startAnimation(animation);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		// Dispatch compares against the cached views' ids, so each row needs a distinct id in the
		// layout.
		int id = view.getId();

		if(id == textCollect.getId())
		{
			// The popup closes only after a listener handled the tap. Without one the tap is
			// ignored.
			if(oListener != null)
			{
				oListener.onCollectListener();
				dismiss();
			}
		}
		else if(id == textShare.getId())
		{
			if(oListener != null)
			{
				oListener.onShareListener();
				dismiss();
			}
		}
		else if(id == textLookAuthor.getId())
		{
			if(oListener != null)
			{
				oListener.onLookAuthorListener();
				dismiss();
			}
		}
		else if(id == textDismode.getId())
		{
			if(oListener != null)
			{
				// Toggles and recolors first, then reports the new mode. For example, from day (0)
				// the listener receives night (1).
				oListener.onDisModeListener(getChangeDisMode());
				dismiss();
			}
		}
		else if(id == textSmall.getId())
		{
			if(oWordListener != null)
			{
				// Records and highlights the chosen size before notifying, so the popup reflects
				// the choice even though it closes right after.
				setDefaultFontType(FONT_SMALL);
				oWordListener.onChangeSmallListener();
				dismiss();
			}
		}
		else if(id == textMiddle.getId())
		{
			if(oWordListener != null)
			{
				setDefaultFontType(FONT_MIDDLE);
				oWordListener.onChangeMiddleListener();
				dismiss();
			}
		}
		else if(id == textLarge.getId())
		{
			if(oWordListener != null)
			{
				setDefaultFontType(FONT_LARGE);
				oWordListener.onChangeLargeListener();
				dismiss();
			}
		}
		else if(id == textJoinGroup.getId())
		{
			if(oJoinGroupListener != null)
			{
				oJoinGroupListener.onJoinGroupListener();
				dismiss();
			}
		}
		else if(id ==textTrans.getId()){
			if(oTransArticleListener!=null){
				oTransArticleListener.onTransArticleListener();
				dismiss();
			}
		}
	}

	/**
	 * 切换当前显示模式
	 * @return
	 */
	private int getChangeDisMode() {
		// Flips between the two modes through setModeNightOrDay, so the colors are refreshed as a
		// side effect of the toggle.
		if(mode == MODE_NIGHT)
		{
			setModeNightOrDay(MODE_DAY);
		}
		else
		{
			setModeNightOrDay(MODE_NIGHT);
		}
		
		return mode;
	}
	
	/**
	 * 设置全部字体默认颜色
	 */
	@SuppressWarnings("deprecation")
	private void setDefaultFontColor()
	{
		// Resets all three size labels to the listener's default color. setSourceFontColor then
		// highlights one of them.
		if(oWordListener != null)
		{
			textSmall.setTextColor(oWordListener.getDefaultChangeColor());
			textMiddle.setTextColor(oWordListener.getDefaultChangeColor());
			textLarge.setTextColor(oWordListener.getDefaultChangeColor());
		}
	}
	
	private void setSourceFontColor(TextView v)
	{
		if(oWordListener != null)
		{
			v.setTextColor(oWordListener.getSourceChangeColoe());
		}
	}
	
	/**
	 * 设置回调函数，处理点击事件
	 * @param oListener
	 */
	public void setoListener(MoreOptionListener oListener) {
		this.oListener = oListener;
	}
	
	public void setoWordListener(OnWordChangeListener oWordListener) {
		this.oWordListener = oWordListener;
	}
	
	/**
	 * A resource id of 0 leaves no icon in that position. The icon goes above the text, and the
	 * Left variants put it at the start instead.
	 */
	public void setCollectState(int resourceId)
	{
		if(textCollect != null)
		{
			textCollect.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
		}
	}
	
	public void setCollectStateLeft(int resourceId)
	{
		if(textCollect != null)
		{
			textCollect.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
		}
	}
	
	/**
	 * Unlike the resource-id variant, setCompoundDrawables uses the drawable's existing bounds, so
	 * the caller must have called setBounds.
	 */
	public void setCollectState(Drawable drawable)
	{
		if(textCollect != null)
		{
			textCollect.setCompoundDrawables(null, drawable, null, null);
		}
	}
	
	public void setLookAuthorText(String text)
	{
		if(textLookAuthor != null)
		{
			textLookAuthor.setText(text);
		}
	}
	
	public void setLookAuthorState(Drawable drawable)
	{
		if(textLookAuthor != null)
		{
			textLookAuthor.setCompoundDrawables(null, drawable, null, null);
		}
	}
	
	/**
	 * Uses the drawable's intrinsic size, placed above the text.
	 */
	public void setLookAuthorState(int resourceId)
	{
		if(textLookAuthor != null)
		{
			textLookAuthor.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
		}
	}
	
	/**
	 * 设置分享文章icon
	 * @param resourceId 
	 */
	public void setShareState(int resourceId){
	    if(textShare != null)
        {
            textShare.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
        }
	}
	
	/**
	 * 设置分享文章icon是否可用
	 * @param flag 状态
	 */
	public void setShareEnable(boolean flag){
	    textShare.setEnabled(flag);
	}
	
	public void setShareStateLeft(int resourceId)
	{
		if(textShare != null)
		{
			textShare.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
		}
	}
	
	public void setShareText(String text)
	{
		if(textShare != null)
		{
			textShare.setText(text);
		}
	}
	
	public void setShareTextColor(int color)
    {
        if(textShare != null)
        {
            textShare.setTextColor(color);
        }
    }
	
	public void setLookAuthorStateLeft(int resourceId)
	{
		if(textLookAuthor != null)
		{
			textLookAuthor.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
		}
	}
	
	/**
	 * Sets the mode, recolors, then labels the row with the mode a tap would switch to.
	 */
	public void setDisModeState(int mode,int resourceId)
	{
		setModeNightOrDay(mode);
		// In night mode the label offers day mode. Otherwise it offers night mode, and the icon is
		// placed at the start.
		if(getModeNightOrDay() == MODE_NIGHT)
		{
			if(textDismode != null)
			{
				textDismode.setText(context.getString(R.string.xinsheng_dialog_more_day_mode));
				textDismode.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
			}
		}
		else
		{
			if(textDismode != null)
			{
				textDismode.setText(context.getString(R.string.night_mode));
				textDismode.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
			}
		}
	}

	public void setJoinGroupStateResource(int resourceId)
	{
		if(textJoinGroup != null)
		{
			textJoinGroup.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
		}
	}

	public void setTransArticleStateResource(int resourceId)
	{
		if(textTrans != null)
		{
			textTrans.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
		}
	}
	
	public void setJoinGroupTextString(String text)
	{
		if(textJoinGroup != null)
		{
			textJoinGroup.setText(text);
		}
	}

	public void setTransArticleTextString(String text)
	{
		if(textTrans != null)
		{
			textTrans.setText(text);
		}
	}

	public void setTransArticleTextColor(int color){
		if(textTrans!=null){
			textTrans.setTextColor(color);
		}
	}
	
	/**
	 * 设置默认字体类型
	 * @param defaultFont 字体类型
	 */
	public void setDefaultFontType(int defaultFont)
	{
		// Stores the size and, when a font listener exists, highlights only that label. Without a
		// listener only currentFontType changes, and the highlight appears on the next recolor
		// once a listener is set.
		switch (defaultFont) {
		case FONT_LARGE:
			currentFontType = FONT_LARGE;
			if(oWordListener != null)
			{
				setDefaultFontColor();
				setSourceFontColor(textLarge);
			}
			break;
		case FONT_MIDDLE:
			currentFontType = FONT_MIDDLE;
			if(oWordListener != null)
			{
				setDefaultFontColor();
				setSourceFontColor(textMiddle);
			}
			break;
		case FONT_SMALL:
			currentFontType = FONT_SMALL;
			if(oWordListener != null)
			{
				setDefaultFontColor();
				setSourceFontColor(textSmall);
			}
			break;
		// Any value other than the three sizes falls back to middle. For example, 0 stores
		// FONT_MIDDLE and highlights the middle label.
		default:
			currentFontType = FONT_MIDDLE;
			if(oWordListener != null)
			{
				setDefaultFontColor();
				setSourceFontColor(textMiddle);
			}
			break;
		}
	}
	
	/**
	 * 设置当前显示样式类型
	 * @param viewType
	 */
	public void setViewType(int viewType)
	{
		// Only hides or reveals rows and never restores what an earlier call hid. For example,
		// PAPER then CIRCLE leaves the collect row hidden.
		this.viewType = viewType;
		
		// Types not matched below, such as default, author and translate, leave the layout as it
		// is.
		if(this.viewType == VIDEO_VIEW_TYPE)
		{
			bottomView.setVisibility(View.GONE);
			splitView.setVisibility(View.GONE);
		}
		else if(this.viewType == LIVE_VIDEO_VIEW_TYPE)
		{
			bottomView.setVisibility(View.GONE);
			splitView.setVisibility(View.GONE);
			collectRooView.setVisibility(View.GONE);
		}
		else if(this.viewType == PAPER_VIEW_TYPE)
		{
			collectRooView.setVisibility(View.GONE);
			joinGroupView.setVisibility(View.GONE);
			splitGroupView.setVisibility(View.GONE);
			textTrans.setVisibility(View.GONE);
		}
		else if(this.viewType == CIRCLE_VIEW_TYPE) 
		{
			splitGroupView.setVisibility(View.VISIBLE);
			textJoinGroup.setVisibility(View.VISIBLE);
			joinGroupView.setVisibility(View.VISIBLE);
			textTrans.setVisibility(View.GONE);
		}
		else if(this.viewType == ANSWER_VIEW_TYPE)
		{
			// In answer view the look-author row is hidden and the share row is forced visible.
			lookRootView.setVisibility(View.GONE);
			shareRootView.setVisibility(View.VISIBLE);
		}else if(this.viewType == TRANS_VIEW_TYPE){
			//翻译样式保持默认显示
		}
	}
	
	/**
	 * The visibility is one of the View constants and is applied to the row and its separator
	 * together.
	 */
	public void setJoinGroupViewVisiable(int visibility)
	{
		joinGroupView.setVisibility(visibility);
		splitGroupView.setVisibility(visibility);
	}
	
	public void setJoinGroupListener(OnJoinGroupListener oListener)
	{
		oJoinGroupListener = oListener;
	}

	public void setTransArticleistener(OnTransArticleListener oListener)
	{
		oTransArticleListener = oListener;
	}

	/**
	 * 设置锁定帖子
	 * 
	 * @param listener
	 * 	锁定按钮点击监听器
	 */
	public void setLockCardListener(View.OnClickListener listener) {
		// Reveals the tool group and its line on first use, then shows only this row.
		checkToolGroup();
		lockTv.setVisibility(View.VISIBLE);
		lockTv.setOnClickListener(listener);
	}

	/**
	 * 设置悔帖监听器
	 * 
	 * @param listener
	 * 	悔帖按钮点击监听器
	 */
	public void setRegretListener(View.OnClickListener listener) {
		checkToolGroup();
		regretTv.setVisibility(View.VISIBLE);
		regretTv.setOnClickListener(listener);
	}
	
	/**
	 * Shared by the lock and regret setters, so whichever is installed first reveals the group.
	 */
	private void checkToolGroup() {
		if (toolGroupView.getVisibility() != View.VISIBLE) {
			toolGroupView.setVisibility(View.VISIBLE);
			toolLineView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows both admin rows and their separators. All five admin buttons share one handler, so the
	 * caller tells them apart by the clicked view.
	 */
	public void setAdminHandleListener(final View.OnClickListener listener){
		lly_admin1.setVisibility(View.VISIBLE);
		lly_admin2.setVisibility(View.VISIBLE);
		admin_line_view1.setVisibility(View.VISIBLE);
		admin_line_view2.setVisibility(View.VISIBLE);
		// Runs the caller's handler first and then closes the popup.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dismiss();
			}
		};
		lly_admin_delete.setOnClickListener(click);
		lly_admin_guest.setOnClickListener(click);
		lly_admin_lock.setOnClickListener(click);
		lly_admin_recommend.setOnClickListener(click);
		lly_admin_share.setOnClickListener(click);
	}
	
	public void setAdminShareText(String text){
		lly_admin_share.setText(text);
	}
	public void setAdminShareTextColor(int color){
		lly_admin_share.setTextColor(color);
	}
	/**
	 * The icon is placed above the text. The recolor calls this and the other admin icon setters
	 * to switch between the day and night drawables.
	 */
	public void setAdminShareState(int imgId) {
		lly_admin_share.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
    }
	
	public void setAdminLockText(String text){
		lly_admin_lock.setText(text);
	}
	public void setAdminLockTextColor(int color){
		lly_admin_lock.setTextColor(color);
	}
	public void setAdminLockState(int imgId) {
		lly_admin_lock.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
    }
	
	public void setAdminGuestText(String text){
		lly_admin_guest.setText(text);
	}
	public void setAdminGuestTextColor(int color){
		lly_admin_guest.setTextColor(color);
	}
	public void setAdminGuestState(int imgId) {
		lly_admin_guest.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
    }

	public void setAdminDeleteText(String text){
		lly_admin_delete.setText(text);
	}
	public void setAdminDeleteTextColor(int color){
		lly_admin_delete.setTextColor(color);
	}
	public void setAdminDeleteState(int imgId) {
		lly_admin_delete.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
    }
	
	public void setAdminRecommendText(String text){
		lly_admin_recommend.setText(text);
	}
	public void setAdminRecommendTextColor(int color){
		lly_admin_recommend.setTextColor(color);
	}
	public void setAdminRecommendState(int imgId) {
		lly_admin_recommend.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
    }
	
}
