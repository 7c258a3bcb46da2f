/*
 * Wraps a user-space header result and defines the follow-status codes, "2" followed and "1" not
 * followed, that follow checks compare against.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import z.td.component.bean.base.BaseBean;

/**
 * 空间头bean
 */
public class SpaceHeadBean extends BaseBean {

    public static String STATUS_FOLLOW = "2";//已关注
    public static String STATUS_NO_FOLLOW = "1";//未关注

    public SpaceHeadBeanResult result = new SpaceHeadBeanResult();

    /**
     * Calls equals on the constant, so null or any value other than "2" gives false instead of
     * throwing.
     */
    public static boolean isFollowStatus(String status) {
        return STATUS_FOLLOW.equals(status);
    }
}
