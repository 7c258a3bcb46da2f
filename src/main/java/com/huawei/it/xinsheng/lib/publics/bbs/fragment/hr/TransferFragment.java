/*
 * Builds the form for a transfer post with two modes, sell and buy, switched by tapping the sell
 * or buy text. The isBuy flag ties the parts together: setSell and setBuy change the visible
 * fields and labels, toJson picks which price keys to write, and isValid demands the promise
 * checkbox only in sell mode. parseJson refills the form from a saved JSON string and switches the
 * mode last. Checking the promise recomputes isValid(false) and passes the result to the host
 * AnswerActivity to enable or disable its send button.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.ResourceUtil;

/**
 * 内容 ： 转让模版
 */

public class TransferFragment extends ServiceWindowFragment implements View.OnClickListener{
    /**
     * These key strings are written by toJson and read back by parseJson and setParam, so changing
     * one stops older saved JSON from filling that field.
     */
    private static final String CITY = "activity_address";
    private static final String ADDRESS = "wupin_city";
    private static final String CONTACT = "phone";
    private static final String TYPE = "specialShowType";
    private static final String TIME_BUYING = "buydate";
    private static final String ORIGINAL_PRICE = "49";
    private static final String TRANSFER_PRICE = "30";
    private static final String DETAIL = "48";
    private static final String PROMISS = "promiss2";
    private static final String EXPIRE_TIME = "expire_type";


    /**
     * False means sell mode, which is the starting state. Only setSell and setBuy change it, and
     * toJson and isValid read it.
     */
    private boolean isBuy = false;
    private TextView mSell;
    private TextView mBuy;
    private EditKeyValueView mBuyTime;
    private EditKeyValueView mBuyPrice;
    private EditKeyValueView mSellPrice;
    private RadioButton mPromise;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hr_transfer;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // super must run first because it returns the root view that every lookup below searches.
        mRootView = super.initContentView(savedInstanceState);
        mPicLayout.setVisibility(View.VISIBLE);
        mSell = FindViewUtil.findViewById(mRootView, R.id.sell);
        mBuy = FindViewUtil.findViewById(mRootView, R.id.buy);

        mBuyTime = FindViewUtil.findViewById(mRootView, R.id.buy_time);
        // Each price and time row gets its label here. Later, setSell and setBuy relabel mBuyPrice
        // between 原价 and 价格.
        if (mBuyTime != null) {
            mBuyTime.setKey("购买时间");
            mBuyTime.setRequired(false);
        }
        mBuyPrice = FindViewUtil.findViewById(mRootView, R.id.buy_price);
        if (mBuyPrice != null) {
            mBuyPrice.setKey("原价");
            mBuyPrice.setRequired(false);
        }

        mSellPrice = FindViewUtil.findViewById(mRootView, R.id.sell_price);
        if (mSellPrice != null) {
            mSellPrice.setKey("转让价");
            mSellPrice.setRequired(false);
        }

        mPromise = FindViewUtil.findViewById(mRootView, R.id.radio_promise);
        // The label joins two strings. In sell mode, toJson sends the mine_promise string under
        // PROMISS.
        mPromise.setText(ResourceUtil.getString(R.string.promise) + ResourceUtil.getString(R.string.mine_promise));


