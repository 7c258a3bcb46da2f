/*
 * Shows a subject category header whose label is the category name, with the row total appended
 * when one is present; the layout variant is picked for day or night mode when the view is
 * inflated.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;

public class SubjectCategoryHeaderHolder extends BaseHolder<SubjectCategoryBean> {

    private TextView tvCategoryName;

    public SubjectCategoryHeaderHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        SubjectCategoryBean category = getData();
        String categoryName = category.getName();
        // A null total leaves the bare name; otherwise a name "Tech" with 12 rows reads "Tech .
        // 12".
        if(category.getTotalRows()!=null) {
            categoryName+=" . " + category.getTotalRows();
        }
        tvCategoryName.setText(categoryName);
    }

    @Override
    protected View initView() {
        // The mode is checked only at inflation, so this view keeps the look it was created with.
        View root=inflate(ModeInfo.isDay()?R.layout.holder_subject_head:R.layout.holder_subject_head_night);
        tvCategoryName = (TextView) root.findViewById(R.id.tv_special_theme);
        return root;
    }
}
