/*
 * Stores one subscription or chat message: the parsed ServicePush_XMLBean in bean plus a row id,
 * read state, message type and time. COLUM names the columns and MSG_READSTATUS gives the read
 * values.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:订阅号和聊天消息数据库存储类
 */

public class ServicePush_XMLDBBean extends BaseBean {
    public String _id;
    /**
     * New records start unread.
     */
    public String msgState = MSG_READSTATUS.MSGSTATE_FLAG_NO;
    public String msgType;
    public String _time;

    /**
     * Created up front, so bean is non-null unless replaced.
     */
    public ServicePush_XMLBean bean = new ServicePush_XMLBean();

    public static class ServicePush_XMLDBBeanWapper extends BaseBean {
        public List<ServicePush_XMLDBBean> result;
    }


    public interface COLUM {
        String message_id = "message_id";
        String message_to = "message_to";
        String message_from = "message_from";

        String items_node = "items_node";
        String item_id = "item_id";
        String content = "content";

        /**
         * Trailing underscores set these names apart from the bean's fields.
         */
        String _id_ = "_id";
        String msgState_ = "msgState";
        String msgType_ = "msgType";
        String _time_ = "_time";

    }

    public interface MSG_READSTATUS {
        String MSGSTATE_FLAG_NO = "0";           //消息未读
        String MSGSTATE_FLAG_HAS = "1";           //消息为已读
    }
}
