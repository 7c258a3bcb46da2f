/*
 * Rent listing form built on the shared service-window form. It adds a rent-out/rent switch, a
 * house-type picker, and rent-type, rental and move-in-time fields on top of the inherited title,
 * city, address, contact, validity and detail views. The isRentOut flag is set only by setRentOut
 * and setRent, and it decides whether the picture area and rent-type view are shown, whether rent
 * type is validated, and whether rent type is written to and read from JSON. toJson produces
 * either the draft form or the submitted template, and parseJson restores fields from a draft and
 * applies the saved mode last. The house-type dialog is built on first tap and reads from a string
 * array loaded when the fragment is constructed.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.RentTypeView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

public class RentFragment extends ServiceWindowFragment implements View.OnClickListener {

    /**
     * Keys of the template JSON; CITY and ADDRESS also serve as request parameter names in
     * setParam.
     */
    private static final String EXPIRE_TIME = "expire_type";

    private static final String HOUSE_TYPE = "house_type";
    private static final String TYPE = "specialShowType";
    private static final String HOUSE_MONEY = "house_money";
    private static final String HOUSE_CTIME = "house_cTime";
    private static final String CONTACT = "phone";
    private static final String CITY = "activity_address";
    private static final String ADDRESS = "address";
    private static final String LENT_TYPE = "C1";
    private static final String DETAIL = "C2";

    private KeyValueView mHouseType;
    private EditKeyValueView mRental;
    private EditKeyValueView mAvailableTime;
    private TextView mRentOut;
    private TextView mRent;
    /**
     * Starts true, which matches the picture area being made visible in initContentView; parseJson
     * and the two tab clicks change it.
     */
    private boolean isRentOut = true;
    private RentTypeView mRentType;
    private DataPickerDialog houseModelDialog;
    /**
     * Resolved from the application context when the instance is constructed, so it is ready
     * before any view exists; the picker indexes into it directly.
     */
    private String[] houseModels = ContextManager.getAppContext().getResources().getStringArray(R.array.house_model);

    @Override
    protected int getLayoutId() {
        // The parent's initContentView calls this to pick the layout to inflate, so the day or
        // night choice is fixed when the view is built.
        return ModeInfo.isDay() ? R.layout.fragment_hr_rent : R.layout.fragment_hr_rent_night;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The parent inflates the layout and binds the shared fields first; the lookups below
        // depend on that inflated root.
        mRootView = super.initContentView(savedInstanceState);
        // Shown by default to agree with isRentOut starting true.
        mPicLayout.setVisibility(View.VISIBLE);
        mRentOut = FindViewUtil.findViewById(mRootView, R.id.rent_out);
        mRent = FindViewUtil.findViewById(mRootView, R.id.rent);
        mHouseType = FindViewUtil.findViewById(mRootView, R.id.house_type);
        mHouseType.setKey(R.string.house_type);
        mRentType = FindViewUtil.findViewById(mRootView, R.id.rent_type);

        mRental = FindViewUtil.findViewById(mRootView, R.id.rental);
        mRental.setKey("租金");
        // Rental and move-in time are optional, and isValid below checks neither of them.
        mRental.setRequired(false);

        mAvailableTime = FindViewUtil.findViewById(mRootView, R.id.available_time);
        mAvailableTime.setKey("可入住时间");
        mAvailableTime.setRequired(false);

        return mRootView;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        mRentOut.setOnClickListener(this);
        mRent.setOnClickListener(this);
        mHouseType.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.rent_out) {
            setRentOut();
        } else if (v.getId() == R.id.rent) {
            setRent();
        } else if (v.getId() == R.id.house_type) {
            // Built once on first tap and kept, so later taps reopen the same dialog, whose
            // adapter reads the current value to set its wheel position.
            if (houseModelDialog == null) {
                initHouseModelDialog();
            }
            houseModelDialog.show(ModeInfo.isDay(), (FragmentActivity) getContext(), "housemodel");
        }
    }

    /**
     * The two modes swap the highlight colours and show or hide the picture area and rent-type
     * view together, so the visible fields match what toJson writes and what isValid checks.
     */
    private void setRentOut() {
        isRentOut = true;
        mRentOut.setTextColor(getColorZ(R.color.card_post_enable));
        mRent.setTextColor(getColorZ(R.color.gray));
        mPicLayout.setVisibility(View.VISIBLE);
        mRentType.setVisibility(View.VISIBLE);
    }

    private void setRent() {
        isRentOut = false;
        mRentOut.setTextColor(getColorZ(R.color.gray));
        mRent.setTextColor(getColorZ(R.color.card_post_enable));
        mPicLayout.setVisibility(View.GONE);
        mRentType.setVisibility(View.GONE);
    }

    @Override
    public void parseJson(String template) {
        try {
            JSONObject jo = new JSONObject(template);
            mCity.setValue(jo.optString(CITY));
            mAddress.setValue(jo.optString(ADDRESS));
            // isRentOut still holds its value from before this call here, which is true on a fresh
            // fragment, because the saved mode is applied only at the end.
            if (isRentOut) {
                mRentType.setValue(jo.optString(LENT_TYPE));
            }
            mHouseType.setValue(jo.optString(HOUSE_TYPE));
            mRental.setValue(jo.optString(HOUSE_MONEY));
            mAvailableTime.setValue(jo.optString(HOUSE_CTIME));
            mContact.setValue(jo.optString(CONTACT));
            // optInt yields 0 when the key is missing. toJson writes this key for drafts only.
            mValidTime.setValue(jo.optInt(EXPIRE_TIME));
            mDetail.setText(jo.optString(DETAIL));


            // toJson writes "1" for rent-out and "rent" otherwise, so any other value, including a
            // missing key, selects rent mode.
            if ("1".equals(jo.optString(TYPE))) {
                setRentOut();
            } else {
                setRent();
            }
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
    }

    @Override
    public String toJson(boolean isSaveToDrafts) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(TYPE, isRentOut ? "1" : "rent");
            // Drafts keep city and address as separate keys, and the validity, so parseJson can
            // restore those fields. A submission joins city and address into one address, e.g. city
            // "Shenzhen" and address "Bantian" become "Shenzhen, Bantian".
            if (isSaveToDrafts) {
                jsonObject.put(CITY, mCity.getValue());
                jsonObject.put(ADDRESS, mAddress.getValue());
                jsonObject.put(EXPIRE_TIME, mValidTime.getValue());
            } else {
                jsonObject.put(ADDRESS, mCity.getValue() + ", " + mAddress.getValue());
            }
            // Rent type is written only in rent-out mode, matching isValid, which requires it only
            // in that mode.
            if (isRentOut) {
                jsonObject.put(LENT_TYPE, mRentType.getValue());
            }
            jsonObject.put(HOUSE_TYPE, mHouseType.getValue());
            jsonObject.put(HOUSE_MONEY, mRental.getValue());
            jsonObject.put(HOUSE_CTIME, mAvailableTime.getValue());
            jsonObject.put(CONTACT, mContact.getValue());
            jsonObject.put(DETAIL, EditUtils.getText(mDetail));
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure, including a JSONException from put, is rethrown unchecked to the caller
            // rather than returning a partial string.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isValid(boolean showHint) {
        // Checks run left to right and stop at the first failure, so with showHint only that
        // field's message appears; in rent mode the rent-type check is skipped entirely.
        return super.isValid(showHint)
                && (!isRentOut || InputChecker.isValid(mRentType.getValue(), "请选择招租类型", showHint))
                && InputChecker.isValid(mHouseType.getValue(), "请选择户型", showHint);
    }

    @Override
    protected void setParam(Map<String, String> params) {
        // Called at the end of the parent's getParams, so these two keys are added to a request
        // whose template already carries the joined address.
        params.put(CITY, mCity.getValue());
        params.put(ADDRESS, mAddress.getValue());
    }


    /**
     * 初始化选择房型的Dialog
     */
    private void initHouseModelDialog() {
        // Single-column, non-cyclic picker whose wheel data comes from createFirstWheelAdapter.
        houseModelDialog = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setTitleStringId(ResourceUtil.getString(R.string.select_house_model))
                .setThemeColor(getResources().getColor(R.color.xs_orange))
                .setType(Type.COLUMN_ONE)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.ct_below_cont_b9))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.ct_below_bottom_cont_b1))
                .setWheelItemTextSize(12)
                .setUpdateChangeListener(0, new OnUpdateChangeListener() {
                    public DataWheelAdapter onUpdateData(int... indexs) {
                        return createFirstWheelAdapter();
                    }
                })
                .setCallBack(new OnDataSetListener() {
                    @Override
                    public void onDateSet(DataPickerDialog timePickerView, int firstIndex, int secondIndex, int threeIndex, int fourIndex, int fiveIndex) {
                        // firstIndex is the chosen row of the single wheel, so index 2 stores the
                        // third entry of houseModels; the send button is then re-evaluated without
                        // hints.
                        mHouseType.setValue(houseModels[firstIndex]);
                        ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
                    }
                })
                .build();
    }

    /**
     * 创建第一个wheelView的适配器
     *
     * @return 返回第一个wheelView的适配器
     */
    private DataWheelAdapter createFirstWheelAdapter() {
        return new DataWheelAdapter(getContext()) {
            @Override
            public int getCurrentShowPosition() {
                // Returns the index of the entry equal to the current house type, or
                // houseModels.length when nothing matches, as with an empty value on a new post.
                String temp = mHouseType.getValue();
                int positon = houseModels.length;
                for (int i = 0; i < houseModels.length; i++) {
                    if (temp.equals(houseModels[i])) {
                        positon = i;
                        break;
                    }
                }
                return positon;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return houseModels[index];
            }

            @Override
            public int getItemsCount() {
                return houseModels.length;
            }
        };
    }
}
