/*
 * Wraps an inflated layout that holds a CopyNoSpaceEditText and a TextView, and uses the
 * TextView's hint as a counter of characters left under a maximum length. The two-argument
 * constructor reads the styled attributes, caps input through EditUtils, writes the first counter
 * value and then registers this object as the edit field's TextWatcher. From then on,
 * onTextChanged rewrites the counter after each change. initUI must run before anything touches
 * the child views, which is why each constructor calls it first. The remaining methods forward
 * text, selection, colours and backgrounds to the children.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import z.td.component.utils.ResourceUtil;

public class HintEditText extends RelativeLayout implements TextWatcher{
	/**
	 * Serves as both the input cap and the base the remaining count is subtracted from.
	 */
	private int maxLength = 0;
	private int textHintId;
	/**
	 * When true the counter shows the bare number; otherwise the number is formatted into the
	 * content_remain_part_1 string.
	 */
	private boolean noWordCountSuffix;
	private CopyNoSpaceEditText mEditText;
	private TextView mTextView ;
	
	private RelativeLayout mRelativeLayout;

	public HintEditText(Context context) {
		super(context);
		initUI(context);
	}

	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
		// Indices 0, 1 and 2 are read as max length, hint string resource and bare-number flag;
		// missing values fall back to 0, paper_search_hint and false.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HintEditText);
		maxLength = mTypedArray.getInteger(0, 0);
		textHintId = mTypedArray.getResourceId(1, R.string.paper_search_hint);
		noWordCountSuffix = mTypedArray.getBoolean(2,false);
		if (noWordCountSuffix) {
			mTextView.setHint(maxLength + "");
		} else {
			mTextView.setHint(getResources().getString(R.string.content_remain_part_1, maxLength));
		}
		mEditText.setHint(textHintId);
		mEditText.setOpen(false);
		EditUtils.setMaxLength(mEditText, maxLength);
		mTypedArray.recycle();
		// The watcher is added after the hint and cap are set, so only later edits and setText
		// calls rewrite the counter.
		mEditText.addTextChangedListener(this);
	}

	public HintEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}
	
	public void initUI(Context context){
		mRelativeLayout = (RelativeLayout)ResourceUtil.inflate(context, R.layout.layout_video_upload_custom_edittext, this);
		mEditText = (CopyNoSpaceEditText)mRelativeLayout.findViewById(R.id.edit);
		mTextView = (TextView) mRelativeLayout.findViewById(R.id.progress_tv);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (noWordCountSuffix) {
		// The remaining count is maxLength minus the current length; with maxLength 50 and 12
		// characters typed, the counter shows "38".
		mTextView.setHint("" + (maxLength - s.toString().length()));
		} else {
		mTextView.setHint(getResources().getString(R.string.content_remain_part_1,
		(maxLength - s.toString().length())));
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	/**
	 * The text passes through the registered watcher, so the counter follows programmatic text as
	 * well.
	 */
	public void setText(String text){
		mEditText.setText(text);
	}
	
	public Editable getText(){
		return mEditText.getText();
	}
	
	public CopyNoSpaceEditText getmEditText(){
		return mEditText;
	}

	public int getSelectionStart(){
		return mEditText.getSelectionStart();
	}
	
	/**
	 * Resets the outer container's background, then applies the same child colours as
	 * notifyDayorNightForUploadInfo.
	 */
	public void notifyDayorNight(boolean isDay) {
		mRelativeLayout.setBackgroundResource(R.drawable.border_scrollview);
		mEditText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
		// Resource id 0 clears the edit field's own background.
		mEditText.setBackgroundResource(0);
		mEditText.setTextColor(getResources().getColor(2131492882));
		mTextView.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
	}

	public void notifyDayorNightForUploadInfo(boolean isDay) {
		mEditText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
		mEditText.setBackgroundResource(0);
		mEditText.setTextColor(getResources().getColor(2131492882));
		mTextView.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
	}
	
	/*************************
	 * 方法说明：皮肤切换，设置背景(单独处理)
	 *************************/
	public void setBackgroundResourceForSkin(int rayoutResId,int resId) {
		// The first id goes to the outer container and the second to the edit field.
		mRelativeLayout.setBackgroundResource(rayoutResId);
		mEditText.setBackgroundResource(resId);
	}
}
