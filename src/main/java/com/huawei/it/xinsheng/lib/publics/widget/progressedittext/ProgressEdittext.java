/*
 * An EditText that hands its extra drawing to two helpers: a ProgressEdittextUtil built from the
 * XML attributes and a StarEditTextUtil bound to this view. Every constructor creates both in
 * initView, before any draw or focus callback can reach them. After normal drawing, dispatchDraw
 * lets the progress helper paint first and the star helper second, so star output lies on top.
 * Progress values and the open switch forward to the progress helper, and star settings forward to
 * the star helper.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 封装progressedittext工具类，使样式效果提取出来，简单使用
 */
public class ProgressEdittext extends EditText {

	private ProgressEdittextUtil progressEdittextUtil;
	private StarEditTextUtil starEditTextUtil;
	public ProgressEdittext(Context context) {
		super(context);
		initView(context,null);
	}

	public ProgressEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public ProgressEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	private void initView(Context context, AttributeSet attrs) {
		progressEdittextUtil = new ProgressEdittextUtil(context, attrs);
		starEditTextUtil = new StarEditTextUtil(this);
		// A field that is built both disabled and unfocusable switches on star mode and its
		// parameters at once.
		if (!isEnabled() && !isFocusable()) {
			isStar(true);
			setStarParamer();
		}
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The helpers paint after the superclass, so their output covers the text.
		super.dispatchDraw(canvas);
		progressEdittextUtil.drawProgress(this, canvas);
		starEditTextUtil.drawStar(canvas);
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// The progress helper learns of the focus change before the superclass handles it.
		progressEdittextUtil.onFocusChanged(focused, direction, previouslyFocusedRect);
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	/**
	 * 方法说明：参考StarEditTextUtil类说明
	 */
	public void setStarParamer() {
		starEditTextUtil.setStarParamer();
	}
	public void isStar(boolean b) {
		starEditTextUtil.isStar(b);
	}
	/**
	 * 方法说明：获取当前进度
	 */
	public int getCurrentProgress(){
		return progressEdittextUtil.getCurrentProgress();
	}
	/**
	 * 方法说明：获取最大进度
	 */
	public int getMaxProgress() {
		return progressEdittextUtil.getMaxProgress();
	}

	/**
	 * 方法说明：设置当前进度
	 */
	public void setCurrentProgress(int currentProgress) {
		progressEdittextUtil.setCurrentProgress(currentProgress);
	}
	/**
	 * 方法说明：设置最大进度
	 */
	public void setMaxProgress(int maxProgress) {
		// Unlike setCurrentProgress, this passes the view itself to the helper along with the
		// value.
		progressEdittextUtil.setMaxProgress(this, maxProgress);
	}

	/**
	 * 方法说明： 是否开启自定义效果
	 */
	public void setOpen(boolean isOpen) {
		progressEdittextUtil.setOpen(isOpen);
	}
}
