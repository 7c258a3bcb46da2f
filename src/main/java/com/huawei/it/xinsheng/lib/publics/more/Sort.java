package com.huawei.it.xinsheng.lib.publics.more;

/**
 * 用于列表等的正, 倒序
 */
public interface Sort {

	/** 倒序, 降序, 最新排在最前面 */
	public static final String desc = "new";
	/** 正序, 升序 */
	public static final String asc = "asc";
	
}
