/*
 * Callback for a tap on an emoticon item, with an action type code.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T itemBean, int actionType);
}
