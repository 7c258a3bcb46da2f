/*
 * Shows an idea card's participant count and deadline: initView inflates a day or night layout and
 * caches two TextViews, and refreshView later copies the bound IdeaDescHolderAble's strings into
 * them, so initView must run before refreshView.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;

/**
 * 创意点子的描述信息
 */
public class IdeaDescHolder extends BaseHolder<IdeaDescHolder.IdeaDescHolderAble> {

    private TextView tv_card_idea_desc;
    private TextView tv_card_idea_time;

    public IdeaDescHolder(Context context) {
        super(context);
    }

    public IdeaDescHolder(Context context, boolean isInit) {
        super(context, isInit);
    }

    @Override
    protected void refreshView() {
        IdeaDescHolderAble data = getData();
        // The participant count goes into the description view as-is, so the supplier must return
        // display-ready text.
        tv_card_idea_desc.setText(data.numberOfParticipants());
        tv_card_idea_time.setText(data.deadline());
    }

    @Override
    protected View initView() {
        // Day or night layout is chosen only when this runs; a later mode switch shows only after
        // re-inflation.
        View rootView = View.inflate(mContext, ModeInfo.isDay() ? R.layout.holder_cardideadesc : R.layout
                .holder_cardideadesc_night, null);
        tv_card_idea_desc = (TextView) rootView.findViewById(R.id.tv_card_idea_desc);
        tv_card_idea_time = (TextView) rootView.findViewById(R.id.tv_card_idea_time);
        return rootView;
    }

    /**
     * Contract for bound data; both values are shown verbatim without formatting.
     */
    public interface IdeaDescHolderAble {
        String numberOfParticipants();//已经参与的总数

        String deadline();//主贴停留的的时间
    }

}
