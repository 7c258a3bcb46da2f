/*
 * Wraps a service account list: result holds a ServiceNum whose result list contains one
 * ServiceNumResult per account. Each entry implements ZSerachable, is searched by nodeName, and
 * carries the sort letters and first-in-group flag that the interface methods read and write.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import com.huawei.it.xinsheng.lib.publics.mine.listener.ZSerachable;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:服务号Bean
 */

public class ServiceNumBean extends BaseBean {
    /**
     * Required and follow flags share the string values "1" and "0", matching isRequired and
     * isSubscribe.
     */
    public static final String STATE_REQUIRED = "1";
    public static final String STATE_UNREQUIRED = "0";
    public static final String STATE_FOLLOW = "1";
    public static final String STATE_UNFOLLOW = "0";

    public static class ServiceNumResult extends BaseBean implements ZSerachable {
        public int id;
        public String nodeID;
        public String nodeIcon;
        public String nodeName;
        public String qrcodeSmallUrl;
        public String qrcodeBigUrl;
        public String description;
        public String netType;
        public String sortLetters;
        public String isTop;
        public boolean isFirst;
        /**
         * Starts false for each new entry and is not changed by code here.
         */
        public boolean isStateChange = false;

        public String isOfficial;    //1:是;0:否
        public String isRequired;    //1：必选;0：非必须
        public String isSubscribe;  //1：订阅，0：未订阅（同关注）

        public String welcomeMessage;
        public String employeeType;
        public String fansTotal;
        public String language;


        @Override
        public String getSerachStr() {
            // Search goes by nodeName only, so an entry with a null name yields a null search
            // string.
            return nodeName;//通过名字来搜索
        }

        @Override
        public String getSortLetters() {
            return sortLetters;
        }

        @Override
        public void setSortLetters(String sortletters) {
            this.sortLetters = sortletters;
        }

        @Override
        public boolean isFirst() {
            return this.isFirst;
        }

        @Override
        public void setFirst(boolean isFrist) {
            this.isFirst = isFrist;
        }
    }

    public static class ServiceNum extends BaseBean {
        public List<ServiceNumResult> result;
    }

    public ServiceNum result;
}
