/*
 * Binds one selectable text row, such as a quality option, to a day or night layout and reports
 * taps on it. initView inflates the layout once and caches the text, container and divider views.
 * refreshView then reads the bound IVideoQualitySelectItemBean and applies its text, optional
 * highlighted background, last-row margin, divider visibility and left icon. A click on the root
 * view passes the same bean to the listener given to setiVideoQualitySelectItemListener, if one is
 * set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.base.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

/**
 * 文件名：SimpleTextViewHolder
 * 描    述：项目基础动态简单视图文本TextView布局视图
 */
public class SimpleTextViewHolder extends BaseHolder<SimpleTextViewHolder.IVideoQualitySelectItemBean> implements View.OnClickListener {

    private TextView tv_simpleholder_text_desc;
    private RelativeLayout rly_simpleholder_text_desc;
    private View view_line;
    /**
     * Optional; when it is null a tap is only tracked and goes nowhere else.
     */
    private IVideoQualitySelectItemListener iVideoQualitySelectItemListener;

    public SimpleTextViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // Relies on initView having run first, since every view used below is cached there.
        IVideoQualitySelectItemBean selectItemBean = getData();
        tv_simpleholder_text_desc.setText(selectItemBean.name);//标题文字
        // When the flag is false, the background and padding are left as they already are.
        if (selectItemBean.isDifTitleBg) {
            tv_simpleholder_text_desc.setBackgroundResource(ModeInfo.isDay() ? R.drawable.xinsheng_new_item_grey_corner : R.drawable.xinsheng_new_night_red_show_list_bg);
            // The same dimension is used as padding on all four sides.
            int padding = (int) ResourceUtil.getDimension(R.dimen.common_list_margin);
            tv_simpleholder_text_desc.setPadding(padding, padding, padding, padding);
        }

        if (selectItemBean.isLastIndex) {
            // The cast holds only while the row container's parent is a FrameLayout in both the
            // day and night layouts.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rly_simpleholder_text_desc.getLayoutParams();
            layoutParams.bottomMargin = 0;
        }
        view_line.setVisibility(selectItemBean.isShowBottomLine ? View.VISIBLE : View.GONE);
        // A zero id clears the left icon, so a reused row never keeps the icon of an earlier bean;
        // drawableId 0 removes it, and any other id sets it at its intrinsic size.
        if (selectItemBean.drawableId != 0) {
            tv_simpleholder_text_desc.setCompoundDrawablesWithIntrinsicBounds(selectItemBean.drawableId, 0, 0, 0);
        } else {
            tv_simpleholder_text_desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected View initView() {
        // Day or night is decided once, here; a later mode change reaches only the background that
        // refreshView picks.
        View view = inflate(ModeInfo.isDay() ? R.layout.common_simpleholder_text : R.layout.common_simpleholder_text_night);
        tv_simpleholder_text_desc = (TextView) view.findViewById(R.id.tv_simpleholder_text_desc);
        rly_simpleholder_text_desc = (RelativeLayout) view.findViewById(R.id.rly_simpleholder_text_desc);
        view_line = view.findViewById(R.id.view_line);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        getRootView().setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (iVideoQualitySelectItemListener != null) {
            // Hands back the bean that is currently bound, so the listener can read its index or
            // name.
            iVideoQualitySelectItemListener.onItemClick(getData());
        }
    }

    public void setiVideoQualitySelectItemListener(IVideoQualitySelectItemListener iVideoQualitySelectItemListener) {
        this.iVideoQualitySelectItemListener = iVideoQualitySelectItemListener;
    }

    /**
     * Row data, where each constructor fills a different subset of fields. isShowBottomLine is set
     * only through its public field, so the divider stays hidden unless a caller turns it on.
     */
    public static class IVideoQualitySelectItemBean extends BaseBean {
        public String name = "";//视频质量名称
        public String faceUrl;//资源地址
        public int drawableId = 0;//图标ID
        public boolean isDifTitleBg = false;//是否区分标题背景
        public boolean isLastIndex;
        public boolean isShowBottomLine = false;//显示间隔线
        /**
         * Stays -1 until a constructor supplies a position.
         */
        public int index = -1;

        public IVideoQualitySelectItemBean(String name, int drawableId, int index) {
            this.name = name;
            this.drawableId = drawableId;
            this.index = index;
        }

        public IVideoQualitySelectItemBean(String name, boolean isDifTitleBg, int index, boolean isLastIndex) {
            this.index = index;
            this.name = name;
            this.isDifTitleBg = isDifTitleBg;
            this.isLastIndex = isLastIndex;
        }

        public IVideoQualitySelectItemBean(String name, int index, String faceUrl) {
            this.name = name;
            this.index = index;
            this.faceUrl = faceUrl;
        }

    }

    public interface IVideoQualitySelectItemListener {
        void onItemClick(IVideoQualitySelectItemBean iVideoQualitySelectItemBean);
    }
}
