/*
 * Car share form built on ServiceWindowFragment, using the inherited title, city and detail fields
 * and relabelling title and city. parseJson restores city and detail from a draft. A draft from
 * toJson holds the same two keys, while a non-draft toJson returns only the detail text. setParam
 * sends the city and the detail text as request parameters.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarShareFragment extends ServiceWindowFragment {

    private static final String CITY = "activity_address";
    private static final String DETAIL = "infoData";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hr_car_share;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);

        mTitleView.setKey(R.string.title);
        mCity.setKey(R.string.select_city);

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
        if(isDraft) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(CITY, mCity.getValue());
                jsonObj.put(DETAIL, EditUtils.getText(mDetail));
                return jsonObj.toString();
            } catch (Exception e) {
                // Any error while building the draft is rethrown unchecked, so a failed draft save
                // reaches the caller instead of returning a partial string.
                throw new RuntimeException(e);
            }
        }
        return EditUtils.getText(mDetail);
    }

    @Override
    protected void setParam(Map<String, String> params) {

        params.put(CITY, mCity.getValue());
        // The detail goes under "content" here, while drafts store it under DETAIL.
        params.put("content", EditUtils.getText(mDetail));
    }


}
