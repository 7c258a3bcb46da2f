/*
 * Renders the expand/collapse button of a reply, with its label taken from the bound data. When
 * the reply is expanded, a tap first scrolls the list back to the reply's header item and then
 * asks the presenter to collapse. Otherwise the tap asks the presenter to expand. onBind stores
 * the data that onClick reads to pick the branch. The presenter is given the adapter position,
 * adapter, context, loading and toast hooks through this view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyCollapsedContentPartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ReplyCollapsedContentViewHolder extends BaseCardViewHolder<ReplyCollapsedContentPartDefinition> implements View.OnClickListener, ReplyCollapsedContentContract.View {
    private ReplyCollapsedContentContract.Presenter mPresenter;
    /**
     * Set in onBind. onClick reads isExpandle from it, so a tap before the first bind has no data
     * to check.
     */
    private IReplyContentFexiable mData;

    public ReplyCollapsedContentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_reply_collapsed);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_flexable, this);
        TextView tv_flexable = retrieveView(R.id.tv_flexable);
        // The button text size comes in sp from the user's list font setting. It is applied when
        // the holder is prepared, not on each bind.
        tv_flexable.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
    }

    @Override
    public void onBind(ReplyCollapsedContentPartDefinition replyCollapsed) {
        mData = replyCollapsed.data;
        setText(R.id.tv_flexable, mData.getButtonValue());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (mData.isExpandle()) {
            // The scroll runs before presenter.collapsed(), so the header search uses the adapter
            // data as it stands before the presenter acts.
            scrollToSuitablePosition();

            mPresenter.collapsed();
        } else {
            mPresenter.expandle();
        }
    }

    /**
     * Walks backward from this item's position to the nearest TYPE_HEADER item and scrolls there.
     * For example, at position 5 with a header at 2, the loop tests 4, then 3, then 2, stops, and
     * scrolls to 2. With no header above, it ends at index 0.
     */
    private void scrollToSuitablePosition() {
        List<BasePartDefinition> data = eCardDetailAdapter.getData();
        int adapterPosition = getPosition();
        // A negative position skips the scroll entirely.
        if (adapterPosition >= 0) {
            // walk back to the nearest item of view type 1 (stops at index 0)
            int i;
            for (i = adapterPosition - 1; i > 0 && data.get(i).getViewType() != ViewHolderType.TYPE_HEADER; i--) {
            }
            // Only linear layouts (GridLayoutManager included, as a subclass) and staggered grids
            // are scrolled. Any other layout manager leaves the list where it is.
            if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
                layoutManager.scrollToPosition(i);
            } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
                layoutManager.scrollToPosition(i);
            }
        }
    }

    /**
     * The presenter receives the position from getAdapterPosition, not getPosition.
     */
    @Override
    public int getPositionZ() {
        return getAdapterPosition();
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setPresenter(ReplyCollapsedContentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
