/*
 * Lost-and-found form with five text fields for time, place, details, contact person and phone.
 * initView must run first to bind the fields from a day or night layout. getData then copies each
 * trimmed value under its key, and setData parses a JSON string back into the same fields. isValid
 * checks the base title and then every field in a fixed order.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

/**
 * 寻物启事
 */
public class FindGoodLayout extends BaseLayout{
	 /**
	  * getData and setData share these keys, so renaming one stops previously saved data from
	  * restoring into its field.
	  */
	 private static final String DROP_TIME = "drop_time";
	 private static final String DROP_WHERE = "drop_where";
	 private static final String DROP_DETAIL = "drop_detail";
	 private static final String DROP_WHO = "drop_who";
	 private static final String PHONE = "phone";
     private HREditText drop_time;
     private HREditText drop_where;
     private HREditText drop_detail;
     private HREditText drop_who;
     private HREditText phone;

    public FindGoodLayout(Context context) {
		super(context);
	}

    @Override
	public void initView() {
		int viewId = R.layout.find_good_fragment;
		if (!ModeInfo.isDay()) {
			viewId = R.layout.find_good_fragment_night;
		}
		View view = LayoutInflater.from(getContext()).inflate(viewId, this, true);
		drop_time = (HREditText) FindViewUtil.findViewById(view, R.id.drop_time);
		drop_where = (HREditText) FindViewUtil.findViewById(view, R.id.drop_where);
		
		drop_detail = (HREditText) FindViewUtil.findViewById(view, R.id.drop_detail);
		drop_who = (HREditText) FindViewUtil.findViewById(view, R.id.drop_who);
		phone = (HREditText) FindViewUtil.findViewById(view, R.id.phone);
	}
    
    @Override
    public void initListener() {
    	super.initListener();
		setEditListener(drop_time, false);
		setEditListener(drop_where, false);
		setEditListener(drop_detail, false);
		setEditListener(drop_who, false);
		setEditListener(phone, false);
	}
    
    /**
     * Exceptions while building are logged and rethrown as RuntimeException, so no partial object
     * escapes.
     */
    @Override
    public JSONObject getData() {
    	JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(DROP_TIME, getText(drop_time));
			jsonObject.put(DROP_WHERE, getText(drop_where));
			jsonObject.put(DROP_DETAIL, getText(drop_detail));
			jsonObject.put(DROP_WHO, getText(drop_who));
			jsonObject.put(PHONE, getText(phone));
			return jsonObject;
		
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Evaluation stops at the first empty field, so with showWarn only that field's warning is
	 * shown and only it gets focus. For example, an empty drop_where leaves drop_detail, drop_who
	 * and phone unchecked.
	 */
	@Override
	public boolean isValid(boolean showWarn) {
		return super.isValid(showWarn) 
				&& isValid(drop_time, R.string.pickup_time_essential, showWarn) 
				&& isValid(drop_where, R.string.pickup_place_essential, showWarn) 
				&& isValid(drop_detail, R.string.pickup_desc_essential, showWarn)
				&& isValid(drop_who, R.string.pickup_contact_essential, showWarn)
				&& isValid(phone, R.string.contact_essential, showWarn);
	}

	@Override
	public void setData(String jsonString) {
		// Malformed JSON is only logged and leaves every field as it was. A missing key sets its
		// field to an empty string, because optString returns one.
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			drop_time.setText(jsonObject.optString(DROP_TIME));
			drop_where.setText(jsonObject.optString(DROP_WHERE));
			drop_detail.setText(jsonObject.optString(DROP_DETAIL));
			drop_who.setText(jsonObject.optString(DROP_WHO));
			phone.setText(jsonObject.optString(PHONE));
		} catch (JSONException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		
	}

}
