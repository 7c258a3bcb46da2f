/*
 * Plain data holder that describes one image attachment in an expandable reply body; it has no
 * behavior.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

public class ReplyExpandleImageBean {
    public String attachId;
    public String imageUrl;
    public String topicType;
    public String tid;
    public String syncType;
    public String is_share;
    public String isLock;
    public String hide;
    public int type;
    public int tType;
}
