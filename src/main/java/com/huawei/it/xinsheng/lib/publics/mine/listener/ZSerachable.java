/*
 * Items expose a settable sort letter and first flag, plus a read-only search string.
 */
package com.huawei.it.xinsheng.lib.publics.mine.listener;

/**
 * 类描述：联系人搜索功能所需要的接口类，实现此接口后表示改类支持搜索功能
 */
public interface ZSerachable {
	String	getSortLetters();

	void setSortLetters(String letter);

	boolean isFirst();

	void setFirst(boolean first);

	/**
	 * 获取搜索串
	 */
	String getSerachStr();
}
