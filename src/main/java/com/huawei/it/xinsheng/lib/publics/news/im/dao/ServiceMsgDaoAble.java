/*
 * Contract for the per-account message store. It covers paged and full queries ordered by time,
 * inserting one or many messages, deleting by node or row id, read-state updates, unread and image
 * queries, and trimming old rows. Page and limit are passed as strings, and the database
 * implementation parses them as integers.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

import java.util.List;

public interface ServiceMsgDaoAble {

    List<ServicePush_XMLDBBean> getAllMsg(String itemsNode);

    List<ServicePush_XMLDBBean> getLatelyMsgs(int count, String itemsNode);

    /**
     * Notice 获取最近的消息集合
     *
     * @param page    页码 0开始
     * @param limit   每次获取的条数
     * @param desc    查询的顺序  desc 或  asc
     * @param itemsNode 订阅号的ID
     */
    List<ServicePush_XMLDBBean> getLatelyMsgs(String page, String limit, String desc, String itemsNode);

    List<ServicePush_XMLDBBean> getLatelyMsgs(String page, String limit, String desc, String itemsNode, String username);

    ServicePush_XMLDBBean getMsgNodenameNoEmptory(String itemsNode);

    boolean addMsg(ServicePush_XMLDBBean servicePushDBBean);

    boolean addMsg(List<ServicePush_XMLDBBean> servicePushDBBeanList);

    void delMsg(String itemsNode);

    void delMsgById(String _id);

    int getAllMsgCount(String itemsNode);

    boolean upReadState(String _id, String json);

    boolean upReadAllState(String nodeid, String json);

    List<ServicePush_XMLDBBean> getEveryLastItem(String desc);

    List<ServicePush_XMLDBBean> getNotReadMsg(String item_node, String desc);

    /**
     * Trims stored messages for the given node; the database implementation keeps only the newest
     * rows up to its cap.
     */
    void controlDataNum(String nodeFlag);

    List<ServicePush_XMLDBBean> getImageMsg(String itemsNode, String desc, int key);
}
