/*
 * A bar of five ViewBottomItem buttons (back, page number, comment, like and more) inflated from a
 * layout, with every click routed to one BottomControlListener. The more button also opens a
 * MorePoputWindow, which is created once in init and then receives the option, font, collect,
 * group and forward settings passed through this view. Constructors store context and viewType
 * before init, because init inflates with the context and builds the popup with viewType.
 * initListener must follow init, since it uses the items init found. The remaining setters either
 * restyle one item or forward a value to the popup.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.BottomControlListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnJoinGroupListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnTransArticleListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnWordChangeListener;

/**
 * 底部控制栏
 * 
 */
public class XSBottomView extends LinearLayout implements View.OnClickListener {
	private ViewBottomItem imageBack;
	private ViewBottomItem imagePageNum;
	private ViewBottomItem imageComment;
	private ViewBottomItem imageLike;
	private ViewBottomItem imageMoreOpt;
	/** 弹出窗体 */
	private MorePoputWindow pWindow;
	/**
	 * Read only when init builds the popup; only the two-argument constructor sets it, before
	 * init, since a later change would not reach the popup already created.
	 */
	private int viewType = 32;
	private Context context;
	/** 底部控制栏监听器 */
	private BottomControlListener controlListener;
	/** 视图消失监听器 */
	private PopupWindow.OnDismissListener dismissListener;
	/** 更多选择事件默认是否使用系统处理 */
	private boolean isUseMore = true;

	public XSBottomView(Context context) {
		super(context);
		// Must be stored before init, which inflates through it and hands it to the popup.
		this.context = context;
		init();
		initListener();
	}

	public XSBottomView(Context context, int viewType) {
		super(context);
		this.context = context;
		this.viewType = viewType;
		init();
		initListener();
	}

