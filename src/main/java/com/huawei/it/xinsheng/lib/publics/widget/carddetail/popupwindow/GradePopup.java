/*
 * Shows a full-screen rating popup at the bottom of the caller's root view. The caller supplies a
 * starting star value and a callback, and the popup reports a grade only when confirm is tapped.
 * Construction inflates the layout, finds the views, wires the listeners and then colours the
 * bottom bar for the day or night skin. The rating listener stores the latest value in a field
 * that the click handler later reads, and every handled click, confirm or not, dismisses the
 * popup.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.widget.ratingbar.RatingBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * @desc 评分的弹框
 **/

public class GradePopup extends BasePopupWindow implements View.OnClickListener {
    private OnGradeClickListener listener;

    private float mStart;
    private View tv_cancel;
    private TextView tv_confirm;
    private RatingBar ratingBar;
    private View lly_bottom;

    private boolean isDay;

    private float grade;//分数

    private GradePopup(Context context, boolean isDay, float start, OnGradeClickListener listener) {
        super(context);
        this.isDay = isDay;
        this.mStart = start;
        init(context, listener);
        // Must run after init, because setOnBackground paints lly_bottom, which stays null until
        // initViewAndData finds it. isDay maps to skin 1 or 2, so cases 3 and 4 of the switch are
        // never chosen from this class.
        initBackgroundColor(isDay ? 1 : 2);
    }
    private void init(Context context, OnGradeClickListener listener) {
        this.listener = listener;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The inflated layout must hold tv_cancel, tv_confirm, ratingbar, lly_bottom and ll_out,
        // because the two init steps look each one up and use it without a null check.
        setContentView(ResourceUtil.inflate(context, R.layout.popup_idea_grade));

        setAnimationStyle(android.R.style.Animation);

        setTouchable(true);

        initViewAndData();
        initListener();
    }

    private void initBackgroundColor(int skinType) {
        int resId = R.color.skin_default_color;
        switch (skinType) {
            case 1:
                resId = R.color.skin_default_color;
                break;
            case 2:
                resId = R.color.skin_night_color;
                break;
            case 3:
                resId = R.color.skin_save_ear_color;
                break;
            case 4:
                resId = R.color.skin_clear_color;
                break;
            default:
                break;
        }
        setOnBackground(resId);
    }

    private void setOnBackground(int resId) {
        lly_bottom.setBackgroundColor(ResourceUtil.getColor(resId));
    }

    private void initViewAndData() {
        tv_cancel = getContentView().findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        ratingBar = (RatingBar) getContentView().findViewById(R.id.ratingbar);
        // The starting value is only shown on the bar; it is not copied into grade.
        ratingBar.setStar(mStart);
        lly_bottom = getContentView().findViewById(R.id.lly_bottom);
    }

    private void initListener() {
        getContentView().findViewById(R.id.ll_out).setOnClickListener(this);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // grade starts at 0 and changes only here, so confirming without moving the bar
                // passes 0 to the listener. The first change also gives confirm the enabled
                // colour.
                grade = RatingCount;
                tv_confirm.setTextColor(ResourceUtil.getColor(R.color.card_post_enable));
            }
        });
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }
    public static void show(Context context, View view, boolean isDay, float start, OnGradeClickListener listener) {
        GradePopup gradePopup = new GradePopup(context, isDay, start, listener);
        // The popup is placed at the bottom of the anchor's root view with no offset; the anchor
        // itself only supplies that root.
        gradePopup.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Confirm notifies the listener, when one is set, before dismissing. Cancel, the outer
        // ll_out area and any other registered view only dismiss.
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onGradeChange(grade);
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Called only from the confirm branch of onClick, with the last value the bar reported, or 0.
     */
    public interface OnGradeClickListener{
        /**
         * 点击提交的回调
         * @param grade 提交的分数
         */
        void onGradeChange(float grade);
    }
}
