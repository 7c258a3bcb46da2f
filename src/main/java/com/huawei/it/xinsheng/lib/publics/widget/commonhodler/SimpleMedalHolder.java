/*
 * Shows a row or column of small medal images from a list of MedalResult, loading each one's small
 * attachment URL through ImageEngine. refreshView reuses ImageView children by position, adds new
 * 16dp square ones when the list grows and removes extras from the end. It logs the elapsed time
 * of each step. The layout orientation is applied on every non-empty refresh, but each child's
 * margins are fixed when that child is created.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 勋章展示
 * <p>
 * SimpleMedalHolder holder = new SimpleMedalHolder(activity);
 * holder.setOrientation(1);
 */
public class SimpleMedalHolder extends BaseHolder<List<MedalResult>> {

    /**
     * The inflated LinearLayout, which is also returned as the holder's view.
     */
    private LinearLayout rootView;
    /**
     * Sets the row orientation on refresh and the margins of medals created later. initView does
     * not set the layout's orientation.
     */
    private int orientation = LinearLayout.HORIZONTAL;

    public SimpleMedalHolder(Context mActivity) {
        super(mActivity);
    }

    @Override
    protected void refreshView() {
        long tmpTime;
        long startTime = System.currentTimeMillis();
        List<MedalResult> infoBeans = getData();
        // A null or empty list hides the layout and keeps its existing children.
        if (infoBeans == null || infoBeans.isEmpty()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            rootView.setOrientation(orientation);

            tmpTime = System.currentTimeMillis();
            LogUtil.$_sys("SimpleMedalHolder refresh time  rootView.setVisibility: " + rootView.getVisibility() + "  " + (tmpTime - startTime));
            startTime = tmpTime;
            int dataSize = infoBeans.size();
            for (int i = 0; i < dataSize; i++) {
                ImageView child = (ImageView) rootView.getChildAt(i);
                if (child == null) {
                    child = new ImageView(mContext);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Horizontal layouts get a left gap of padding_2; vertical layouts get a top
                    // gap of common_xsinfo_textmargin.
                    if (orientation == LinearLayout.HORIZONTAL) {
                        layoutParams.setMargins((int) ResourceUtil
                                .getDimension(R.dimen.padding_2), 0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, (int) ResourceUtil
                                .getDimension(R.dimen.common_xsinfo_textmargin), 0, 0);
                    }
                    rootView.addView(child, layoutParams);

                    // This replaces the params passed to addView. Every medal ends up 16x16dp with
                    // the margins chosen above for the orientation.
                    LinearLayout.LayoutParams layoutParams_image = new LinearLayout.LayoutParams(
                            ResourceUtil.dip2px(16),
                            ResourceUtil.dip2px(16));
                    layoutParams_image.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 0, 0);
                    child.setLayoutParams(layoutParams_image);
                    // FIT_XY stretches each image to fill the 16dp square, ignoring its aspect
                    // ratio.
                    child.setScaleType(ImageView.ScaleType.FIT_XY);

                }
                tmpTime = System.currentTimeMillis();
                LogUtil.$_sys("SimpleMedalHolder refresh time  find childeview: " + (tmpTime - startTime));
                startTime = tmpTime;
                MedalResult medalResult = infoBeans.get(i);
                // Each refresh reloads every image, including those in reused children.
                ImageEngine.get().displayImage(mContext, child, medalResult.getSmallAttach());
            }
            // 从后往前移除多余的子控件
            for (int i = rootView.getChildCount() - 1; i >= dataSize; i--) {
                // For example, 4 children and 2 medals remove index 3, then index 2.
                rootView.removeView(rootView.getChildAt(i));
            }
            LogUtil.$_sys("SimpleMedalHolder refresh time  removeView: " + (System.currentTimeMillis() - startTime));
        }
    }

    @Override
    protected View initView() {
        rootView = (LinearLayout) inflate(R.layout.common_xs_emptylayout_linearlayout);
        return rootView;
    }

    public static class SimpleMedalInfoBean extends BaseBean {

        public String imgUrl;

        public SimpleMedalInfoBean(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Wraps each argument, which must be a String URL, as the small attachment of a new
         * MedalResult; two URLs give a list of two. Any other argument type throws
         * ClassCastException.
         */
        public static List<MedalResult> createList(Object... objs) {
            List<MedalResult> infoBeans = new ArrayList<>(objs.length);
            for (int i = 0; i < objs.length; i++) {
                MedalResult medalResult = new MedalResult();
                medalResult.setSmallAttach((String) objs[i]);
                infoBeans.add(medalResult);
            }
            return infoBeans;
        }
    }

    /**
     * 设置布局方向
     *
     * @param orientation LinearLayout.HORIZONTAL ,LinearLayout.VERTICAL
     */
    public SimpleMedalHolder setOrientation(int orientation) {
        // Returns this for chaining. A new value reaches the layout on the next non-empty refresh,
        // but margins of children already created stay as they are.
        this.orientation = orientation;
        return this;
    }
}
