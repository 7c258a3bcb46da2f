/*
 * Shows the summary text of an IListSpecial item in an expandable text view, inflated from a
 * single fixed layout; initView must run before refreshView, which writes into the view it finds.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.ExpandTextView;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import z.td.component.holder.base.BaseHolder;

public class SubjectHeaderItemHolder extends BaseHolder<SpecialListItemHolder.IListSpecial> {

    private ExpandTextView tvIntroduce;

    public SubjectHeaderItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        SpecialListItemHolder.IListSpecial data = getData();
        // Only the summary is used; the other data of IListSpecial is ignored here.
        tvIntroduce.setText(data.zgetSpecicalSummary());
    }

    @Override
    protected View initView() {
        View rootView = inflate(R.layout.holder_introduce);
        tvIntroduce = (ExpandTextView) rootView.findViewById(R.id.tv_introduce);
        return rootView;
    }
}
