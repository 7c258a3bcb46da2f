/*
 * Pairs a department code with its name; equals and hashCode both use the two fields, so beans
 * with the same code and name match in hash-based collections.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

public class DepartmentBean extends BaseBean {
    public String deptCode;   //部门编码
    public String deptName;   //部门名称

    public DepartmentBean() {
    }

    public DepartmentBean(String deptCode, String deptName) {
        this.deptCode = deptCode;
        this.deptName = deptName;
    }

    /**
     * 当两个对象的属性均相等时才被认为两个对象equal
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj instanceof DepartmentBean) {
            DepartmentBean that = (DepartmentBean) obj;
            // The code is compared first and then the name, both by string equality; instanceof
            // also accepts subclasses.
            result = this.deptCode.equals(that.deptCode) && this.deptName.equals(that.deptName);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the code and name hashes with the usual 31 multiplier, which keeps it
        // consistent with equals.
        int result = deptCode.hashCode();
        result = 31 * result + deptName.hashCode();
        return result;
    }
}