	public XSBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initListener();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// Each item reports to this view's onClick, which tells them apart by view id.
		imageBack.setOnClickListener(this);
		imagePageNum.setOnClickListener(this);
		imageComment.setOnClickListener(this);
		imageLike.setOnClickListener(this);
		imageMoreOpt.setOnClickListener(this);
	}

	private void init() {
		setBackgroundColor(Color.TRANSPARENT);

		LayoutInflater.from(context).inflate(R.layout.xinsheng_bottom_layout,
				this, true);
		imageBack = (ViewBottomItem) findViewById(R.id.image_back);
		imagePageNum = (ViewBottomItem) findViewById(R.id.button_page_num);
		imageComment = (ViewBottomItem) findViewById(R.id.image_comment);
		imageLike = (ViewBottomItem) findViewById(R.id.image_like);
		imageMoreOpt = (ViewBottomItem) findViewById(R.id.image_more_opt);

		// Built once; its listeners and collect state are supplied later through the setters
		// below.
		pWindow = new MorePoputWindow(context, viewType);
	}

	/**
	 * 返回底部控制栏监听器
	 * 
	 * @return
	 */
	public BottomControlListener getControlListener() {
		return controlListener;
	}

	/**
	 * 设置底部控制栏监听器
	 * 
	 * @param controlListener
	 */
	public void setControlListener(BottomControlListener controlListener) {
		this.controlListener = controlListener;
	}

	public PopupWindow.OnDismissListener getDismissListener() {
		return dismissListener;
	}

	/**
	 * 设置视图消失监听器
	 * 
	 * @param dismissListener
	 */
	public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onClick(View v) {
		// Items are matched by view id, so the layout ids must be distinct; a view with none of
		// these ids gets no action.
		if (v.getId() == imageBack.getId()) {
			if (controlListener != null)
				controlListener.onBackListener(v);
		} else if (v.getId() == imagePageNum.getId()) {
			if (controlListener != null)
				controlListener.onSetPageListener(v);
		} else if (v.getId() == imageComment.getId()) {
			if (controlListener != null)
				controlListener.onCommentListener(v);
		} else if (v.getId() == imageLike.getId()) {
			if (controlListener != null)
				controlListener.onLikeListener(v);
		} else if (v.getId() == imageMoreOpt.getId()) {
			// The listener is told first, then the popup opens unless
			// setMoreDefaultListenerSign(false) was called, so a caller can take over the more
			// button and still get the callback.
			if (controlListener != null)
				controlListener.onMoreOptListener(v);
			if (isUseMore) {
				pWindow.showWindow(this);
				// The dismiss listener is handed over only when non-null and only after the window
				// is shown, so it reaches the popup on the first more click after it is set.
				if (dismissListener != null)
					pWindow.setOnDismissListener(dismissListener);
			}
		}
	}

	public MorePoputWindow getPoputWindow() {
		return pWindow;
	}

	/**
	 * 设置更多选择事件默认是否使用系统处理（默认处理）
	 * 
	 * @param isUseMore
	 *            true系统处理，false否
	 */
	public void setMoreDefaultListenerSign(boolean isUseMore) {
		// Read on each more click, so a change applies from the next tap.
		this.isUseMore = isUseMore;
	}

	/**
	 * 重新设置更多选择事件
	 * 
	 * @param oListener
	 */
	public void setMoreOptionListener(MoreOptionListener oListener) {
		if (pWindow != null)
			pWindow.setoListener(oListener);
	}

	/**
	 * 设置系统字体改变监听器
	 * 
	 * @param oListener
	 */
	public void setWordChangeListener(OnWordChangeListener oListener) {
		if (pWindow != null)
			pWindow.setoWordListener(oListener);
	}

	/**
	 * 设置返回按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setBackViewResource(int drawable) {
		// These image setters also hide the item's text, so on the page button they replace any
		// page-number text.
		if (imageBack != null)
			imageBack.setViewImage(drawable);
	}

	/**
	 * 设置点赞按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setLikeViewResource(int drawable) {
		if (imageLike != null)
			imageLike.setViewImage(drawable);
	}

	/**
	 * 设置评论按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setCommentViewResource(int drawable) {
		if (imageComment != null)
			imageComment.setViewImage(drawable);
	}

	/**
	 * 设置页码按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setPageNumViewResource(int drawable) {
		if (imagePageNum != null)
			imagePageNum.setViewImage(drawable);
	}

	/**
	 * 设置页码按钮文字
	 * 
	 * @param msg
	 */
	public void setPageNumText(String msg) {
		// Switches the page item to text mode, hiding its image.
		if (imagePageNum != null)
			imagePageNum.setViewText(msg);
	}

	/**
	 * 设置更多按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setMoreOptViewResource(int drawable) {
		if (imageMoreOpt != null)
			imageMoreOpt.setViewImage(drawable);
	}

	/**
	 * 设置返回按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setBackViewResource(Drawable drawable) {
		if (imageBack != null)
			imageBack.setViewImage(drawable);
	}

	/**
	 * 设置点赞按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setLikeViewResource(Drawable drawable) {
		if (imageLike != null)
			imageLike.setViewImage(drawable);
	}

	/**
	 * 设置评论按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setCommentViewResource(Drawable drawable) {
		if (imageComment != null)
			imageComment.setViewImage(drawable);
	}

	/**
	 * 设置更多按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setMoreOptViewResource(Drawable drawable) {
		if (imageMoreOpt != null)
			imageMoreOpt.setViewImage(drawable);
	}

	/**
	 * 设置收藏按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setCollectViewResource(int drawable) {
		if (pWindow != null)
			pWindow.setCollectState(drawable);
	}

	/**
	 * 设置收藏按钮背景资源
	 * 
	 * @param drawable
	 */
	public void setCollectViewResource(Drawable drawable) {
		// Unlike the int overload, a null drawable is ignored here.
		if (pWindow != null && drawable != null)
			pWindow.setCollectState(drawable);
	}

	/**
	 * 设置发起或加入分组监听器
	 * 
	 * @param listener
	 */
	public void setOnJoinGroupListener(OnJoinGroupListener listener) {
		if (pWindow != null)
			pWindow.setJoinGroupListener(listener);
	}

	/**
	 * 设置转发监听器
	 * 
	 * @param listener
	 */
	public void setOnTransArticleListener(OnTransArticleListener listener) {
		if (pWindow != null)
			pWindow.setTransArticleistener(listener);
	}

	/**
	 * 修改页码文字颜色
	 * 
	 * @param color
	 */
	public void setPageNumTextColor(int color) {
		if (imagePageNum != null)
			imagePageNum.setViewTextColor(color);
	}

	/**
	 * 设置评论框占比权重
	 * 
	 * @param weight
	 */
	public void setCommentWeight(float weight) {
		// Both sizes wrap content and the weight shares out the bar's leftover space; the new
		// params replace whatever the layout gave the comment item, margins included.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		if (imageComment != null)
			imageComment.setLayoutParams(lp);
	}

	/**
	 * 设置评论控件文字背景
	 * 
	 * @param text
	 * @param drawable
	 */
	public void setCommentText(String text, int drawable) {
		// Shows the text over the background resource with fixed pixel padding and hides the
		// comment image.
		if (imageComment != null)
			imageComment.setViewTextBackground(text, drawable);
	}

	/**
	 * 设置评论按钮颜色
	 * 
	 * @param color
	 */
	public void setCommentTextColor(int color) {
		// Expects a color value, not a resource id.
		if (imageComment != null)
			imageComment.setViewTextColor(color);
	}

	/**
	 * 设置点赞控件是否可视
	 * 
	 * @param visiable
	 */
	public void setLikeInvisiable(int visiable) {
		// Takes a View visibility constant such as View.GONE.
		if (imageLike != null)
			imageLike.setVisibility(visiable);
	}

	/**
	 * 是否可以点赞
	 * 
	 * @param isClickable
	 */
	public void setLikeEnable(boolean isClickable) {
		// A disabled item delivers no clicks, so onLikeListener stops firing until it is enabled
		// again.
		imageLike.setEnabled(isClickable);
	}
}
