/*
 * Holds a list of service account message items, each with its ids, creation date, jid, version
 * stamp and raw payload string.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:服务号实体类
 *
 */
public class ServiceMessageBean extends BaseBean {
    public static class Items extends BaseBean {
        public String id;
        public String nodeId;
        public String serviceId;
        public String creationDate;
        public String jid;
        public String payload;
        public String versionStamp;
    }

    public List<Items> items;

}
