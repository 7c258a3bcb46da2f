/*
 * Finds views by id under an activity or a view, cast to the type the caller asks for.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.app.Activity;
import android.view.View;

public class FindViewUtil {

	@SuppressWarnings("unchecked")
	public static <V extends View> V findViewById(Activity mContext, int vId) {
		// The cast is unchecked, so a wrong type only fails with ClassCastException where the
		// caller assigns the result.
		return (V) mContext.findViewById(vId);
	}

	@SuppressWarnings("unchecked")
	public static <V extends View> V findViewById(View v, int vId) {
		return (V) v.findViewById(vId);
	}

}
