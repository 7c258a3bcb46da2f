/*
 * Holds one stored service account row (id, node, menu, description, icon and name), with COLUM
 * giving the column name for each field.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:服务号相关信息的实体类
 */
public class ServiceInfo_DBBean extends BaseBean {
    public String _id;
    public String items_node;
    public String nodeMenu;
    public String nodedes;
    public String nodeicon;
    public String nodename;

    public interface COLUM {
        String items_node = "items_node";
        String nodeicon = "nodeicon";
        String nodename = "nodename";
        String nodedes = "nodedes";
        String _id = "_id";
        /**
         * The column name is all lower case while the field is nodeMenu.
         */
        String nodeMenu = "nodemenu";

    }
}
