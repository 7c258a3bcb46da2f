/*
 * Shows a fixed separator line between card parts: the constructor inflates the split_line layout,
 * and onBind ignores its part definition because the line carries no data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SplitLinePartDefinition;

public class SplitLineViewholder  extends BaseCardViewHolder<SplitLinePartDefinition> {
    public SplitLineViewholder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.split_line);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    /**
     * Binding does nothing, so every instance looks the same whatever part it is bound to.
     */
    @Override
    public void onBind(SplitLinePartDefinition splitLinePartDefinition) {

    }
}
