/*
 * Bean of three vote string fields, each starting empty instead of null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import z.td.component.bean.base.BaseBean;

public class VotePostData extends BaseBean {
    public String vote_id = "";
    public String opts = "";
    public String opts_ids = "";
}
