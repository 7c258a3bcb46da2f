/*
 * String constants for one action name and four flag keys, public so other classes share a single
 * spelling.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

public class FaceBrodcastActionData {

	// 表情图标区域的标志符
	public static final String FLAG_FACE_BUTTON_TYPE = "face_button_type";

	public static final String ACTION_FACE_SEND_EDITTEXT = "face_send_edittext";

	public static final String FLAG_DELETE = "delete";

	public static final String FLAG_FACE = "face";
	
	/**
	 * These are compile-time constants that get inlined into callers, so changing a value means
	 * recompiling the classes that use it.
	 */
	public static final String FLAG_FACE_KEY = "faceKey";
	
}
