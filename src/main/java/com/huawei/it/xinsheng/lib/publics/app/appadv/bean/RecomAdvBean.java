/*
 * Defines RecomAdvBean, which adds no fields of its own to AdvForumResult, plus two BaseBean
 * wrappers whose result field carries one RecomAdvBean or a list of them.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class RecomAdvBean extends AdvForumResult implements ILinkModlueAble {
	
	/**
	 * Wapper
	 * */
	public static class RecomAdvBeanWapper extends BaseBean {
		/**
		 * Stays null until something assigns it.
		 */
		public RecomAdvBean result;
	}

	/**
	 * ListWapper
	 * */
	public static class RecomAdvBeanListWapper extends BaseBean {
		/**
		 * Starts as an empty list with zero initial capacity, so it is non-null unless reassigned.
		 */
		public List<RecomAdvBean> result = new ArrayList<RecomAdvBean>(0);
	}
	
}
