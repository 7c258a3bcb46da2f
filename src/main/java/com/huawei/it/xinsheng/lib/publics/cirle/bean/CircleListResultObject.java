/*
 * Holds the parsed circle list rows in result and, for circle filtering, a list of category data
 * beans in cateList.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class CircleListResultObject extends BaseBean{

	private static final long serialVersionUID = 4384173770020337701L;

	/**
	 * Starts empty and non-null; the 0 is only the initial capacity.
	 */
	public List<CircleListItemBean> result = new ArrayList<>( 0);

	// 筛选图书馆使用
	public ArrayList<BaseDataBean> cateList=new ArrayList<>();
}
