/*
 * Groups MedalResult items under named MedalBean entries; the outer result list starts empty,
 * while each inner list starts null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

public class MedalWrapper extends BaseBean{
	 
	public java.util.List<MedalBean> result = new ArrayList<MedalBean>(); 
	
	public static class  MedalBean extends BaseBean{
		 public String name;
		 public java.util.List<MedalResult> list; 
	}
}
