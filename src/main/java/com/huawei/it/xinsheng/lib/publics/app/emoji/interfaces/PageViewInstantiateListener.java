/*
 * Callback that builds and returns the View for a page from its PageEntity and container.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageEntity;

public interface PageViewInstantiateListener<T extends PageEntity> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
