/*
 * Stores a service account's do-not-disturb setting per node and maskId, with COLUM naming the
 * columns and MSGNOTIFYFLAG giving the open and closed values.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:服务号免打扰Bean
 */

public class ServiceStatus_DBBean extends BaseBean {
    public String _id;
    public String items_node;
    public String msgnotifyFlag; //值类型为 MSGNOTIFYFLAG 中的 0 或 1
    public String maskId;

    public interface COLUM {
        String items_node = "items_node";
        /**
         * The column is named msgNotifyState while the field is msgnotifyFlag.
         */
        String msgnotifyFlag = "msgNotifyState";
        String _id = "_id";
        String maskId = "maskId";

    }

    public interface MSGNOTIFYFLAG {
        String OPEN = "1"; //开启
        String CLOSE = "0"; //关闭
    }
}
