/*
 * Serves service account info by passing each call to a ServiceInfoDaoImpl built from the given
 * Context. Every method except addServiceInfo passes its argument straight to the DAO method of
 * the same name. addServiceInfo first checks whether a row exists for the bean's items_node. If
 * one exists it updates that row, and otherwise it inserts a new one.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceInfoDaoAble;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.impl.ServiceInfoDaoImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceInfoEngineAble;

/**
 * 服务号信息实现
 */
public class ServiceInfoEngineImpl implements ServiceInfoEngineAble {

    // 服务号信息数据库接口
    private ServiceInfoDaoAble dao;

    // 上下文对象
    private Context mContext;

    public ServiceInfoEngineImpl(Context context) {
        dao = new ServiceInfoDaoImpl(context);

        mContext = context;
    }

    @Override
    public boolean addServiceInfo(ServiceInfo_DBBean bean) {

        // Looking up by items_node first means that adding a node that is already stored updates
        // its row rather than adding a second one.
        ServiceInfo_DBBean oldBean = getServiceInfoByNodeID(bean.items_node);

        if(oldBean != null){
            return dao.updateServiceInfoByNodeId(bean);
        }

        return dao.addServiceInfo(bean);
    }

    @Override
    public boolean updateServiceInfoByNodeId(ServiceInfo_DBBean newBean) {
        return dao.updateServiceInfoByNodeId(newBean);
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoById(String _id) {
        return dao.getServiceInfoById(_id);
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoByNodeID(String nodeId) {
        return dao.getServiceInfoByNodeID(nodeId);
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoByNodeName(String nodeName) {
        return dao.getServiceInfoByNodeName(nodeName);
    }

}
