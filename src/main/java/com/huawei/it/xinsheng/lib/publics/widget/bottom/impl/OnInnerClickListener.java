/*
 * Two callbacks: onAttach hands a boolean back to its caller, while onFaceClick returns nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

public interface OnInnerClickListener {

	boolean onAttach();

	void onFaceClick();

}
