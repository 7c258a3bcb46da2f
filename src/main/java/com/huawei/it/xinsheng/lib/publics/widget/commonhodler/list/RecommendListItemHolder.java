/*
 * Renders one recommended-list row with a picture on the left, a title, an optional info strip and
 * a badge over the picture, all driven by an IListItemable data object. A constructor fixes the
 * layout resource. initView inflates it once, caches the child views and mounts a SimpleInfoHodler
 * into the info frame. refreshView then reapplies the data on each bind: it sets visibility from
 * the data, lets the data style the root and set the title, and switches the content area between
 * a fixed minimum height and free height. The time taken between steps is written to the log as it
 * goes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 带图片的列表Item,左边图片，中间换行标题和文字,右边辅助操作文字
 *
 */
@SuppressWarnings("ALL")
public class RecommendListItemHolder extends BaseHolder<RecommendListItemHolder.IListItemable> {


    private View rootView;
    private View ll_list_line;
    private View ll_content;
    private ImageView iv_list_left_one;
    private LinearLayout lly_image_info;
    private TextView tv_image_info;
    private ImageView iv_image_info;
    protected TextView tv_list_title;
    protected TextView tv_list_desc;
    /**
     * Minimum title lines are used only in the fixed-height case (picture, info strip and
     * notFixedHeight false); in every other case refreshView resets the minimum to 0.
     */
    private int titleMinLines = 2;
    private int descMinLines = 2;
    private SimpleInfoHodler simpleInfoHodler;
    /**
     * When true, refreshView always takes the free-height branch, even when a picture and an info
     * strip are both shown.
     */
    private boolean notFixedHeight;
    /**
     * The layout resource that initView inflates; each constructor sets it, so the day or night
     * layout is fixed at construction.
     */
    private int layoutId;

