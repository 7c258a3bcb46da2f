/*
 * Plain bean pairing a time string with a data string, both public fields set directly.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import z.td.component.bean.base.BaseBean;

public class AwardDataBean extends BaseBean {
    /**
     * 颁奖流程中时间 描述
     */
    private static final long serialVersionUID = 2349691277753412784L;
    public String time;
    public String data;
}
