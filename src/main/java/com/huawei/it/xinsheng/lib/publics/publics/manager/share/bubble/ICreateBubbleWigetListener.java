/*
 * Lets a caller supply the widgets for an email bubble editor: the bubble view for an address, its
 * touch and normal styling, and the field used for typing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.view.View;
import android.widget.EditText;

public interface ICreateBubbleWigetListener {
    /**
     * 创建气泡
     */
    public View createBubble(String email);
    /**
     * 配置触控模式气泡
     */
    public void onSetBubbleanTouchMode(View view);
    /**
     * 配置普通模式气泡
     */
    public void onSetBubbleanNormalMode(View view);

    public EditText createEditText();
}
