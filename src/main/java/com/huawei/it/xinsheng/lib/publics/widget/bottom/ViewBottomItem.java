/*
 * A bottom-bar cell that inflates a layout holding an image view and a text view and shows one of
 * them at a time. The text setters make the text visible and hide the image, while the image
 * setters hide the text, so the latest call decides what the cell shows. Every constructor runs
 * init exactly once before any setter can be called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * 底部菜单子项View
 * 
 */
public class ViewBottomItem extends FrameLayout {
	/** ImageView控件 */
	private ImageView mImageView;
	/** 文字控件 */
	private TextView mTextView;

	public ViewBottomItem(Context context) {
		super(context);
		init();
	}

	/**
	 * Delegates with default style 0, so init runs once through the three-argument constructor.
	 */
	public ViewBottomItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewBottomItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Attaching to this FrameLayout makes the inflated children its own, so the lookups below
		// find them; a field stays null if the layout lacks that id, which is why each setter
		// checks first.
		LayoutInflater.from(getContext()).inflate(
				R.layout.xinsheng_item_bottom_view, this, true);
		mImageView = (ImageView) findViewById(R.id.item_image);
		mTextView = (TextView) findViewById(R.id.item_text);
	}

	/**
	 * 设置文字
	 * 
	 * @param msg
	 */
	public void setViewText(String msg) {
		// Text mode undoes an earlier image call by hiding the image.
		if (mTextView != null){
			mTextView.setText(msg);
			mTextView.setVisibility(View.VISIBLE);
		}
		if (mImageView != null)
			mImageView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置显示图片
	 * 
	 * @param drawableId
	 */
	public void setViewImage(int drawableId) {
		// Only the picture is set, not its visibility, so an image hidden by an earlier text call
		// stays hidden.
		if (mImageView != null)
			mImageView.setImageResource(drawableId);
		if (mTextView != null)
			mTextView.setVisibility(View.GONE);

	}

	/**
	 * 设置显示图片
	 * 
	 * @param drawable
	 */
	public void setViewImage(Drawable drawable) {
		if (mImageView != null)
			mImageView.setImageDrawable(drawable);
		if (mTextView != null)
			mTextView.setVisibility(View.GONE);
	}

	/**
	 * 设置颜色
	 * 
	 * @param colorId
	 */
	public void setViewTextColor(int colorId) {
		// The value goes straight to setTextColor, so it must be a color value, not a color
		// resource id.
		if (mTextView != null)
			mTextView.setTextColor(colorId);
	}

	/**
	 * 设置文字背景
	 * 
	 * @param text
	 * @param drawable
	 */
	public void setViewTextBackground(String text, int drawable) {
		if (mTextView != null) {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(text);
			mTextView.setBackgroundResource(drawable);
			// Padding is in pixels, 80 left and right and 14 top and bottom; the Drawable overload
			// below leaves padding unchanged.
			mTextView.setPadding(80, 14, 80, 14);
		}
		if (mImageView != null)
			mImageView.setVisibility(View.GONE);
	}

	/**
	 * 设置文字背景
	 * 
	 * @param text
	 * @param drawable
	 */
	public void setViewTextBackground(String text, Drawable drawable) {
		if (mTextView != null) {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(text);
			mTextView.setBackgroundDrawable(drawable);
		}
		if (mImageView != null)
			mImageView.setVisibility(View.GONE);
	}
}
