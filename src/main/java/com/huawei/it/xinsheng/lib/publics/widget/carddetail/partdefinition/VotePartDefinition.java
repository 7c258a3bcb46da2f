/*
 * Puts one CardVoteItemBean into the card detail list as a vote part, marked by a constant view
 * type; the class keeps no fields of its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;

/**
 * 投票题目及选项，ViewHolderType.TYPE_VOTE
 */
public class VotePartDefinition extends BasePartDefinition<CardVoteItemBean> {

    public VotePartDefinition(CardVoteItemBean data) {
        super(data);
    }

    /**
     * Always unprepared; prepared is a no-op, so repeated checks see false.
     */
    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {
    }

    @Override
    public int getViewType() {
        // Every vote part reports this same type, whatever its question or options.
        return ViewHolderType.TYPE_VOTE;
    }

}
