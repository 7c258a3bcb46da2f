/*
 * Declares one no-argument callback, onMentionCharacterInput, for reacting when an @ character is
 * typed into the input box.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

/**
 * 输入框监听器，监听@字符的输入
 * 
 */
public interface OnMentionInputListener {
	void onMentionCharacterInput();
}
