/*
 * Binds an event or join entry into the common_joinlist row: a cover image, optionally merged with
 * a big avatar frame, then a photo count, a title, two summary lines and a join button. Each text
 * view is filled by a bean method that writes into it and returns whether it should be visible, so
 * the bean decides both content and visibility. Join button clicks go to an optional
 * IJoinClickListener along with this holder, the button and the bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.INeedPositionable;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListJoinItemHolder extends BaseHolder<ListJoinItemHolder.IListJoinItemable> {

    private RelativeLayout rly_joinlist_img;
    private RoundView iv_joinlist_img;
    private TextView tv_joinlist_count;
    private TextView tv_joinlist_title;
    private TextView tv_joinlist_summary;
    private TextView tv_joinlist_summary2;
    private TextView tv_joinlist_join;

    /**
     * Null when built with the single-argument constructor; clicks on the join button are then
     * tracked but passed to no one.
     */
    private IJoinClickListener listener;

    public interface IJoinClickListener {
        void onJoinClick(BaseHolder<IListJoinItemable> holder, View view, IListJoinItemable bean);
    }

    /**
     * Each zset method writes into the given TextView and returns true to show it or false to hide
     * it; the holder sets visibility only from that return value.
     */
    public interface IListJoinItemable extends INeedPositionable,BaseBeanAble {

        String zgetJoinImg();

        String zgetSmallAvatarBoxUrl();

        String zgetBigAvatarBoxUrl();

        boolean zIsRoundImg();

        boolean zsetJoinPhotoCount(Context context,TextView textView);

        boolean zsetJoinTitle(Context context,TextView textView);

        boolean zsetJoinSummary(Context context,TextView textView);

        boolean zsetJoinSummary2(Context context,TextView textView);

        boolean zsetJoinBtn(Context context,TextView textView);
    }

    public ListJoinItemHolder(Context ctx) {
        super(ctx);
    }

    public ListJoinItemHolder(Context ctx,IJoinClickListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshView() {
        final IListJoinItemable bean = getData();

        // The image block shows only when the join image URL is non-empty. If a big avatar box URL
        // is present the box and image are merged; otherwise the image is shown plain.
        if (!TextUtils.isEmpty(bean.zgetJoinImg())) {
            //显示图片
            rly_joinlist_img.setVisibility(View.VISIBLE);
            // 是否使用框
            if (TextUtils.isEmpty(bean.zgetBigAvatarBoxUrl())) {
                ImageEngine.get().displayImage(mContext, iv_joinlist_img, bean.zgetJoinImg());
            } else {
                XsViewUtil.displayMergeBitmap2(mContext,bean.zgetBigAvatarBoxUrl(),bean.zgetJoinImg(),iv_joinlist_img);
            }
        } else {
            rly_joinlist_img.setVisibility(View.GONE);
        }

        // 图片数量
        if (bean.zsetJoinPhotoCount(mContext,tv_joinlist_count)){
            tv_joinlist_count.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_count.setVisibility(View.GONE);
        }

        // 活动title
        if (bean.zsetJoinTitle(mContext,tv_joinlist_title)){
            tv_joinlist_title.setVisibility(View.VISIBLE);
        }else {
            tv_joinlist_title.setVisibility(View.GONE);
        }

        // 活动内容介绍
        if (bean.zsetJoinSummary(mContext,tv_joinlist_summary)){
            tv_joinlist_summary.setVisibility(View.VISIBLE);
        }else {
            tv_joinlist_summary.setVisibility(View.GONE);
        }

        // The second summary line follows the same rule as the first: the bean's return value
        // alone decides whether it is shown.
        if (bean.zsetJoinSummary2(mContext,tv_joinlist_summary2)){
            tv_joinlist_summary2.setVisibility(View.VISIBLE);
        }else {
            tv_joinlist_summary2.setVisibility(View.GONE);
        }

        // 参与按钮
        tv_joinlist_join.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (listener != null) {
                    // A new listener is created on each refresh and captures the final bean, so
                    // the callback receives the bean bound at the latest refresh along with the
                    // button view.
                    listener.onJoinClick(ListJoinItemHolder.this, tv_joinlist_join,bean);
                }
            }
        });

        // 参与按钮文字
        if (bean.zsetJoinBtn(mContext,tv_joinlist_join)){
            // The button text is set after the click listener, and a false return hides the
            // button, which also stops its clicks.
            tv_joinlist_join.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_join.setVisibility(View.GONE);
        }

    }

    @Override
    protected View initView() {
        View rootView = inflate(R.layout.common_joinlist);

        rly_joinlist_img = rootView.findViewById(R.id.rly_joinlist_img);
        iv_joinlist_img = rootView.findViewById(R.id.iv_joinlist_img);
        tv_joinlist_count = rootView.findViewById(R.id.tv_joinlist_count);
        tv_joinlist_title = rootView.findViewById(R.id.tv_joinlist_title);
        // Title size follows FontMode's list font size in sp, the same setting used for the other
        // list titles.
        tv_joinlist_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        tv_joinlist_summary = rootView.findViewById(R.id.tv_joinlist_summary);
        tv_joinlist_summary2 = rootView.findViewById(R.id.tv_joinlist_summary2);
        tv_joinlist_join = rootView.findViewById(R.id.tv_joinlist_join);

        return rootView;
    }
}
