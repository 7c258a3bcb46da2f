/*
 * One question inside a vote card, holding its title, limits, counts and option list. It creates a
 * VotePresenter bound to itself for whatever view it is shown in.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.VotePresenter;

import java.util.ArrayList;
import java.util.List;

public class CardVoteItemBean extends BaseCardBean<CardVoteBean> {
    public String title;
    public String sum;
    public String max;
    public String vote_id;
    public String men;
    public String has_vote;
    /**
     * Stays -1 until a position is assigned.
     */
    public int index = -1;
    public boolean isLastVote;
    public List<CardVoteOptionBean> options;
    public boolean isMultipleVote;

    public CardVoteItemBean() {
        // options is never null after construction; it starts empty with room for five entries.
        options = new ArrayList<>(5);
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return new VotePresenter(baseView, this);
    }
}
