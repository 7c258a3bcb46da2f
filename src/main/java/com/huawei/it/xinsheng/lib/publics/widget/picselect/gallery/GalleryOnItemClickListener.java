/*
 * Callback contract for a click on an adapter view item, taking the platform's parameters.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.view.View;
import android.widget.AdapterView;

public interface GalleryOnItemClickListener {
	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
