/*
 * Paired callbacks for when something is shown and dismissed, each given the anthor view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.view.View;

public interface OnShowAndDismissListener{
	void onShow(View anthor);
	void onDismiss(View anthor);
}
