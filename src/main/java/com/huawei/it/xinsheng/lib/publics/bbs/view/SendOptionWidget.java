/*
 * Holds a send-to row and a card-type row. It shows the selected section and type names, swaps
 * arrow icons while popups are open, and forwards taps to a CallBack. setSection clears the type
 * text and hides the divider, and setType shows the divider only when both names are non-empty, so
 * setSection comes before setType. The beans it keeps let saveTo copy their ids and names into a
 * DraftResult.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * send to，join in btn等公共控件
 *
 */
public class SendOptionWidget extends LinearLayout implements View.OnClickListener {
    private View mSendTo;
    private TextView mSectionTv;
    private TextView mTypeTv;
    private View mDivider;
    private ImageView mSectionArrow;
    private TextView mCardType;
    private View mSelectCardType;
    private ImageView mCardTypeArrow;


    /**
     * Must be set through setCallBack before either row is tapped, because onClick calls it
     * directly.
     */
    private CallBack mCallBack;
    /**
     * Last beans passed in. The getters read their fields directly, so both must be set before the
     * getters or saveTo are used.
     */
    private IdNameBean section;
    private IdNameBean type;

    public SendOptionWidget(Context context) {
        super(context);
        initView(context);
    }

    public SendOptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendOptionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.send_option : R.layout.send_option_night, this);
        
        mSendTo = findViewById(R.id.send_to);
        mSendTo.setOnClickListener(this);
        mSectionTv = findViewById(R.id.tv_type);
        mTypeTv = findViewById(R.id.tv_class);
        mDivider = findViewById(R.id.dot);
        mSectionArrow = findViewById(R.id.section_arrow);

        mSelectCardType = findViewById(R.id.select_card_type);
        mSelectCardType.setOnClickListener(this);
        mCardType = findViewById(R.id.card_type);
        mCardTypeArrow = findViewById(R.id.card_type_arrow);
    }

    /**
     * Up arrow while the section popup is open, down arrow otherwise.
     */
    public void setSectionPopup(boolean isPopup) {
        mSectionArrow.setImageResource(isPopup ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
    }

    public void setCardTypePopup(boolean isPopup) {
        mCardTypeArrow.setImageResource(isPopup ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
    }

    /**
     * Hides the whole card-type row, including its click target.
     */
    public void hideCardType() {
        mSelectCardType.setVisibility(GONE);
    }

    /**
     * Clears the shown type text and hides the divider; a later setType shows them again. An empty
     * hint leaves a blank section with no prompt.
     */
    public void setSection(IdNameBean section) {
        this.section = section;
        mDivider.setVisibility(GONE);
        mSectionTv.setText(getSectionName());
        mSectionTv.setHint("");
        mTypeTv.setText("");
    }

    /**
     * For example, section "A" with type "B" shows the divider, while an empty type name leaves it
     * hidden. This method never hides the divider, so only setSection resets it.
     */
    public void setType(IdNameBean type) {
        this.type = type;
        if (!TextUtils.isEmpty(getSectionName()) && !TextUtils.isEmpty(getTypeName())) {
            mDivider.setVisibility(VISIBLE);
        }
        mTypeTv.setText(getTypeName());
    }

    public String getSectionId() {
        return section.id;
    }

    public String getSectionName() {
        return section.name;
    }

    private String getTypeId() {
        return type.id;
    }

    public String getTypeName() {
        return type.name;
    }

    public View getThreadTypeView() {
        return mSelectCardType;
    }

    public void setCardType(String content) {
        mCardType.setText(content);
    }

    /**
     * The ids go to fid and tclass, and the names to the board and tclass names.
     */
    public void saveTo(DraftResult draftResult) {
        draftResult.setFid(getSectionId());
        draftResult.setTclass(getTypeId());
        draftResult.setBoardName(getSectionName());
        draftResult.setTclassName(getTypeName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int i = v.getId();
        if (i == R.id.send_to) {

            // A tap that comes too soon after the previous one is dropped, so a double tap calls
            // onSinkChanged once. The card-type row has no such guard.
            if (XsViewUtil.isFastDoubleClick()) {
                return;
            } else {
                mCallBack.onSinkChanged();
            }
        } else if (i == R.id.select_card_type) {
            mCallBack.onCardTypeChanged();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onSinkChanged();
        void onCardTypeChanged();
    }
}
