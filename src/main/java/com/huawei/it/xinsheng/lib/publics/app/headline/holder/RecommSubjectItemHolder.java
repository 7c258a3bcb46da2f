/*
 * Binds one row of the recommended-subject grid: two text cells taken from a
 * RecommSubjectItemBeanWapper, plus an optional big divider below them. refreshView caches the
 * bound wrapper, and onClick later reads that cached value to pick the subject to open. The
 * divider's margins are fixed once, in initView, from a flag that has to be set beforehand.
 * Tapping a cell opens the subject page by id, or by name when the id is 0.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.RecommSubjectItemBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.LogUtil;

public class RecommSubjectItemHolder extends BaseHolder<RecommSubjectItemBean.RecommSubjectItemBeanWapper> implements View.OnClickListener{

    private RecommSubjectItemBean.RecommSubjectItemBeanWapper data;
    private TextView tv_item1;
    private TextView tv_item2;
    private View view_line_big;

    // 大分割线是否去掉左右边距，铺满父容器宽度
    private boolean isLineMatchParentWidth = false;

    public RecommSubjectItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {

        View rootViwe = inflate(R.layout.item_recomm_subject_two_textview);
        tv_item1 = rootViwe.findViewById(R.id.tv_item1);
        tv_item2 = rootViwe.findViewById(R.id.tv_item2);
        view_line_big = rootViwe.findViewById(R.id.view_line_big);

        // The flag is read only here, so changing it after the view has been built does not change
        // the margins. The divider's layout params must be MarginLayoutParams, or the cast fails.
        if(isLineMatchParentWidth){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_line_big.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            view_line_big.setLayoutParams(layoutParams);
        }
        return rootViwe;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        // The data is kept in a field because onClick has no other way to reach the bound row.
        data = getData();
        // An absent item makes its cell INVISIBLE rather than GONE, so it keeps its space and the
        // remaining cell stays in its column. Clearing the text stops a recycled view from showing
        // the previous row's name.
        if(data.getItem1() != null){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item1.setText(data.getItem1().getName());
        }else{
            tv_item1.setVisibility(View.INVISIBLE);
            tv_item1.setText("");
        }

        if(data.getItem2() != null){
            tv_item2.setVisibility(View.VISIBLE);
            tv_item2.setText(data.getItem2().getName());
        }else{
            tv_item2.setVisibility(View.INVISIBLE);
            tv_item2.setText("");
        }

        // 设置字体大小
        tv_item2.setTextSize(FontMode.getFontMode().getListFontSize());
        // The size is applied on every refresh, so a change in the font mode shows up the next
        // time the row is bound.
        tv_item1.setTextSize(FontMode.getFontMode().getListFontSize());

        // GONE collapses the divider's space when the row carries no separator.
        view_line_big.setVisibility(data.isShowLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The cell is identified by its view id, and the matching item from the cached row is
        // passed on.
        int id = v.getId();
        if(id == R.id.tv_item1){
            itemSkip(data.getItem1());
        }else if(id == R.id.tv_item2){
            itemSkip(data.getItem2());
        }
    }

    private void itemSkip(RecommSubjectItemBean item) {
        try {
            // 有id时按id跳转，id为0时按名字跳转
            if(item.getId() != 0){
                // An id of 0 means no id is known, so the else branch opens the subject by its
                // name instead.
                SubjectContentActivity.skipThis(mContext, item.getId(), false);
            }else{
                SubjectContentActivity.skipThis(mContext, item.getName(), false);
            }
        } catch (NumberFormatException e) {
            // A NumberFormatException raised while opening the subject is only logged, and the tap
            // does nothing more.
            LogUtil.developerLog(this.getClass().getName(), "exception:" + e.getMessage());
        }
    }

    /**
     * 设置大分割线是否填充父容器（去掉左右边距），需在initView之前调用
     * @param isLineMatchParentWidth true表示线的宽度填充父容器，false表示不填充
     */
    public void setLineMatchParentWidth(boolean isLineMatchParentWidth) {
        this.isLineMatchParentWidth = isLineMatchParentWidth;
    }
}
