/*
 * Shows a vote card's count: initView inflates the day or night layout and caches the text view,
 * and refreshView sets the bound data's count string on it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;

public class CardVoteDescHolder extends BaseHolder<CardVoteDescHolder.ICardVoteDescHolderAble> {

    private TextView tv_cardactivity_votecount;


    public CardVoteDescHolder(Context mContext) {
        super(mContext);

    }

    @Override
    protected void refreshView() {

        ICardVoteDescHolderAble data = getData();

        // Unlike CardPKDescHolder, there is no null check, so data must be bound before refresh.
        tv_cardactivity_votecount.setText(data.zgetVoteCardCount());
    }

    @Override
    protected View initView() {
        // Both layouts must contain tv_cardactivity_votecount, since the lookup below does not
        // depend on the mode.
        View view = inflate(ModeInfo.isDay()?R.layout.holder_cardvotedesc : R.layout.holder_cardvotedesc_night);
        // 初始化界面
        tv_cardactivity_votecount = view.findViewById(R.id.tv_cardactivity_votecount);
        return view;
    }

    public interface ICardVoteDescHolderAble{
        String zgetVoteCardCount();
    }

}
