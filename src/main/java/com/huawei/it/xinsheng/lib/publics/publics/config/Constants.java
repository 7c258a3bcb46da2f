/*
 * Holds fixed keys, broadcast actions, notification ids and server endpoints for the chat and
 * service features, and builds a few request URLs from them. Hosts and base URLs are picked from
 * AppConfigs.isUat once, when the class initializes, so changing that flag later does not change
 * them.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.stub.AppConfigs;

public class Constants {

    /**
     * App信息各种key定义<br/>
     */
    public static final String APP_NAME                    = "xinsheng";
    public static final String XS_PUSH_USERNAME            = "pub00000";
    public static final int    APP_NAV_COLUMN_NUM          = 5;
    public static final int    APP_NAV_ROW_NUM             = 2;

    public static final String IMMESSAGE_KEY               = "immessage.key";
    public static final String IMMESSAGE_TYPE_CHAT         = "type_chat";
    public static final String IMMESSAGE_TYPE_COMMOND      = "type_service_commond";
    public static final String Service_MESSAGE_TYPE_NORMAL = "type_service_normal";

    /**
     * Evaluated once at class initialization, so HOST stays as chosen for the life of the process.
     */
    public static final String HOST                        = AppConfigs.isUat ? "eim-uat.corp.example" : "mchat.corp.example";
    public static final int    PORT                        = 80;

    /** The IM server as "host:port": the setting xs.xmpp, else HOST and PORT. */
    public static String[] xmppServer() {
        // The value is split on every colon. The default gives two elements, HOST and "80". A
        // value without a colon gives one element, and a value with more colons gives more.
        return System.getProperty("xs.xmpp", HOST + ":" + PORT).split(":");
    }

    /**
     * LANGUAGE and USERTYPE are not final, so any code can reassign them at runtime and every
     * reader then sees the new value.
     */
    public static String       LANGUAGE                    = "cn";
    public static String       USERTYPE                    = "intranet";

    public static final String XSCHATMSG_SAVEDATA_BROADCAST = "com.huawei.it.xinsheng.chatmsg_savadata";
    public static final String XSCHATMSG_SKIP_BROADCAST     = "com.huawei.it.xinsheng.chatmsg_skip";

    public static final String NEW_MESSAGE_ACTION           = "new_msg";
    public static final int    NOTIFY_ID_IMCHAT             = 3331;
    public static final int    NOTIFY_ID_IMSERVICE          = 3332;
    public static final int    NOTIFY_ID_IMPUSH             = 3333;
    public static final String IS_CARD_LINK_TYPE            = "is_card_link_type";

    public static final String SEARCH_ACTION                = "find";
    public static final String ADD_SUBSCRIBES               = "addSubscribes";
    public static final String CANCEL_SUBSCRIBES            = "cancelSubscribes";
    public static final int    NEWS_NOTIFYINVTIME           = 1333;

    /**
     * These click codes are also mutable statics rather than constants.
     */
    public static int          EMOTICON_CLICK_TEXT          = 1;
    public static int          EMOTION_CLICK_ADD            = 2;

    /**
     * Like HOST, this base is chosen once from AppConfigs.isUat. NEWS_URL, SERVICE_DETAIL_URL and
     * both forms of HISTORY_MSG_URL start with it.
     */
    public static final String SERVICE_BASE_URL             = AppConfigs.isUat ? "http://w3m-beta.corp.example/m/" : "http://w3m.corp.example/m/";
    public static final String NEWS_URL                     = SERVICE_BASE_URL + "Service/MEAPRESTServlet?service=hxplatform&services/customer/clientServiceNoService/";
    /**
     * Both forms end with '?', so the first parameter that getHistoryMsg appends follows as
     * "?&nodeId=".
     */
    public static final String HISTORY_MSG_URL              = AppConfigs.isUat ? SERVICE_BASE_URL
                                                                    + "Service/MEAPRESTServlet?service=mchat_service&rest/pubsub/node/pubsubItem?"
                                                                    : SERVICE_BASE_URL
                                                                            + "Service/MEAPRESTServlet?service=hxplatform&services/hxgateway/serviceGatewayService/findHistoryMsgs?";
    public static final String SERVICE_DETAIL_URL           = SERVICE_BASE_URL + "Service/MEAPRESTServlet?service=hxplatform&services/info/serviceNoVersionService/getAllServiceNoInfo";
    /**
     * Unlike its neighbours, this holds only the servlet path, with no SERVICE_BASE_URL in front.
     */
    public static final String SERVICE_FOLLOWLIST_URL       = "Service/MEAPRESTServlet?service=hxplatform&services/customer/clientServiceNoService/findSaved";

    public static final String XINSHENG_VIDEO_LIVE_MARK     = "corp.example/video/video/videoChannelLive.do?method=toVideoLive";
    public static final String XINSHENG_BBS_LIVE_MARK       = "corp.example/cn/index.php?app=video&mod=index&act=live";
    public static final int    BBS_LIVE_TYPE                = 0x00000111;
    public static final boolean isOpenVisitPower            = false;

    public static String getSearchUrl() {
        // NEWS_URL ends with '/', so the result ends in "clientServiceNoService/find".
        return NEWS_URL + SEARCH_ACTION;
    }

    public static String getSubscribesUrl(boolean isRequired) {
        // true selects the cancel action and false selects the add action. For example,
        // getSubscribesUrl(false) is NEWS_URL + "addSubscribes".
        return isRequired ? NEWS_URL + CANCEL_SUBSCRIBES : NEWS_URL + ADD_SUBSCRIBES;
    }

    public static String getHistoryMsg(String nodeId, String jid) {
        // Values are appended as given, with no URL encoding. With nodeId "n1" and jid "u@h", the
        // result is HISTORY_MSG_URL + "&nodeId=n1&jid=u@h".
        return HISTORY_MSG_URL + "&nodeId=" + nodeId + "&jid=" + jid;
    }

}
