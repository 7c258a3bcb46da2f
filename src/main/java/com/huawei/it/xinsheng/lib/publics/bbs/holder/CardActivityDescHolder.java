/*
 * Shows an activity card's time and description. initView inflates the day or night layout from
 * ModeInfo.isDay() and caches both text views. refreshView then copies the bound data's two
 * strings into them, assuming the views exist and the data is non-null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;

public class CardActivityDescHolder extends BaseHolder<CardActivityDescHolder.ICardActivityDescHolderAble> {

    private TextView tv_cardactivity_time;
    private TextView tv_cardactivity_desc;


    public CardActivityDescHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void refreshView() {

        // 获取数据
        ICardActivityDescHolderAble data = getData();
        tv_cardactivity_time.setText(data.zgetActivityCardTime());
        tv_cardactivity_desc.setText(data.zgetActivityCardDesc());
    }

    @Override
    protected View initView() {
        // Both the day and night layouts must contain the two ids looked up below.
        View view = inflate(ModeInfo.isDay()?R.layout.holder_cardactivitydesc : R.layout.holder_cardactivitydesc_night);
        // 初始化界面
        tv_cardactivity_time = view.findViewById(R.id.tv_cardactivity_time);
        tv_cardactivity_desc = view.findViewById(R.id.tv_cardactivity_desc);
        return view;
    }

    public interface ICardActivityDescHolderAble{
        String zgetActivityCardTime();
        String zgetActivityCardDesc();
    }
}
