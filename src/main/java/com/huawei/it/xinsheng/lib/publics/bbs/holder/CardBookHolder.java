/*
 * Shows one book text in a card row. initView inflates the day or night layout according to
 * ModeInfo.isDay() at inflation time and caches the TextView. refreshView then copies
 * getBookContent() into it, so it needs initView to have run first.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;

public class CardBookHolder extends BaseHolder<CardBookHolder.ICardBookHolderAble> {

    private TextView tv_list_content;

    public CardBookHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        ICardBookHolderAble data = getData();//获取数据
        tv_list_content.setText(data.getBookContent());
    }

    /**
     * 得到数据源的接口
     */
    public interface ICardBookHolderAble {
        public String getBookContent();
    }


    @Override
    protected View initView() {
        // The mode is read only here, so an inflated view keeps its layout until it is inflated
        // again. The layout is inflated without a parent.
        View view = LayoutInflater.from(mContext).inflate(ModeInfo.isDay() ? R.layout.book_holder : R.layout.book_holder_night, null);
        tv_list_content = (TextView) view.findViewById(R.id.tv_list_content);
        return view;
    }

}
