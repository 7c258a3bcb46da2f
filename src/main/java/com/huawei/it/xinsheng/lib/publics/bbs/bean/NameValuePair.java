package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * Read-only pair with a name and a value and no setters.
 */
public interface NameValuePair {
	public abstract String getName();

	public abstract String getValue();
}
