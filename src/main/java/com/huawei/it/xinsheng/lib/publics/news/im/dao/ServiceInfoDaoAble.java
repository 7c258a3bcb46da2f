/*
 * Contract for storing and looking up subscription account records by row id, node id or node
 * name, with insert and a partial update keyed by node id.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

public interface ServiceInfoDaoAble {

    boolean updateServiceInfoByNodeId(ServiceInfo_DBBean serviceInfoDbBean);

    boolean addServiceInfo(ServiceInfo_DBBean serviceInfoDbBean);

    ServiceInfo_DBBean getServiceInfoById(String _id);

    ServiceInfo_DBBean getServiceInfoByNodeID(String id);

    ServiceInfo_DBBean getServiceInfoByNodeName(String nodename);
}
