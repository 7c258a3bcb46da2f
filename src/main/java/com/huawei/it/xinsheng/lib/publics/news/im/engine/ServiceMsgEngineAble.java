package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

import java.util.List;

// 服务号xml数据解析接口
public interface ServiceMsgEngineAble {

    /**
     * 按服务号节点id获取每条数据的最后一条消息
     *
     * @param ftpIp
     * @return
     */
    List<ServicePush_XMLDBBean> getEveryLastItem(String ftpIp);


    /**
     * 拿到所有未读消息的条数
     *
     * @return
     */
    int getAllNotReadMsgCount();


    /**
     * 得到每条数据下未读消息的条数
     *
     * @return
     */
    int getNotReadMsgCount(String ftpIp);


    /**
     * 得到每条数据下所有未读的消息
     *
     * @param ftpIp
     * @return
     */
    List<ServicePush_XMLDBBean> getNotReadMsg(String ftpIp, String maskID);


    /**
     * 拿到所有消息的条数
     *
     * @return
     */
    int getAllMsgCount(String ftpIp);


    /**
     * 得到每条数据下所有消息
     *
     * @param ftpIp
     * @return
     */
    List<ServicePush_XMLDBBean> getAllMsg(String ftpIp);

    /**
     * 解析推送服务号的xml数据转DBbean
     *
     * @param xmlStr
     * @return
     */
    ServicePush_XMLDBBean doSome4ServicePushString(String xmlStr);

    /**
     * 获得最近的一条服务号消息
     *
     * @return
     */
    ServicePush_XMLDBBean getLatelyMsg(String ftpIp);


    /**
     * 获得最近多条服务号消息
     *
     * @return
     */
    List<ServicePush_XMLDBBean> getLatelyMsgs(final int count, String ftpIp);


    /**
     * 获得最近多条服务号消息
     *
     * @return
     */
    List<ServicePush_XMLDBBean> getLatelyMsgs(final String ftpIp, final String itemsNodeId, final String beginTime, final String count);

    /**
     * 获得最近多条服务号MsgType=1的消息(上拉，下拉刷新)
     *
     * @return
     */
    List<ServicePush_XMLDBBean> getLatelyMsgs(final String ftpIp, final String itemsNodeId, final String itemid,
                                              final String beginTime, final String count);


    /**
     * 修改服务号一级节点下消息的已读未读状态
     *
     * @param ftpIp
     * @return
     */
    boolean upReadState(String ftpIp, String msgID);


    /**
     * 修改服务号一级节点下所有消息的已读未读状态
     *
     * @param ftpIp
     * @return
     */
    boolean upReadAllState(String ftpIp, String maskID);


    /**
     * 含有图片的二级节点消息
     *
     * @param ftpIp
     * @param maskID
     * @param msgType
     * @return
     */
    List<ServicePush_XMLDBBean> getImageMsg(String ftpIp, String maskID, int msgType);

    /**
     * 添加单条数据到数据库
     *
     * @param bean
     */
    boolean addMsg(ServicePush_XMLDBBean bean);


    /**
     * 添加数据到数据库
     *
     * @param beans
     */
    boolean addMsg(List<ServicePush_XMLDBBean> beans);

    /**
     * 删除单条消息
     *
     * @param _id id
     */
    void delMsgById(String _id);

    /**
     * 删除服务号下某条所有消息 根据节点id
     *
     * @param ftpIp
     */
    void delMsg(String ftpIp);

    /**
     * Takes the same ftpIp key as the other methods here. It returns nothing, so callers get no
     * success or failure result.
     */
    void controlDataNum(String ftpIp);
}
