/*
 * Shows a list header mark: a text label with an optional small arc view beside it, both styled
 * for day or night mode. initView inflates the layout, keeps the two views and applies the mark
 * background for the current mode. refreshView then reads any ListHeadMarkItemable to set the
 * text, the top margin and the arc background. SimpleHeadMarkItemBean is a ready-made data object
 * that holds a description, a day and a night arc resource ID, and a margin flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

/**
 * 文件描述：列表头部标记
 */

public class ListHeadMarkItemHolder extends BaseHolder<ListHeadMarkItemHolder.ListHeadMarkItemable> {
    private TextView tv_headmark_desc;
    private View view_arc; //头部一个小角

    public ListHeadMarkItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // Relies on tv_headmark_desc and view_arc having been looked up in initView; before that
        // they are null.
        ListHeadMarkItemable data = getData();
        tv_headmark_desc.setText(data.zgetHeadMarkDesc());
        // The mode is read at each refresh, so a day/night switch takes effect for the arc on the
        // next refresh without reinflating.
        int resid = data.zgetHeadMarkArcBg(ModeInfo.isDay());
        int dip2px = ResourceUtil.dip2px(8.0F);
        ((RelativeLayout.LayoutParams) tv_headmark_desc.getLayoutParams()).topMargin = !data.isShowMargin() ? 0 : dip2px;
        // A resource ID of 0 means no arc, and the background is cleared; for example, a bean
        // built with only a description returns 0 in both modes.
        if (resid != 0) {
            view_arc.setBackgroundResource(resid);
        } else {
            view_arc.setBackground(null);
        }
    }

    @Override
    protected View initView() {
        View rootViwe = inflate(R.layout.holder_subject_head_mark);
        tv_headmark_desc = (TextView) rootViwe.findViewById(R.id.tv_headmark_desc);
        view_arc = rootViwe.findViewById(R.id.view_arc);
        initDayOrNight(ModeInfo.isDay());
        return rootViwe;
    }

    /**
     * Swaps only the label's mark background between the day and night drawables; the arc is
     * themed separately in refreshView.
     */
    public void initDayOrNight(boolean isDay) {
        tv_headmark_desc.setBackgroundResource(isDay ? R.drawable.icon_common_mark_bg : R.drawable.icon_common_mark_bg_night);
    }

    public interface ListHeadMarkItemable {
        String zgetHeadMarkDesc();

        int zgetHeadMarkArcBg(boolean isDay);

        void setDesc(String desc);

        boolean isShowMargin();
    }


    /**
     * 列表显示头部标示的实现类基类。
     */
    public static class SimpleHeadMarkItemBean implements ListHeadMarkItemable {
        private String desc;
        private int arc_bgResouceId; //弧线背景资源ID
        private int arc_bgResouceIdNight; //弧线背景资源ID(夜间版本)

        /**
         * Defaults to true, so only the (desc, boolean) constructor can turn the top margin off;
         * new SimpleHeadMarkItemBean("x", false) gives topMargin 0.
         */
        private boolean isTextMriginTop=true;

        /**
         * Leaves both arc IDs at 0, so the holder shows no arc.
         */
        public SimpleHeadMarkItemBean(String desc) {
            this.desc = desc;
        }

        public SimpleHeadMarkItemBean(String desc, int arc_bgResouceId, int arc_bgResouceIdNight) {
            this.desc = desc;
            this.arc_bgResouceId = arc_bgResouceId;
            this.arc_bgResouceIdNight = arc_bgResouceIdNight;
        }

        /**
         * The arc IDs also stay 0 here.
         */
        public SimpleHeadMarkItemBean(String desc,boolean isTextMriginTop) {
            this.desc = desc;
            this.isTextMriginTop=isTextMriginTop;
        }

        @Override
        public String zgetHeadMarkDesc() {
            return desc;
        }

        @Override
        public int zgetHeadMarkArcBg(boolean isDay) {
            return isDay ? arc_bgResouceId : arc_bgResouceIdNight;
        }

        @Override
        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override
        public boolean isShowMargin() {
            return isTextMriginTop;
        }
    }
}
