/*
 * Switches a reply thread between a single collapsed placeholder row and the full rows it stands
 * for. It edits the adapter's row list in place around the position the view reports, then
 * refreshes the whole list. The bean keeps the original rows and an expanded flag between calls.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCollapsedContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyExpandleContentPartDefinition;

import java.util.List;

public class ReplyCollapsedContentPresenter implements ReplyCollapsedContentContract.Presenter {

    private ReplyCollapsedContentContract.View mView;
    private ReplyCollapsedContentBean mDataBean;

    public ReplyCollapsedContentPresenter(ReplyCollapsedContentContract.View view,
                                          ReplyCollapsedContentBean bean) {
        setView(view);
        mDataBean = bean;
    }

    @Override
    public void start() {

    }

    @Override
    public void expandle() {
        mDataBean.isExpandle = true;
        // Swaps the one placeholder row just above positionZ for the saved original rows. For
        // example, positionZ 5 removes index 4 and inserts originDatas starting at index 4.
        int positionZ =  mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapter().getData();
        data.remove(positionZ-1);
        data.addAll(positionZ-1,mDataBean.exPandleContent.originDatas);
        mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void collapsed() {
        mDataBean.isExpandle = false;
        int positionZ =  mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapter().getData();
        // remove rows back to the nearest row of view type 1
        int i= positionZ-1;
        // Index 0 is never removed. For example, positionZ 6 with a header at index 2 removes
        // indices 5, 4 and 3, leaving i at 2.
        for( ; i>0; i--) {
            BasePartDefinition partDefinition = data.get(i);
            int viewType = partDefinition.getViewType();
            if(viewType == ViewHolderType.TYPE_HEADER) {
                break;
            } else{
                data.remove(i);
            }
        }
        // The placeholder goes right after where the walk stopped, which is index 3 in that
        // example, or index 1 when no header row was met.
        data.add(i+1, new ReplyExpandleContentPartDefinition(mDataBean.exPandleContent));
        mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setView(BaseView view) {
        // The view is cast to this contract's View and this presenter registers itself on it, so
        // the constructor links the two in both directions.
        mView = (ReplyCollapsedContentContract.View) view;
        mView.setPresenter(this);
    }
}
