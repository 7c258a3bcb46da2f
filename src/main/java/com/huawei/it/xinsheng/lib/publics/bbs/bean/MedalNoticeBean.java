/*
 * Holds a list of MedalResult items that starts empty rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class MedalNoticeBean  extends BaseBean{
	
	public List<MedalResult> result = new ArrayList<MedalResult>();
}
