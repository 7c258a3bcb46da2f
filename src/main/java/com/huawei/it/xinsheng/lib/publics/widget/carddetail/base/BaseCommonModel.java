/*
 * Abstract model holding a context and a caller-supplied list of card parts, to which subclasses
 * append parts one at a time or in bulk.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import android.content.Context;

import java.util.List;

public abstract class BaseCommonModel {
    protected Context mContext;
    List<BasePartDefinition> datas;

    public BaseCommonModel(Context context, List<BasePartDefinition> list) {
         this.mContext = context;
        this.datas=list;
    }

    protected void addItemData(BasePartDefinition item) {
     datas.add(item);
    }

    protected void addAllItemData(List<BasePartDefinition> allItem) {
         // Inserting at datas.size() appends to the end; the constructor's list is kept by
         // reference, so it must be mutable and non-null.
         datas.addAll(datas.size(),allItem);
    }
}
