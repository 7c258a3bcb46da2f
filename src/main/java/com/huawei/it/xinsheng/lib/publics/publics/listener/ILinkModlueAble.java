/*
 * Link modules expose just two strings: a type and a URL.
 */
package com.huawei.it.xinsheng.lib.publics.publics.listener;

/**
 * 链接模块的基类
 *
 */
public interface ILinkModlueAble{
	
	 public String getType();
	 public String getUrl();
}
