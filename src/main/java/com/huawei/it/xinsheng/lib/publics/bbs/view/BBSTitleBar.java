/*
 * A title bar view that inflates its own layout of left, centre and right text items. Clicks on
 * the left and right items are forwarded to a registered CallBack. Every constructor inflates the
 * layout and wires both click listeners, so setCallBack must be called before the user can tap
 * either side. The right item's text colour switches between an enabled and a disabled colour;
 * this changes only its look, not whether it can be clicked.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class BBSTitleBar extends LinearLayout implements View.OnClickListener {

    private TextView left, title, right;

    public BBSTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public BBSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BBSTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view itself, so the three TextViews are its children and
     * findViewById finds them directly.
     */
    private void initView(Context context) {
        ResourceUtil.inflate(context, R.layout.bbs_title_bar, this);
        left = (TextView) findViewById(R.id.title_bar_left);
        title = (TextView) findViewById(R.id.title_bar_title);
        right = (TextView) findViewById(R.id.title_bar_right);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    public void setLeft(String content) {
        left.setText(content);
    }

    public void setTitle(String content) {
        title.setText(content);
    }

    public void setTitle(int id) {
        title.setText(id);
    }

    public void setRight(String content) {
        right.setText(content);
    }

    public void setRightEnable() {
        right.setTextColor(ResourceUtil.getColor(getContext(), R.color.card_post_enable));
    }

    public void setRightUnAble() {
        right.setTextColor(ResourceUtil.getColor(getContext(), R.color.card_post_disable));
    }

    /**
     * Uses the same two colours as setRightEnable and setRightUnAble. Only the text colour
     * changes, and taps on the right item still reach the callback.
     */
    public void setRightEnabled(boolean enabled) {
        if (enabled) {
            right.setTextColor(ResourceUtil.getColor(getContext(), R.color.card_post_enable));
        } else {
            right.setTextColor(ResourceUtil.getColor(getContext(), R.color.card_post_disable));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK before dispatching it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // library module: R.id values are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.title_bar_left) {
            mCallBack.onClickLeft();
        } else if (id == R.id.title_bar_right) {
            mCallBack.onClickRight();
        }
    }

    /**
     * Set by setCallBack and read by onClick on every tap of the left or right item.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onClickLeft();

        void onClickRight();
    }
}
