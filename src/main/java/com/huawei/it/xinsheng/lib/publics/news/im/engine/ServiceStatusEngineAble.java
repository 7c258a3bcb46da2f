package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceStatus_DBBean;

// 服务号状态接口
public interface ServiceStatusEngineAble {

    /**
     * 获取对应服务号的消息通知状态
     *
     * @param nodeId
     * @return
     */
    boolean getServiceMsgNotify(String nodeId);

    /**
     * 获取对应服务号的消息通知状态
     *
     * @param nodeId
     * @return
     */
    boolean getServiceMsgNotify(String nodeId, String maskId);


    /**
     * 根据nodeId更新服务号的信息
     *
     * @param newBean
     * @return
     */
    boolean updateServiceInfoByNodeId(ServiceStatus_DBBean newBean);
}
