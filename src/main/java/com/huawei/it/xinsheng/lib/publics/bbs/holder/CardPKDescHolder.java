/*
 * Shows the header of a PK (two-sided) debate card: both opinions and the total number of voters
 * taken from the yes and no counts. refreshView fills the views cached by initView and schedules a
 * redraw of the count view.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

public class CardPKDescHolder extends BaseHolder<CardPKDescHolder.ICardPKDescHolderAble> {
    private TextView tvYesOpinion;                      //同意
    private TextView tvNoOpinion;                       //反对
    private TextView tvPK;                              //观点列表
    public CardPKDescHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void refreshView() {
        ICardPKDescHolderAble data = getData();
        // With null data the views keep whatever text they showed before.
        if (null != data) {
            tvYesOpinion.setText(data.getYesOpinion());
            tvNoOpinion.setText(data.getNoOpinion());
            // The counts are strings summed after parsing. For example, yes "12" and no "8"
            // display 20 in the str_join_discuss_number text.
            int localVotePersonCount = ParseUtils.parseInt(data.getYesCount()) + ParseUtils.parseInt(data.getNoCount());     //投票人数个数
            tvPK.setText(ResourceUtil.getString(R.string.str_join_discuss_number, localVotePersonCount));

            // The percentage is on a 0–100 scale, so 60 becomes 0.6.
            float yesPercent = data.getYesPercent() * 1.0f / 100;
            // Posts an invalidate of tvPK to run 500 ms later on the view's message queue.
            tvPK.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvPK.invalidate();
                }
            },500);
        }
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.item_card_pk_host);
        tvYesOpinion = view.findViewById(R.id.tv_yes_opinion);
        tvNoOpinion = view.findViewById(R.id.tv_no_opinion);
        tvPK = view.findViewById(R.id.tv_pk_list);
        // The count view is forced visible whatever the layout's default.
        tvPK.setVisibility(View.VISIBLE);
        return view;
    }

    public interface ICardPKDescHolderAble {
        String getYesOpinion();
        String getYesCount();
        String getNoOpinion();
        String getNoCount();
        float getYesPercent();
        float getNoPercent();
    }
}
