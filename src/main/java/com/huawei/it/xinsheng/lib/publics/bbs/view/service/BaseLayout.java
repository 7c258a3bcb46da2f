/*
 * Base for form panels that each fill a LinearLayout with input fields, turn them into a
 * JSONObject and restore them from a string. Callers hand in the title field and the owning
 * fragment, then call initView and initListener. The validation helpers show a toast for the first
 * empty required field, and setSendBtnEnabled passes a silent isValid(false) result back to the
 * fragment.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.HRServiceFragment;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;

/**
 * 所有Layout的父类
 */
public abstract class BaseLayout extends LinearLayout{
	/**
	 * Must be set through setFragment before initListener or setSendBtnEnabled runs, because every
	 * listener helper and the send-button update delegate to it.
	 */
	private HRServiceFragment fragment;
	/**
	 * The title field comes from outside this layout and must be set through setTitle before
	 * initListener, which registers it with a maximum length of 100.
	 */
	protected EditText titleInput;
	
	public BaseLayout(Context context) {
		super(context);
	}

	public void setTitle(EditText titleInput) {
		this.titleInput = titleInput;
	}
	
	public void setFragment(HRServiceFragment fragment) {
		this.fragment = fragment;
	}

	public abstract void initView();
	
	public void initListener() {
		setEditListener(titleInput, 100, false);
	}
	
	public abstract JSONObject getData();
	
	public abstract void setData(String jsonString);
	
	public String getContent() {
		return "";
	}
	
	protected void showToast(String msg) {
		ToastEngine.$(msg);
	}
	
	/**
	 * Text is trimmed before the test, so a field holding only spaces counts as empty. With
	 * showWarn set, the warning resource is shown and focus moves to the field.
	 */
	protected boolean isValid(EditText edit, int warnInfoID, boolean showWarn) {
		boolean noEditError = true;
		if (isEmpty(edit)) {
			noEditError = false;
			if (showWarn) {
				showToast(getContext().getString(warnInfoID));
				edit.requestFocus();
			}
		}
		return noEditError;
	}
	
	protected boolean isChecked(CheckBox checkBox, int warnInfoID, boolean showWarn) {
		boolean noCheckError = true;
		if (!checkBox.isChecked()) {
			noCheckError = false;
			if (showWarn) {
				showToast(getContext().getString(warnInfoID));
				
			}
		}
		return noCheckError;
	}
	
	public boolean isValid(boolean showWarn) {
		return isValid(titleInput, R.string.title_is_empty, showWarn);
	}
	
	protected String getText(TextView textView) {
		return textView.getText().toString().trim();
	}
	
	protected boolean isEmpty(TextView textView) {
		return TextUtils.isEmpty(getText(textView));
	}
	
	protected void setCheckListener(CheckBox checkBox) {
		fragment.setCheckListener(checkBox);
	}
	
	protected void setEditListener(EditText editText, boolean isLimitChar) {
		fragment.setEditListener(editText, isLimitChar);
	}
	
	protected void setEditListener(EditText editText, int maxLength, boolean isLimitChar) {
		fragment.setEditListener(editText, maxLength, isLimitChar);
	}
	
	protected void setSendBtnEnabled() {
		fragment.setSendBtnEnabled(isValid(false));
	}
}
