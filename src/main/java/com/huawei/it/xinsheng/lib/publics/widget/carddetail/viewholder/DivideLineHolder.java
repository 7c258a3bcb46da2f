/*
 * Shows a static divider line between card parts, with nothing bound from its part definition.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.DivideLinePartDefinition;

public class DivideLineHolder extends BaseCardViewHolder<DivideLinePartDefinition> {
    public DivideLineHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.divide_line);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    /**
     * The layout is fixed, so binding has nothing to apply.
     */
    @Override
    public void onBind(DivideLinePartDefinition definition) {

    }
}
