package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

// 服务号信息接口
public interface ServiceInfoEngineAble {

    /**
     * 添加服务号信息
     *
     * @param bean
     * @return
     */
    boolean addServiceInfo(ServiceInfo_DBBean bean);


    /**
     * 根据nodeId更新服务号的信息
     *
     * @param newBean
     * @return
     */
    boolean updateServiceInfoByNodeId(ServiceInfo_DBBean newBean);


    /**
     * 通过_id获取服务号信息
     *
     * @param _id
     * @return
     */
    ServiceInfo_DBBean getServiceInfoById(String _id);


    /**
     * 通过nodeID获取服务号信息
     *
     * @param nodeID
     * @return
     */
    ServiceInfo_DBBean getServiceInfoByNodeID(String nodeID);


    /**
     * 通过nodeName获取服务号信息
     *
     * @param nodeName
     * @return
     */
    ServiceInfo_DBBean getServiceInfoByNodeName(String nodeName);
}
