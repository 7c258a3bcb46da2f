/*
 * Contract for per-account notification status: updating it by node and asking whether message
 * notification is on for a node name, optionally for one user.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceStatus_DBBean;

public interface ServiceStatusDaoAble {
    /**
     * 根据公号 更新通知
     */
    boolean updateServiceInfoByNodeId(ServiceStatus_DBBean serviceStatusDbBean);

    /**
     * 根据公号 获取通知
     */
    boolean getServiceMsgNotify(String nodename);

    /**
     * 根据公号 获取通知
     */
    boolean getServiceMsgNotify(String nodename, String username);


}
