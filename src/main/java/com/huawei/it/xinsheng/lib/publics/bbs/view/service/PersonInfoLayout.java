/*
 * Personal-information form with one text field, a promise checkbox and a promise TextView.
 * initView must run before the other methods to bind the views from a day or night layout, and
 * initListener registers the checkbox and the text field with the fragment. getData sends the
 * entered text and the promise text, while the checkbox only gates isValid.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class PersonInfoLayout extends BaseLayout{
	private static final String INFO_DATA = "infoData";
	private static final String PROMISE = "promise";
    private HREditText infoData;
    private CheckBox radio_promise;
    private TextView promise;

    public PersonInfoLayout(Context context) {
		super(context);
	}

    @Override
	public void initView() {
		int viewId = R.layout.person_info_fragment;
		if (!ModeInfo.isDay()) {
			viewId = R.layout.person_info_fragment_night;
		}
		View view = LayoutInflater.from(getContext()).inflate(viewId, this, true);
		infoData = (HREditText) FindViewUtil.findViewById(view, R.id.infoData);
		radio_promise = (CheckBox) FindViewUtil.findViewById(view, R.id.radio_promise);
		promise = (TextView) FindViewUtil.findViewById(view, R.id.promise);
	}
    
    @Override
    public void initListener() {
    	super.initListener();
    	setCheckListener(radio_promise);
		setEditListener(infoData, false);
	}
    
    @Override
    public JSONObject getData() {
    	JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(INFO_DATA, getText(infoData));
			// The displayed promise text is sent, not the checkbox state.
			jsonObject.put(PROMISE, getText(promise));
			return jsonObject;
		
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw new RuntimeException(e);
		}
	}

    @Override
    public boolean isValid(boolean showWarn) {
    	// The order decides which single warning appears: the title first, then the unchecked box,
    	// then an empty infoData. The checkbox warning does not move focus.
    	return  super.isValid(showWarn) 
    			&& isChecked(radio_promise, R.string.promise_essential, showWarn)
    			&& isValid(infoData, R.string.specification_essential, showWarn);
    }

	@Override
	public void setData(String jsonString) {
		// Restores both texts but not the checkbox, so a restored form still needs the box ticked
		// to pass isValid. Malformed JSON is only logged.
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			infoData.setText(jsonObject.optString(INFO_DATA));
			promise.setText(jsonObject.optString(PROMISE));
		} catch (JSONException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		
	}
}
