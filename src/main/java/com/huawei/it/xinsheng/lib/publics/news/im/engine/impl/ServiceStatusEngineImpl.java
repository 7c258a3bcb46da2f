/*
 * Builds one ServiceStatusDaoImpl from the given context and forwards each call to it unchanged,
 * with no caching, checks or conversion of its own, so every result, including a false, is
 * whatever the DAO returned.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceStatus_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceStatusDaoAble;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.impl.ServiceStatusDaoImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceStatusEngineAble;

/**
 * 服务号状态实现
 */
public class ServiceStatusEngineImpl implements ServiceStatusEngineAble {

    // 服务号状态数据库接口
    private ServiceStatusDaoAble dao;

    /**
     * The DAO is made once per engine and never replaced, so all calls on one engine share the
     * same DAO instance.
     */
    public ServiceStatusEngineImpl(Context context) {
        dao = new ServiceStatusDaoImpl(context);
    }

    @Override
    public boolean getServiceMsgNotify(String nodeId) {
        return dao.getServiceMsgNotify(nodeId);
    }

    /**
     * Overload that also takes a maskId and passes both values to the DAO's two-argument version.
     */
    @Override
    public boolean getServiceMsgNotify(String nodeId, String maskId) {
        return dao.getServiceMsgNotify(nodeId, maskId);
    }

    @Override
    public boolean updateServiceInfoByNodeId(ServiceStatus_DBBean newBean) {
        return dao.updateServiceInfoByNodeId(newBean);
    }
}
