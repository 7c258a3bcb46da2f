/*
 * A directory entry keyed by pid; two entries are equal when their pid strings match.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import z.td.component.bean.base.BaseBean;

public class DirectoryBean extends BaseBean {
    private static final long serialVersionUID = -6099866403827962954L;
    /**
     * Defaults to an empty string so equals can call pid.equals, unless null is passed to the
     * one-argument constructor.
     */
    public String pid = "";
    public String desc;
    public DirectoryBean() {
    }

    public DirectoryBean(String newPid) {
        this.pid = newPid;
    }

    @Override
    public boolean equals(Object o) {
        // For null or a non-DirectoryBean argument, it falls back to the inherited equals.
        if(o != null && o instanceof DirectoryBean){
            return pid.equals(((DirectoryBean) o).pid);
        }
        return super.equals(o);
    }
}
