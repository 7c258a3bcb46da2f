/*
 * Supplies styled content and tip text for PK pro and con entries, plus a host flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

/**
 * 描述： 只用于PK正反
 *
 */
public interface ITipContent {

    public Spannable getContent();

    public Spannable getTip();

    public boolean isHost();
}
