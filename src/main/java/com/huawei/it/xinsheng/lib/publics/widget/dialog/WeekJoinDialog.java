/*
 * Shows the details of a WeekJoinDetailBean (name, link, number and an optional mark) in a day or
 * night layout with one confirm button. onCreate inflates the layout, wires the button, fills in
 * the text and then sizes the window. Tapping confirm dismisses the dialog, calls the OnBackEvent
 * callback and sends a local broadcast with the action weekend_name_refresh through the
 * application context.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.WeekJoinDetailBean;

import z.td.component.manager.ContextManager;

public class WeekJoinDialog extends AppBaseDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mSure;
    private TextView mTvName;
    private TextView mTvLink;
    private TextView mTvNum;
    private TextView mTvMark;
    private LinearLayout mLLMark;
    private String mDisMode;
    private OnBackEvent mOnBackEvent;

    private String contact;
    private String other;
    private int num;
    private WeekJoinDetailBean bean;

    public WeekJoinDialog(Context ctx, WeekJoinDetailBean bean, String dis_mode) {
        super(ctx, R.style.setting_dialog_style);
        mContext = ctx;
        mDisMode = dis_mode;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModeInfo.isDay() ? R.layout.week_join_dialog_layout : R.layout.week_join_dialog_layout_night);
        setCanceledOnTouchOutside(true);
        initView();
        setListener();
        setViews();
        setDatas();
        // The window is sized after the content is set. Its width is the screen width minus 50 dp,
        // and it is moved up by 39 dp; on a 1080-pixel-wide screen at density 3 the width is 1080
        // - 150 = 930 pixels and y is -117.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (ScreenManager.getWidth(getContext()) - 50 * ScreenManager.getDensity(getContext()));
        layoutParams.y = (int) (-39 * ScreenManager.getDensity(getContext()));
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        mSure = findViewById(R.id.week_join_dialog_sure);
        mTvName = findViewById(R.id.week_join_dialog_name);
        mTvLink = findViewById(R.id.week_join_dialog_link);
        mTvNum = findViewById(R.id.week_join_dialog_num);
        mTvMark = findViewById(R.id.week_join_dialog_mark);
        mLLMark = findViewById(R.id.week_join_dialog_ll_mark);
    }

    private void setListener() {
        mSure.setOnClickListener(this);
    }

    private void setViews() {
    }

    private void setDatas() {
        contact = bean.getLink();
        num = bean.getNum();
        // Each value gets a two-space prefix; string concatenation turns a null name or link into
        // the text null.
        mTvName.setText("  " + bean.getName());
        mTvLink.setText("  " + contact);
        mTvNum.setText("  " + String.valueOf(num));
        other = bean.getMark();
        // A null or empty mark hides the whole mark row; the text is still assigned below but
        // cannot be seen.
        if (other == null || other.equals("")) {
            mLLMark.setVisibility(View.GONE);
        }
        mTvMark.setText(bean.getMark());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.week_join_dialog_sure) {
            dismiss();
            // mOnBackEvent is called without a null check, so setOnBackEvent must be called before
            // the confirm button is tapped.
            mOnBackEvent.onBack();
            // The broadcast goes through LocalBroadcastManager, so only receivers registered in
            // this app process for the action weekend_name_refresh get it.
            Intent nameIntent = new Intent("weekend_name_refresh");
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(nameIntent);
        }

    }

    public void setOnBackEvent(OnBackEvent mOnBackEvent) {
        this.mOnBackEvent = mOnBackEvent;
    }

    public interface OnBackEvent {
        public void onBack();
    }

}
