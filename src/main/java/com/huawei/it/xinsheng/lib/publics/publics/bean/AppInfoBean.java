/*
 * Adds a favourite flag to ModuleInfo. setAdded and setUnAdded store "1" or "0", and isAdded is
 * true only for "1". The data counts as empty whenever getType is empty.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;

public class AppInfoBean extends ModuleInfo {
	private static final long serialVersionUID = -3517822463531361763L;

	private String isFavour;

	public void setIsFavour(String favour) {
		isFavour = favour;
	}

	@Override
	public boolean isEmptyData() {
		if(TextUtils.isEmpty(getType())) {
			return true;
		}
		return false;
	}

	public void setAdded() {
		isFavour = "1";
	}

	public void setUnAdded() {
		isFavour = "0";
	}

	public boolean isAdded() {
		return "1".equals(isFavour);
	}
}
