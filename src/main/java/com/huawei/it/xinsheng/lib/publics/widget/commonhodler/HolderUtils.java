/*
 * Copies a list of a subtype into a new ArrayList typed by the supertype, so callers that need
 * List<T> can take it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import java.util.ArrayList;
import java.util.List;

public final class HolderUtils {

	private HolderUtils() {
	}

	/**
	 * 转化数据(子类数据 -> 父类数据),用于ListView适配器
	 */
	public static <T, S extends T> List<T> converListData(List<S> listValue) {
		List<T> listKey = new ArrayList<>();
		listKey.addAll(listValue);
		return listKey;
	}
}
