/*
 * Marriage form that adds a required promise radio button to the inherited title, city and detail
 * fields and relabels them. Each change of the button reruns isValid without messages and enables
 * or disables the send button of the host activity. isValid adds the promise check after the
 * parent's checks. toJson writes city, detail and the promise text for drafts and posts alike,
 * parseJson restores only city and detail, and setParam sends the city.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.ResourceUtil;

public class MarriageFragment extends ServiceWindowFragment {

    private static final String CITY = "in_city";
    private static final String DETAIL = "infoData";
    private static final String PROMISE = "promise";

    private RadioButton mPromise;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hr_marriage;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);

        mTitleView.setKey(R.string.title);
        mCity.setKey(R.string.hope_ta_is);
        mDetail.setHint(R.string.detail_description_marriage);

        mPromise = (RadioButton) FindViewUtil.findViewById(mRootView, R.id.radio_promise);
        // The label is the promise text followed by its description; toJson stores only the
        // description part under PROMISE.
        mPromise.setText(ResourceUtil.getString(R.string.promise)
                + ResourceUtil.getString(R.string.promiss_msg_desc));
        mPromise.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
            }
        });

        return mRootView;
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jObj = new JSONObject(json);
            mCity.setValue(jObj.optString(CITY));
            mDetail.setText(jObj.optString(DETAIL));
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
    }

    @Override
    public String toJson(boolean isDraft) {
        try {
            // isDraft is not checked, so drafts and posts produce the same JSON.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(CITY, mCity.getValue());
            jsonObj.put(DETAIL, EditUtils.getText(mDetail));
            jsonObj.put(PROMISE, ResourceUtil.getString(R.string.promiss_msg_desc));
            return jsonObj.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void setParam(Map<String, String> params) {

        // Only the city goes into the request parameters; detail and promise appear only in the
        // JSON from toJson.
        params.put(CITY, mCity.getValue());
    }

    @Override
    public boolean isValid(boolean isShowMsg) {
        // The parent's checks run first and short-circuit, so the promise message can show only
        // when they pass; the form is valid only with the promise checked.
        return super.isValid(isShowMsg)
                && InputChecker.isChecked(mPromise, R.string.promise_essential, isShowMsg);
    }
}
