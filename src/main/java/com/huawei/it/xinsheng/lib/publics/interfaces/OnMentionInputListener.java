/*
 * Single no-argument callback fired when a mention character is input.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

public interface OnMentionInputListener {
    void onMentionCharacterInput();
}
