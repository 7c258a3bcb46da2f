/*
 * Describes one service account menu entry with id, level, order and name, whose children list
 * holds submenu entries that each carry a cmd of type and param.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:服务号菜单信息实体类
 */

public class ServiceMenuInfoBean extends BaseBean {
    private static final long serialVersionUID = 7848900530349267689L;

    /**
     * Action attached to a submenu entry, as a type string and its parameter.
     */
    public static class ServiceMenuChildrenCmdBean extends BaseBean {
        public String type;
        public String param;
    }

    public static class ServiceMenuChildrenBean extends BaseBean {
        public String id;
        public String level;
        public String order;
        public String name;
        public ServiceMenuChildrenCmdBean cmd;
    }

    //菜单id
    public String id;
    public String level;
    //序号
    public String order;
    //菜单名字
    public String name;
    //子菜单
    public List<ServiceMenuChildrenBean> children;
}
