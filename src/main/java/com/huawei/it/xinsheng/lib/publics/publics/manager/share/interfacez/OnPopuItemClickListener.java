/*
 * Callback interface that receives the position of a clicked popup item.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez;

public interface OnPopuItemClickListener {
    void onItemClick(int position);
}