    public RecommendListItemHolder(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public RecommendListItemHolder(Context context, boolean isForceMode, boolean isDay) {
        super(context);
        // With isForceMode the caller's isDay picks the day or night layout; otherwise the global
        // ModeInfo.isDay() decides, as in the one-argument constructor.
        layoutId = isForceMode ? isDay ? R.layout.recommend_common_list : R.layout.recommend_common_list_night : ModeInfo.isDay() ? R.layout.recommend_common_list : R.layout.recommend_common_list_night;
    }

    public RecommendListItemHolder(Context context) {
        super(context);
        layoutId = ModeInfo.isDay() ? R.layout.recommend_common_list : R.layout.recommend_common_list_night;
    }

    @Override
    protected View initView() {
        // Inflated without a parent, so whoever adds the row supplies its layout params.
        rootView = View.inflate(mContext, layoutId, null);
        ll_list_line = rootView.findViewById(R.id.ll_list_line);
        ll_content = rootView.findViewById(R.id.ll_content);
        iv_list_left_one = rootView.findViewById(R.id.iv_list_left_one);
        lly_image_info = rootView.findViewById(R.id.lly_image_info);
        tv_image_info = rootView.findViewById(R.id.tv_image_info);
        iv_image_info = rootView.findViewById(R.id.iv_image_info);
        tv_list_title = rootView.findViewById(R.id.tv_list_title);
        tv_list_desc = rootView.findViewById(R.id.tv_list_desc);
        // The title size follows the global font mode only at inflation; refreshView does not
        // reapply it.
        tv_list_title.setTextSize(FontMode.getFontMode().getListFontSize());
        FrameLayout fl_info_list = rootView.findViewById(R.id.fl_info_list);
        simpleInfoHodler = new SimpleInfoHodler(mContext);
        // The info holder is created once per row and reused; refreshView only feeds it new data.
        simpleInfoHodler.addSelf2View(fl_info_list);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshView() {
        // startTime moves forward after each log call, so each message reports the time since the
        // previous one, not since the start.
        long tmpTime, startTime = System.currentTimeMillis();


        final IListItemable data = getData();
        // The data object styles the whole row before any child visibility is set here.
        data.zsetRootViewStyle(mContext, data, rootView);
        if (data.isCloseLine()) {
            ll_list_line.setVisibility(View.GONE);
        } else {
            ll_list_line.setVisibility(View.VISIBLE);
        }


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time  zsetRootViewStyle: " + (tmpTime - startTime));
        startTime = tmpTime;


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time  zsetSuperscriptData: " + (tmpTime - startTime));
        startTime = tmpTime;


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time head: " + (tmpTime - startTime));
        startTime = tmpTime;
        // The picture is shown only for a non-empty URL; the display call goes to
        // XsViewUtil.loadImgUseUserSet as a Runnable, so that helper decides whether and when the
        // image is loaded.
        if (!TextUtils.isEmpty(data.zgetImgUrl())) {
            iv_list_left_one.setVisibility(View.VISIBLE);

            XsViewUtil.loadImgUseUserSet(mContext, iv_list_left_one, new Runnable() {
                @Override
                public void run() {
                    ImageEngine.get().displayImage(mContext, iv_list_left_one, data.zgetImgUrl());
                }
            });

        } else {
            iv_list_left_one.setVisibility(View.GONE);

        }

        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time before iv_list_left_one: " + (tmpTime - startTime));
        startTime = tmpTime;
        // Set to true only when the info strip is shown; it is one of the three conditions for the
        // fixed-height layout below.
        boolean isShowListEnd = false;

        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time isShowListEnd: " + (tmpTime - startTime));
        startTime = tmpTime;

        View fl_info_list = rootView.findViewById(R.id.fl_info_list);
        // A null list and an empty list both hide the strip, and in that case simpleInfoHodler
        // keeps whatever data it last received.
        if (data.getSimpleInfoDatas() != null && !data.getSimpleInfoDatas().isEmpty()) {
            fl_info_list.setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(data);
            isShowListEnd = true;
        } else {
            fl_info_list.setVisibility(View.GONE);
        }
        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time getSimpleInfoDatas: " + (tmpTime - startTime));

        startTime = tmpTime;

        // All three conditions are needed: a non-empty image URL, a visible info strip and
        // notFixedHeight false. Example: with an image URL, two info entries and the default
        // flags, ll_content gets a minimum height of common_img_list_leftone_height, and the title
        // and description get at least 2 lines each. Drop the info entries and all three minimums
        // go back to 0. Rows are reused, so the else branch clears values left over from an
        // earlier bind.
        if (!TextUtils.isEmpty(data.zgetImgUrl()) && isShowListEnd && !notFixedHeight) {
            int height = (int) ResourceUtil.getDimension(R.dimen.common_img_list_leftone_height);
            // getMinimumHeight and getMinLines exist only from API 16 (Jelly Bean), hence the
            // guard; each value is read first so it is set only when it differs.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                if (ll_content.getMinimumHeight() != height) {
                    ll_content.setMinimumHeight(height);
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                if (tv_list_title.getMinLines() != titleMinLines) {
                    tv_list_title.setMinLines(titleMinLines);
                }
                if (tv_list_desc.getMinLines() != descMinLines) {
                    tv_list_desc.setMinLines(descMinLines);
                }
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                if (ll_content.getMinimumHeight() != 0) {
                    ll_content.setMinimumHeight(0);
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                if (tv_list_title.getMinLines() != 0) {
                    tv_list_title.setMinLines(0);
                }
                if (tv_list_desc.getMinLines() != 0) {
                    tv_list_desc.setMinLines(0);
                }
            }
        }
        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time isShowListEnd: " + (tmpTime - startTime));
        startTime = tmpTime;


        // zgetImgBottomRightRes fills the badge views and says whether there is a badge. The badge
        // container is shown only when it returns true and the picture is visible, so a row
        // without a picture never shows a badge.
        if (data.zgetImgBottomRightRes(mContext, iv_image_info, tv_image_info)) {
            if (iv_list_left_one.getVisibility() == View.VISIBLE) {
                lly_image_info.setVisibility(View.VISIBLE);
            } else {
                lly_image_info.setVisibility(View.GONE);
            }
        } else {
            lly_image_info.setVisibility(View.GONE);
        }


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time zgetImgBottomRightRes: " + (tmpTime - startTime));
        startTime = tmpTime;


        /**
         * 标题
         */
        if (!data.zsetTitleStr(mContext, tv_list_title)) {
            // A false return from zsetTitleStr clears the title, so a reused row does not show
            // text from its previous bind.
            tv_list_title.setText("");
        }
        LogUtil.$_sys("listitemholder refresh time: " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void setDataRefresh() {
    }


    /**
     * Data contract for this row: on top of the base interface it supplies the picture URL and
     * fills the badge views.
     */
    public interface IListItemable extends IListItemBaseable {
        //需用户继承处理
        String zgetImgUrl();

        /**
         * Return true when content was put into the given badge views; false keeps the badge
         * container hidden.
         */
        boolean zgetImgBottomRightRes(Context mContext, ImageView iv_image_info, TextView tv_info_info);

    }

    /**
     * The package-private tuning setters take effect on the next refreshView, not immediately.
     */
    void setNotFixedHeight(boolean notFixedHeight) {
        this.notFixedHeight = notFixedHeight;
    }

    /**
     * This value and descMinLines matter only in the fixed-height branch; in every other case
     * refreshView sets 0.
     */
    void setTitleMinLines(int titleMinLines) {
        this.titleMinLines = titleMinLines;
    }

    void setDescMinLines(int descMinLines) {
        this.descMinLines = descMinLines;
    }
}
