/*
 * A RecyclerView adapter for card details in which each BasePartDefinition item supplies its own
 * view type. ViewHolderFactory creates a holder for each type, passing along the vote button.
 * Binding hands the item to the holder's bind, so the base convert hook does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;

import java.util.List;

import z.td.component.manager.commonadapter.RecyclerView.BaseQuickAdapter;
import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;

public class CardDetailAdapter extends BaseQuickAdapter<BasePartDefinition> {

    private LayoutInflater mInflater;

    private Button mBtnVote;

    public CardDetailAdapter(Context context, List<BasePartDefinition> data, Button btnVote) {
        // Holders are built by ViewHolderFactory, not from the layout id given to the base class.
        super(context, -1, data);
        mInflater = LayoutInflater.from(context);
        mBtnVote = btnVote;
    }

    @Override
    protected void convert(BaseViewHolder helper, BasePartDefinition item) {

    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getViewType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.create(mContext, parent, viewType, mBtnVote);
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder viewHolder, BasePartDefinition item) {
        super.onBindDefViewHolder(viewHolder, item);

        // The cast assumes the factory returns a BaseCardViewHolder for every view type.
        BaseCardViewHolder baseCardViewHolder = (BaseCardViewHolder) viewHolder;
        baseCardViewHolder.bind(item);
    }

}
