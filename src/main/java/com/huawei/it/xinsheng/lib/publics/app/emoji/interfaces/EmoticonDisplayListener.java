/*
 * Callback given a position, parent, EmoticonsAdapter view holder and item bean for binding.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces;

import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.EmoticonsAdapter;

public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T itemBean);
}
