/*
 * Reads one subscription push from an XML pull parser into public fields: message id, to and from,
 * the items node, the content text and an unsubscribe node. initData must run before isInitSuccess
 * gives a useful answer, since the flag is set only when a message tag is met.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import org.xmlpull.v1.XmlPullParser;

import z.td.component.bean.base.BaseBean;

/**
 * 描述:订阅号XML解析Bean (订阅号推送)
 */

public class ServicePush_XMLBean extends BaseBean {
    /**
     * message 的属性
     */
    public String message_id;
    public String message_to;
    public String message_from;

    /**
     * items 的属性
     */
    public String items_node;

    /**
     * item 的属性
     */
    public String item_id;

    /**
     * item 下的 content 包含 PAYLOAD 的信息
     */
    public String content;
    /**
     * 取消订阅下 unsubscribe 的 node 属性
     */
    public String unsubscribeNode;
    private boolean isInitSuccess;

    /**
     * Returns the flag set by initData; the argument plays no part in the result.
     */
    public boolean isInitSuccess(boolean isFinf) {
        return isInitSuccess;
    }

    /**
     * Walks events from the parser's current position to END_DOCUMENT, filling a field for each
     * tag name it meets. A repeated tag overwrites the earlier value, and parser errors propagate
     * to the caller.
     */
    public void initData(XmlPullParser xmlPullParser) throws Exception {

        //文档开始
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("message".equals(xmlPullParser.getName())) {//message 标签开始
                        isInitSuccess = true; //只有存在message才算是必要的内容，否则，为无效类型解析
                        // getAttributeValue with a null namespace returns null for a missing
                        // attribute, so absent attributes leave the fields null.
                        message_id = xmlPullParser.getAttributeValue(null, "id");
                        message_to = xmlPullParser.getAttributeValue(null, "to");
                        message_from = xmlPullParser.getAttributeValue(null, "from");

                    } else if ("items".equals(xmlPullParser.getName())) { // Item
                        items_node = xmlPullParser.getAttributeValue(null, "node");

                    } else if ("content".equals(xmlPullParser.getName())) {
                        // nextText leaves the parser on the content end tag, so the following next
                        // call continues after it.
                        content = xmlPullParser.nextText();//获取content标签的文本值
                        // Each "&amp;" becomes "&" once, so "a &amp;amp; b" becomes "a &amp; b".
                        content = content.replace("&amp;", "&"); //替换字符  转码

                    } else if ("unsubscribe".equals(xmlPullParser.getName())) {
                        unsubscribeNode = xmlPullParser.getAttributeValue(null, "node");

                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = xmlPullParser.next();
        }

    }

}
