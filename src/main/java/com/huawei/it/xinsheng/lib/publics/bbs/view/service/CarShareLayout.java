/*
 * Single-field carpool form. initView inflates a day or night layout according to ModeInfo.isDay()
 * and keeps its content editor, so it must run before the other methods use that editor. getData
 * wraps the trimmed content under "content", and isValid requires both the base title and this
 * content.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import org.json.JSONObject;

import z.td.component.utils.LogUtil;

/**
 * 拼车
 */
public class CarShareLayout extends BaseLayout{
	 private static final String CONTENT = "content";
	private HREditText hr_content_et;
	
    public CarShareLayout(Context context) {
		super(context);
	}

    @Override
	public void initView() {
		int viewId = R.layout.car_share_fragment;
		if (!ModeInfo.isDay()) {
			viewId = R.layout.car_share_fragment_night;
		}
		View view = LayoutInflater.from(getContext()).inflate(viewId, this, true);
		hr_content_et = (HREditText) view.findViewById(R.id.hr_content_et);
	} 
    
    @Override
    public void initListener() {
    	super.initListener();
		setEditListener(hr_content_et, true);
	}
    
    /**
     * Any failure while building the object is logged and rethrown unchecked, so callers never
     * receive a partial object.
     */
    @Override
    public JSONObject getData() {
    	JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(CONTENT, getText(hr_content_et));
			return jsonObject;
		
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw new RuntimeException(e);
		}
	}
    
    @Override
    public String getContent() {
    	return getText(hr_content_et);
    }
    
    @Override
	public boolean isValid(boolean showWarn) {
		return super.isValid(showWarn) 
				&& isValid(hr_content_et, R.string.content_is_empty, showWarn);
	}

	/**
	 * Puts the given string into the content field as it is, without parsing it as JSON.
	 */
	@Override
	public void setData(String jsonString) {
		hr_content_et.setText(jsonString);
	}
	
	public void setSelection(int index) {
		hr_content_et.setSelection(index);
	}

}