        return mRootView;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        mSell.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        // The send button's state is recomputed on every check change. isValid(false) is used so
        // toggling shows no toast. getActivity() is cast directly, so the host must be an
        // AnswerActivity.
        mPromise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
            }
        });


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(v.getId() == R.id.sell) {
            setSell();
        }else if(v.getId() == R.id.buy) {
            setBuy();
        }
    }


    /**
     * Sell mode shows the picture area, the purchase time, the transfer price and the promise, and
     * highlights the sell tab.
     */
    private void setSell() {

        isBuy = false;
        mSell.setTextColor(getColorZ(R.color.card_post_enable));
        mBuy.setTextColor(getColorZ(R.color.gray));

        mPicLayout.setVisibility(View.VISIBLE);
        mBuyPrice.setKey("原价");
        mBuyTime.setVisibility(View.VISIBLE);
        mSellPrice.setVisibility(View.VISIBLE);
        mPromise.setVisibility(View.VISIBLE);


    }

    /**
     * Buy mode hides those rows, leaving one price labelled 价格. toJson stores that price under
     * TRANSFER_PRICE.
     */
    private void setBuy() {
        isBuy = true;
        mSell.setTextColor(getColorZ(R.color.gray));
        mBuy.setTextColor(getColorZ(R.color.card_post_enable));
        mPicLayout.setVisibility(View.GONE);
        mBuyPrice.setKey("价格");
        mBuyTime.setVisibility(View.GONE);
        mSellPrice.setVisibility(View.GONE);
        mPromise.setVisibility(View.GONE);
    }

    @Override
    public void parseJson(String json) {
        // optString returns "" for a missing key, so absent fields are cleared rather than kept.
        // Only malformed JSON throws, and fields set before the failure stay filled. For example,
        // TYPE "1" fills three price and time rows and selects sell. "buy", a missing TYPE or any
        // other value fills only mBuyPrice and selects buy.
        try {
            JSONObject jo = new JSONObject(json);
            mCity.setValue(jo.optString(CITY));
            mAddress.setValue(jo.optString(ADDRESS));
            // The price fields follow the mode read from TYPE. The views switch to that mode
            // only at the end.
            if(!"1".equals(jo.optString(TYPE))) {
                mBuyPrice.setValue(jo.optString(TRANSFER_PRICE));
            }else{
                mBuyPrice.setValue(jo.optString(ORIGINAL_PRICE));
                mBuyTime.setValue(jo.optString(TIME_BUYING));
                mSellPrice.setValue(jo.optString(TRANSFER_PRICE));
            }
            mContact.setValue(jo.optString(CONTACT));
            // optInt gives 0 when EXPIRE_TIME is absent, as it is in published JSON.
            mValidTime.setValue(jo.optInt(EXPIRE_TIME));
            mDetail.setText(jo.optString(DETAIL));
            if("1".equals(jo.optString(TYPE))) {
                setSell();
            }else {
                setBuy();
            }
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }

    }

    @Override
    public String toJson(boolean isSaveDrafts) {
        // TYPE is written as "buy" or "1", matching parseJson's test where only "1" means sell.
        // Any exception is rethrown as a RuntimeException, so callers get no partial string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(TYPE, isBuy ? "buy" : "1");
            // Drafts keep city and address apart, and the validity, so parseJson can refill those
            // fields. Publishing merges city and address into ADDRESS, e.g. "A" and "B" become "A, B".
            if(isSaveDrafts) {
                jsonObject.put(CITY, mCity.getValue());
                jsonObject.put(ADDRESS, mAddress.getValue());
                jsonObject.put(EXPIRE_TIME, mValidTime.getValue());
            }else{
                jsonObject.put(ADDRESS, mCity.getValue() + ", " + mAddress.getValue());
            }
            // In buy mode the single price goes under TRANSFER_PRICE. parseJson reads that key
            // back into mBuyPrice whenever TYPE is not "1".
            if(isBuy) {
                jsonObject.put(TRANSFER_PRICE, mBuyPrice.getValue());
            }else{
                jsonObject.put(ORIGINAL_PRICE, mBuyPrice.getValue());
                jsonObject.put(TIME_BUYING, mBuyTime.getValue());
                jsonObject.put(TRANSFER_PRICE, mSellPrice.getValue());
            }
            jsonObject.put(CONTACT, mContact.getValue());
            jsonObject.put(DETAIL, EditUtils.getText(mDetail));

            // PROMISS is added only in sell mode, the same case in which isValid requires the
            // promise to be checked.
            if(!isBuy){
                jsonObject.put(PROMISS,ResourceUtil.getString(R.string.mine_promise));
            }

            return jsonObject.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Adds the raw city and address values under the same keys used in drafts, replacing any
     * values the map already holds for them.
     */
    @Override
    protected void setParam(Map<String, String> map) {
        map.put(CITY, mCity.getValue());
        map.put(ADDRESS, mAddress.getValue());
    }

    @Override
    public boolean isValid(boolean isToast) {
        // The && and || short-circuit, so the promise check and its possible toast run only when
        // the base checks pass and the mode is sell.
        return super.isValid(isToast) &&
                (isBuy || InputChecker.isChecked(mPromise, R.string.promise_essential, isToast));
    }

}
