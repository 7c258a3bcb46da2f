/*
 * Lost-and-found form with a switch between a find post and a claim post. The switch sets isClaim,
 * colours the chosen label with the enabled colour and the other one gray (night variants outside
 * day mode), and relabels the time field. parseJson fills the fields and the switch from a draft.
 * toJson writes them back with type "1" for find and "claim" for claim, and setParam adds city and
 * address to the request.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LostFoundFragment extends ServiceWindowFragment implements View.OnClickListener {

    private static final String TYPE = "specialShowType";
    private static final String CITY = "activity_address";
    private static final String ADDRESS = "drop_address";
    private static final String TIME = "drop_time";
    private static final String CONTACT = "phone";
    private static final String DETAIL = "48";
    private static final String EXPIRE_TIME = "expire_type";

    private TextView mFind;
    private TextView mClaim;
    private EditKeyValueView mTime;
    /**
     * false means find mode. Only setFind and setClaim write it, and toJson reads it to pick the
     * type value.
     */
    private boolean isClaim = false;

    @Override
    protected int getLayoutId() {
        // The layout is chosen by day mode when the view is built, so the night layout is used
        // whenever day mode is off.
        return ModeInfo.isDay() ? R.layout.fragment_hr_lostfound
                : R.layout.fragment_hr_lostfound_night;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);

        mFind = (TextView) FindViewUtil.findViewById(mRootView, R.id.find);
        mClaim = (TextView) FindViewUtil.findViewById(mRootView, R.id.claim);
        mTime = (EditKeyValueView) FindViewUtil.findViewById(mRootView, R.id.time);

        mTime.setKey("丢失时间");
        // The time field is optional, unlike the fields marked required.
        mTime.setRequired(false);

        return mRootView;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // Both labels route to onClick, which picks setFind or setClaim by view id.
        mFind.setOnClickListener(this);
        mClaim.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.find) {
            setFind();
        } else if (v.getId() == R.id.claim) {
            setClaim();
        }
    }

    private void setFind() {
        isClaim = false;
        mFind.setTextColor(getColorZ(ModeInfo.isDay() ? R.color.card_post_enable : R.color.card_post_enable_night));
        mClaim.setTextColor(getColorZ(ModeInfo.isDay() ? R.color.gray : R.color.gray_night));
        mTime.setKey("丢失时间");
    }

    private void setClaim() {
        isClaim = true;
        mFind.setTextColor(getColorZ(ModeInfo.isDay() ? R.color.gray : R.color.gray_night));
        mClaim.setTextColor(getColorZ(ModeInfo.isDay() ? R.color.card_post_enable : R.color.card_post_enable_night));
        mTime.setKey("拾到时间");
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jObj = new JSONObject(json);
            mCity.setValue(jObj.optString(CITY));
            mAddress.setValue(jObj.optString(ADDRESS));
            mTime.setValue(jObj.optString(TIME));
            mContact.setValue(jObj.optString(CONTACT));
            // Validity is read as an int, and 0 is used when the key is absent.
            mValidTime.setValue(jObj.optInt(EXPIRE_TIME));
            mDetail.setText(jObj.optString(DETAIL));

            // Any type other than "1", including a missing one, restores claim mode, so only a
            // draft written in find mode comes back as find.
            if ("1".equals(jObj.optString(TYPE))) {
                setFind();
            } else {
                setClaim();
            }
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
    }

    @Override
    public String toJson(boolean isDraft) {
        try {
            JSONObject jsonObj = new JSONObject();
            // The type is written for drafts and posts alike, so parseJson can restore the switch
            // from the same key.
            jsonObj.put(TYPE, !isClaim ? "1" : "claim");
            // A draft keeps city and address apart, and the validity, so parseJson can fill those
            // fields. A post joins city and address, e.g. "X" and "Gate 2" give "X, Gate 2".
            if(isDraft) {
                jsonObj.put(CITY, mCity.getValue());
                jsonObj.put(ADDRESS, mAddress.getValue());
                jsonObj.put(EXPIRE_TIME, mValidTime.getValue());
            } else {
                // The separate city and validity keys are left out of a post.
                jsonObj.put(ADDRESS, mCity.getValue() + ", " + mAddress.getValue());
            }
            jsonObj.put(TIME, mTime.getValue());
            jsonObj.put(CONTACT, mContact.getValue());
            jsonObj.put(DETAIL, EditUtils.getText(mDetail));
            return jsonObj.toString();
        } catch (Exception e) {
            // Any JSON error is rethrown unchecked rather than returning a partial string.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void setParam(Map<String, String> params) {
        // City and address are sent here as separate parameters, even though a non-draft toJson
        // joins them into one field.
        params.put(CITY, mCity.getValue());
        params.put(ADDRESS, mAddress.getValue());
    }
}
