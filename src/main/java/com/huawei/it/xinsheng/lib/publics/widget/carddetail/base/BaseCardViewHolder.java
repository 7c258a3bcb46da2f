/*
 * Base holder for card detail entries in a RecyclerView. The constructor inflates the layout
 * against the recycler, casts the recycler's adapter to CardDetailAdapter, and ties the view's
 * attach and detach events to the prepare and unBind hooks. bind attaches the bean's presenter to
 * this holder's view, marks the part prepared once, and makes the item span the full width in a
 * staggered grid. It then passes the part to the subclass's onBind. A progress dialog is created
 * lazily and reused for startLoading and endLoading.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;
import z.td.component.utils.ResourceUtil;

/**
 * 卡片详情条目 Vh 的基类
 */

public abstract class BaseCardViewHolder<T extends BasePartDefinition> extends BaseViewHolder {


    //持有的RecyclerView引用
    protected RecyclerView eRecyclerView;
    /**
     * Set in the constructor from the recycler's adapter. The adapter must be a CardDetailAdapter
     * or null when the holder is built, or the cast throws.
     */
    protected CardDetailAdapter eCardDetailAdapter;
    private ProgressDialog progressDialog;

    protected void startLoading() {
        startLoading(R.string.requesting);
    }

    protected void startLoading(int textId) {
        // One dialog per holder is reused. The message is updated on every call, but the dialog is
        // shown only if it is not already showing.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(context);
        }
        progressDialog.setMessage(context.getString(textId));
        if (!progressDialog.isShowing()) {
            DialogUtil.showDialogSafe(progressDialog);
        }
    }

    protected void endLoading() {
        // Does nothing if startLoading was never called or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            DialogUtil.closeDialogSafe(progressDialog);
        }
    }

    public BaseCardViewHolder(Context context, ViewGroup recyclerView, @LayoutRes int layoutId) {
        // The layout is inflated with the given context, while the base holder receives the
        // recycler's own context.
        super(recyclerView.getContext(), ResourceUtil.inflate(context, layoutId, recyclerView, false));

        this.eRecyclerView = (RecyclerView) recyclerView;
        this.eCardDetailAdapter = (CardDetailAdapter) eRecyclerView.getAdapter();

        // prepare and unBind are empty here. Subclasses override them to start or stop work as the
        // view enters or leaves the window.
        convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                prepare();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unBind();
            }
        });
    }

    /**
     * For holders built with the adapter's inflater; the view is inflated in the inflater's
     * context.
     */
    public BaseCardViewHolder(LayoutInflater inflater, ViewGroup recyclerView, @LayoutRes int layoutId) {
        this(inflater.getContext(), recyclerView, layoutId);
    }

    public void bind(BasePartDefinition partBean) {
        //为卡片数据绑定 presenter
        if (getView() != null && partBean.data instanceof BaseCardBean) {
            BaseCardBean data = (BaseCardBean) partBean.data;
            data.initPresenter(getView());
        }

        // prepared runs only the first time a part is bound.
        if (!partBean.isPrepared()) {
            partBean.prepared();
        }

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            //在StaggeredGridLayoutManager中占满整行
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            // The left and right padding are set to 10dp, and the existing top and bottom padding
            // are kept.
            itemView.setPadding(ResourceUtil.dip2px(10), itemView.getPaddingTop(), ResourceUtil.dip2px(10), itemView.getPaddingBottom());
        }
        // The cast to T is unchecked here. A part that is not the subclass's type fails only when
        // onBind receives it.
        onBind((T) partBean);
    }

    public abstract BaseView getView();

    public void prepare() {

    }

    public void unBind() {

    }

    public abstract void onBind(T partBean);

}
