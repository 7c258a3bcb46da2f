/*
 * Wraps a DAO for pushed service-account messages and turns incoming push strings into stored
 * messages, UI broadcasts and system notifications. Most query, delete and read-state methods pass
 * straight through to the DAO built from the constructor's context. doSome4ServicePushString
 * parses the push and handles unsubscribe pushes by deleting that node's messages. Otherwise it
 * validates the JSON payload and stores the message once the node's service info is known,
 * fetching that info over the network when it is missing. doNotify then broadcasts "new_msg" and,
 * if notifications are on for the node, posts one notification whose sound is throttled through a
 * static timestamp shared by all instances.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceDetailBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceMsgDaoAble;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.impl.ServiceMsgDaoImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceInfoEngineAble;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceMsgEngineAble;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceStatusEngineAble;
import com.huawei.it.xinsheng.lib.publics.publics.config.Constants;
import com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wequick.small.Small;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class ServiceMsgEngineImpl implements ServiceMsgEngineAble {
    /**
     * Both fields come from the constructor's context; the context also builds the helper engines
     * that several methods create on each call.
     */
    private ServiceMsgDaoAble dao;
    private Context mContext;

    public ServiceMsgEngineImpl(Context ctx) {
        dao = new ServiceMsgDaoImpl(ctx);
        mContext = ctx;
    }

    /**
     * The methods from here to getAllMsgCount forward their arguments unchanged to the DAO and
     * return its result.
     */
    @Override
    public List<ServicePush_XMLDBBean> getAllMsg(String nodeFlag) {
        return dao.getAllMsg(nodeFlag);
    }

    @Override
    public List<ServicePush_XMLDBBean> getLatelyMsgs(int num, String nodeFlag) {
        return dao.getLatelyMsgs(num, nodeFlag);
    }

    @Override
    public List<ServicePush_XMLDBBean> getLatelyMsgs(String p, String limit, String desc, String nodeFlag) {
        return dao.getLatelyMsgs(p, limit, desc, nodeFlag);
    }

    @Override
    public ServicePush_XMLDBBean getLatelyMsg(String nodeFlag) {
        // Asks the DAO for only the single most recent message of the node; returns null when the
        // list is null or empty.
        List<ServicePush_XMLDBBean> list = dao.getLatelyMsgs(1, nodeFlag);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<ServicePush_XMLDBBean> getLatelyMsgs(String p, String limit, String desc, String nodeFlag, String username) {
        return dao.getLatelyMsgs(p, limit, desc, nodeFlag, username);
    }

    @Override
    public boolean addMsg(ServicePush_XMLDBBean msg) {
        return dao.addMsg(msg);
    }

    @Override
    public boolean addMsg(List<ServicePush_XMLDBBean> msgs) {
        return dao.addMsg(msgs);
    }

    @Override
    public void delMsgById(String _id) {
        dao.delMsgById(_id);
    }

    @Override
    public void delMsg(String nodeFlag) {
        dao.delMsg(nodeFlag);
    }

    @Override
    public int getAllMsgCount(String nodeFlag) {
        return dao.getAllMsgCount(nodeFlag);
    }

    @Override
    public int getAllNotReadMsgCount() {
        // Loads unread messages with null for both node flag and order, then keeps only those
        // whose items_node has a stored service info record.
        List<ServicePush_XMLDBBean> beanList = dao.getNotReadMsg(null, null);
        ServiceInfoEngineAble engine = new ServiceInfoEngineImpl(mContext);
        List<ServicePush_XMLDBBean> delServiceBeanList = new ArrayList<>();
        for (ServicePush_XMLDBBean bean : beanList) {
            ServiceInfo_DBBean infoBean = engine.getServiceInfoByNodeID(bean.bean.items_node);
            if (infoBean == null) {
                delServiceBeanList.add(bean);
            }
        }
        // Removal is done after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException.
        beanList.removeAll(delServiceBeanList);
        return beanList.size();
    }

    @Override
    public ServicePush_XMLDBBean doSome4ServicePushString(String string) {
        // A null result means the push string could not be parsed; the method then logs and
        // returns null.
        final ServicePush_XMLBean xmlBean = TextUtils.xmlServiceMsg(string);
        ServicePush_XMLDBBean dbBean;
        if (xmlBean == null) {
            LogUtil.$_test("PUSH_TYPE_RECEVIE  ZZ.xmlP(packet.toXML())  error !");
            LogUtil.$_test("数据格式异常,解析错误!");
            dbBean = null;
        } else {
            //对于取消订阅的订阅号,在数据库里做删除,并发通知改变ui
            if (!android.text.TextUtils.isEmpty(xmlBean.unsubscribeNode)) {
                // On an unsubscribe push, every stored message of that node is deleted and
                // listeners are told through an ordered "new_msg" broadcast. Returning null here
                // means the content is never parsed and nothing is stored.
                delMsg(xmlBean.unsubscribeNode);
                Intent notifyA = new Intent("new_msg");
                notifyA.putExtra("type", "type_service_normal");
                notifyA.putExtra("nodeId", xmlBean.items_node);
                mContext.sendOrderedBroadcast(notifyA, null);
                return null;
            }
            //获得内容
            ServiceMSGPayload payload = JsonUtil.parseObject(xmlBean.content, ServiceMSGPayload.class);

            //内容有效性检验
            if (!ServiceMSGPayload.contentEfficiencyCheck(payload)) {
                // When the payload fails the content check, null is returned and nothing is stored
                // or notified.
                if (payload != null)
                    payload.MsgType = "unknown";
                dbBean = null;
            } else {
                //入库
                dbBean = new ServicePush_XMLDBBean();
                // The stored bean wraps the parsed XML bean and takes its message type from the
                // payload.
                dbBean.bean = xmlBean;
                dbBean.msgType = payload.MsgType;

                ServiceInfoEngineAble engine = new ServiceInfoEngineImpl(mContext);
                final ServiceInfo_DBBean infoBean = engine.getServiceInfoByNodeID(xmlBean.items_node);
                // Known service: the message is stored and notified at once, in that order, so the
                // broadcast fires after the row exists.
                if (infoBean != null) {
                    addMsg(dbBean);
                    doNotify(xmlBean, payload, infoBean);
                } else {
                    //数据库里没有该服务号，请求服务号详情
                    String url = Constants.SERVICE_DETAIL_URL;
                    // The request body nests a JSON string inside JSON, e.g. for node "n1" it is
                    // {"serviceNoList":"[{\"systemVersion\":\"\",\"serviceNodeId\":\"n1\"}]"}.
                    Map<String, String> map = new HashMap<>();
                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("systemVersion", "");
                    map1.put("serviceNodeId", xmlBean.items_node);
                    list.add(map1);
                    String value = JSON.toJSONString(list);
                    LogUtil.$_sys("jsonList=" + value);
                    map.put("serviceNoList", value);
                    String strings = JSON.toJSONString(map);
                    LogUtil.$_sys("jsonData=" + strings);
                    try {
                        JSONObject obj = new JSONObject(strings);
                        // dbBean is assigned on several paths so it is not effectively final; this
                        // final copy lets the anonymous callback capture it.
                        final ServicePush_XMLDBBean finalDbBean = dbBean;
                        //网络请求服务号详情
                        if (Looper.myLooper() == null) Looper.prepare();
                        // In this branch the message is stored only inside the response callback,
                        // while the method still returns dbBean whether or not the callback has
                        // run yet.
                        ProtocolEngine.get()
                                .getNetProtocol(mContext)
                                .setReqUrl(url)
                                .setReqMethod(1)
                                .setReqPostParams(RequestBody.create(MediaType.type_json, obj.toString()))
                                .setListener(new ZBaseCallImpl<ServiceDetailBean>(ServiceDetailBean.class) {
                                    @Override
                                    public void onResponseClass(@NonNull ServiceDetailBean Bean) {
                                        super.onResponseClass(Bean);
                                        // With a non-empty result, its first entry is saved as the
                                        // node's service info before the message is stored and
                                        // notified. With an empty one, the message is stored
                                        // without service info and no notification is posted, so
                                        // getAllNotReadMsgCount will not count it.
                                        if (Bean.z != null && Bean.z.size() != 0) {
                                            ServiceInfo_DBBean infoBean = new ServiceInfo_DBBean();
                                            infoBean.items_node = xmlBean.items_node;
                                            infoBean.nodedes = Bean.z.get(0).description;

                                            infoBean.nodeicon = Bean.z.get(0).nodeIcon;
                                            infoBean.nodename = Bean.z.get(0).nodeName;
                                            infoBean.nodeMenu = Bean.z.get(0).menu;
                                            //存储
                                            ServiceInfoEngineAble engine = new ServiceInfoEngineImpl(mContext);
                                            engine.addServiceInfo(infoBean);

                                            addMsg(finalDbBean);
                                            //收到消息，发生通知
                                            doNotify(xmlBean, payload, infoBean);
                                        } else {
                                            //收到消息，在关注列表中查找不到对应的服务号信息
                                            LogUtil.$_sys("推送消息 服务号:" + finalDbBean.bean.items_node + "  数据库没有该服务号! 请求详情接口失败。");
                                            LogUtil.$_test("推送消息 服务号:" + finalDbBean.bean.items_node + "  数据库没有该服务号! 请求详情接口失败。");
                                            addMsg(finalDbBean);
                                        }
                                    }
                                }).loadData();

                    } catch (JSONException e) {
                        // On a JSON error the message is neither stored nor notified, yet dbBean
                        // is still returned to the caller.
                        LogUtil.$_sys("---Exception---" + e.getMessage());
                    }
                }
            }
        }
        // Null for a parse failure, an unsubscribe push or an invalid payload; otherwise the bean
        // built above.
        return dbBean;
    }

    /**
     * 发通知
     */
    private void doNotify(ServicePush_XMLBean xmlBean, ServiceMSGPayload payload, ServiceInfo_DBBean infoBean) {
        // The broadcast is sent for every call, before and regardless of the per-node notification
        // setting checked below.
        Intent notifyA = new Intent("new_msg");
        notifyA.putExtra("type", "type_service_normal");
        notifyA.putExtra("nodeId", xmlBean.items_node);

        mContext.sendOrderedBroadcast(notifyA, null);
        ServiceStatusEngineAble statusEngine = new ServiceStatusEngineImpl(mContext);
        // A per-node switch read from the status engine decides whether a system notification is
        // posted at all.
        boolean isMsgNotify = statusEngine.getServiceMsgNotify(xmlBean.items_node);
        if (isMsgNotify) {
            //收到消息，在关注列表中查找到了对应服务号信息
            String title = infoBean.nodename;
            String content = ServiceMSGPayload.contentShowForm(payload);

            // The method returns early only when the content text equals the incompatible-version
            // string; empty content still gets a notification.
            if (android.text.TextUtils.isEmpty(content)
                    ||
                    !content.equals(ResourceUtil.getString(R.string.brackets_incompatible_dowload_new_version))
                    ) {
            } else {//不兼容的消息不会显示
                return;
            }
            // The card info carries the stored service details into the intent that opens the
            // message screen when the notification is tapped.
            ServiceNumBean.ServiceNumResult cardInfo = new ServiceNumBean.ServiceNumResult();
            cardInfo.nodeID = xmlBean.items_node;
            cardInfo.description = infoBean.nodedes;
            cardInfo.nodeIcon = infoBean.nodeicon;
            cardInfo.nodeName = infoBean.nodename;

            cardInfo.isSubscribe = "1";//界面显示是已关注肯定的
            Intent it = ActivitySkipUtils.serviceMsgSkipIntent(mContext, cardInfo, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Small.wrapIntent(it);
            // The same drawable resource is decoded for the large icon and reused as the small
            // icon.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                    2130837610);
            NotificationCompat.Builder nb = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(2130837610)//图标
                    .setLargeIcon(bmp)//大图标
                    .setContentTitle(title)//标题
                    .setContentText(content)//内容
                    .setTicker(title + " : " + content)//消息提示--立即显示消息处的
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(mContext, 0, it, PendingIntent.FLAG_CANCEL_CURRENT));
            // Sound plays only if more than 1333 ms passed since the last sounding notification.
            // E.g. pushes at t, t+1000 and t+2000: the first sounds, the second is silent (1000 is
            // not over 1333), the third sounds because lastTime still holds t.
            long now = System.currentTimeMillis();
            if (now - lastTime > 1333) {
                nb.setDefaults(NotificationCompat.DEFAULT_SOUND);
                lastTime = now;
            }

            NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
            // A fixed id is cancelled then reused, so at most one such notification shows for all
            // services, each new one replacing the last.
            manager.cancel(3332);
            manager.notify(3332, nb.build());
        }

    }

    /**
     * Static, so the sound throttle is shared by every instance; starting at 0 lets the first
     * notification sound.
     */
    private static long lastTime = 0l;


    /**
     * Read-state updates, per message id or for a whole node, are passed to the DAO, which returns
     * whether they succeeded.
     */
    @Override
    public boolean upReadState(String _id, String isRead) {
        return dao.upReadState(_id, isRead);
    }

    @Override
    public boolean upReadAllState(String nodeFlag, String isRead) {
        return dao.upReadAllState(nodeFlag, isRead);
    }

    @Override
    public List<ServicePush_XMLDBBean> getEveryLastItem(String desc) {
        return dao.getEveryLastItem(desc);
    }

    @Override
    public List<ServicePush_XMLDBBean> getNotReadMsg(String nodeFlad, String desc) {
        return dao.getNotReadMsg(nodeFlad, desc);
    }

    @Override
    public int getNotReadMsgCount(String nodeFlad) {
        // Counts unread messages of one node; the "desc" order argument does not affect the size
        // returned.
        List<ServicePush_XMLDBBean> beanList = dao.getNotReadMsg(nodeFlad, "desc");
        return beanList.size();
    }

    @Override
    public List<ServicePush_XMLDBBean> getImageMsg(String nodeFlag, String desc, int mode) {
        // Passes the node flag, order and mode unchanged to the DAO's image-message query.
        return dao.getImageMsg(nodeFlag, desc, mode);
    }

    @Override
    public void controlDataNum(String nodeFlag) {
        dao.controlDataNum(nodeFlag);
    }
}
