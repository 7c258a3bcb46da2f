/*
 * Holds a circle's numeric id and name, and each getter and setter passes the value through
 * VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class CircleBean extends BaseBean {

    private int id;

    private String name;

    public CircleBean() {
        super();
    }

    public int getId () {
        return VOUtil.get(id);
    }

    public void setId (int id) {
        this.id = VOUtil.get(id);
    }

    /**
     * Unlike the setters, this constructor stores its arguments without VOUtil.get.
     */
    public CircleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }


    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }
}
