/*
 * Renders a list section header whose title is a fixed image instead of text, while taking the
 * same item interface as ListMulItemHolder. The drawable id comes from the constructor and is set
 * on each refresh, whatever item is bound.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;

/**
 * 描述  列表头 图片title listHolder
 */
public class ListMulItemImgHolder extends BaseHolder<ListMulItemHolder.IListMulItemable> {

    private int title_img_id;
    private ImageView iv_mulitem_name;

    /**
     * title_img_id is a drawable resource id, passed unchanged to setImageResource in refreshView.
     */
    public ListMulItemImgHolder(Context mContext, int title_img_id) {
        super(mContext);
        this.title_img_id = title_img_id;
    }

    @Override
    protected void refreshView() {
        ListMulItemHolder.IListMulItemable data = getData();

        iv_mulitem_name.setImageResource(title_img_id);
    }

    @Override
    protected View initView() {
        // 日夜色
        View rootView = View.inflate(mContext, ModeInfo.isDay() ? R.layout.common_mullist_head_img_title : R.layout.common_mullist_head_img_title, null);

        // Kept for refreshView, which needs initView to have run first.
        iv_mulitem_name = (ImageView) rootView.findViewById(R.id.iv_mulitem_name);
        return rootView;
    }
}
