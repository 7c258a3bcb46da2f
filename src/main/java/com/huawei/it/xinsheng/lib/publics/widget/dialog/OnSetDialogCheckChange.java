/*
 * Declares a single-method callback interface that receives one string message when notified.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

/**
 * 系统设置对话框改变接口
 */
public interface OnSetDialogCheckChange {
	void onChange(String msg);
}
