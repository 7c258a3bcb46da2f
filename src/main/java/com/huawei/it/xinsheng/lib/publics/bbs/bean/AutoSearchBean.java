/*
 * Holds a list of strings in a public result field, starting empty.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class AutoSearchBean extends BaseBean{
    public List<String> result = new ArrayList<>();

}
