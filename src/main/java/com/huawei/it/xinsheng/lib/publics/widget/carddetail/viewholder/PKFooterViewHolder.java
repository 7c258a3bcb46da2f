/*
 * Card-detail view holder for the PK footer part; its constructor hands the inflater, parent and
 * item_card_pk_footer layout to BaseCardViewHolder, which is typed to bind PKFooterPartDefinition
 * data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKFooterPartDefinition;

public class PKFooterViewHolder extends BaseCardViewHolder<PKFooterPartDefinition> {

    public PKFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout resource is fixed here, so every instance of this holder uses the same footer
        // layout whatever the caller.
        super(inflater, parent, R.layout.item_card_pk_footer);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onBind(PKFooterPartDefinition pkFooterPartDefinition) {


    }

}
