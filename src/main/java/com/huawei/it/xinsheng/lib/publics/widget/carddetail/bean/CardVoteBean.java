/*
 * Holds a vote card: its list of vote items, time and status texts, and the look of its submit
 * button. Through ISubmitButton it exposes the button's text colour, background, label and whether
 * voting is allowed. Code working through that interface can restyle or enable the button without
 * knowing this bean type. createPresenter returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.graphics.drawable.Drawable;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class CardVoteBean extends BaseCardBean<CardInfoBean> implements ISubmitButton {
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public List<CardVoteItemBean> votes;
    public String                 start;
    public String                 end;
    public String                 endTime;
    public String                 desc;
    public String                 status;
    public String                 surplus;
    public String                 men;
    public boolean isTransalte;
    public boolean isChange;
    public boolean isCanVote;

    public int textColor;
    public Drawable backgroundDrawable;
    /**
     * The button colour and background start from the gray resources; setTextColor and
     * setBackgroundDrawable replace them later.
     */
    public CardVoteBean() {
        votes = new ArrayList<>(2);
        textColor = ResourceUtil.getColor(R.color.gray_dark);
        backgroundDrawable = ResourceUtil.getDrawable(R.drawable.bg_round_rect_gray);
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
    }

    @Override
    public String getBtnValue() {
        // The label is not stored; it is read from the string resource on each call.
        return ResourceUtil.getString(R.string.card_vote_submit_text);
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }


    @Override
    public boolean isCanVote() {
        return isCanVote;
    }

    @Override
    public void setCanVote(boolean canVote) {
        isCanVote = canVote;
    }
}
