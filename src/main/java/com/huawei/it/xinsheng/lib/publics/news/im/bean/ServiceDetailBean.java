/*
 * Carries a service account's detail and QR code data: the list z holds one ServiceDetailZ per
 * account with its node id, name, icon, menu, description, follow and required flags and two QR
 * code URLs, all kept as strings.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:服务号的二维码信息的实体类
 */
public class ServiceDetailBean extends BaseBean {
    /**
     * 描述：是否关注，是否必选
     */
    public static class ServiceDetailZ extends BaseBean {
        public String nodeID;
        public String nodeName;
        public String menu;
        public String nodeIcon;
        public String attentionAll;
        public String isOfficial;
        public String description;
        public String items;
        public String isRequired;
        public String systemVersion;
        public String qrcodeSmallUrl;
        public String qrcodeBigUrl;
    }

    public List<ServiceDetailZ> z;
}
