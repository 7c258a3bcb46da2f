/*
 * Extends a multi-token autocomplete text field with a progress overlay and an orange "*" marker,
 * and hands both to two helper objects that every constructor creates. Focus changes go to the
 * progress helper before the base class handles them. Each draw pass paints the field's own
 * content, then the progress, then the marker on top. The public methods only forward to the
 * helpers, so the progress values and the marker flag are held there, not in this view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class ProgressMultiautoCompleteTextView extends MultiAutoCompleteTextView {
	private ProgressEdittextUtil progressEdittextUtil;
    private StarEditTextUtil starEditTextUtil;
	
    public ProgressMultiautoCompleteTextView(Context context) {
        super(context);
        initView(context,null);
    }
    public ProgressMultiautoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }
    public ProgressMultiautoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }
    
    private void initView(Context context,AttributeSet attrs){
    	progressEdittextUtil=new ProgressEdittextUtil(context, attrs);
    	// The star helper measures this view's hint when it is created, so it sees only a hint
    	// already set through attrs by the super constructor.
    	starEditTextUtil=new StarEditTextUtil(ProgressMultiautoCompleteTextView.this);
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction,Rect previouslyFocusedRect) {
    	/**
        * 设置进度条是否可获得焦点显示
        */
        progressEdittextUtil.onFocusChanged(focused, direction, previouslyFocusedRect);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	// Base content is drawn first, so the progress and the marker are painted over it.
    	super.dispatchDraw(canvas);
    	/**
    	* 绘制进度条,包括名称和百分比
    	*/
    	progressEdittextUtil.drawProgress(ProgressMultiautoCompleteTextView.this, canvas);
    	/**
		* 绘制*
		*/
		starEditTextUtil.drawStar(canvas);
    }
    
    /**
     * 是否显示*
     * @param b
     */
    public void isStar(boolean b){
    	// Only stores the flag; the marker shows at the next redraw, and only while the text is
    	// empty.
    	starEditTextUtil.isStar(b);
    }
    
    /**
     * 设置*坐标
     */
    public void setStarParamer(){
    	// Call this after changing the hint, enabled state or focusability, because the marker
    	// position is measured only when the helper is created; a null hint leaves the old
    	// position.
    	starEditTextUtil.setStarParamer();
    }
    
    /**
     * 获取进度条最大值
     * @return
     */
    public int getMaxProgress(){
		return progressEdittextUtil.getMaxProgress();
    }
    /**
     * 获取进度条的当前值
     * @return
     */
    public int getCurrentProgress(){
		return progressEdittextUtil.getCurrentProgress();
    }
    /**
     * 设置进度条的最大值
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
    	progressEdittextUtil.setMaxProgress(ProgressMultiautoCompleteTextView.this,maxProgress);
    }
    /**
     * 设置进度条的当前值
     * @param currentProgress
     */
    public void setCurrentProgress(int currentProgress) {
    	progressEdittextUtil.setCurrentProgress(currentProgress);
    }
    /**
     * 设置进度条是否可获得焦点显示
     * @param isOpen
     */
    public void setOpen(boolean isOpen) {
    	progressEdittextUtil.setOpen(isOpen);
    } 
}
