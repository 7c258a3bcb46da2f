/*
 * Keeps up to two Smack XMPP connections for an Android service: zConn carries chat, pubsub
 * packets and blocking service commands, and w3Conn is opened only when the push account differs
 * from the connect account. Otherwise the push chat listener is attached to zConn. login signs in
 * zConn first and the push side second, and only when both succeed does it schedule a 45-second
 * ping through SchedulerManager; any failure posts a delayed message that asks IMManager to retry.
 * logout stops the ping, detaches or closes the push side, and then closes and clears zConn. The
 * isUnOnline flag is shared by login, logout, the ping task and the connection listener, and
 * decides whether a dead connection may trigger a relogin.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.it.smackx.pubsub.Command;
import com.huawei.it.smackx.pubsub.CommandManager;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.XsPushBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceMsgEngineAble;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ChatMsgEngine;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ServiceMsgEngineImpl;
import com.huawei.it.xinsheng.lib.publics.publics.config.Constants;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

import z.td.component.utils.FileUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

public class XMPPManager {
    private static final String TAG = XMPPManager.class.getSimpleName();

    /**
     * Built once in init and shared by zConn and w3Conn, so any setting changed here applies to
     * both connections.
     */
    private ConnectionConfiguration config;
    private XMPPConnection zConn;// XMPP连接
    private XSConnectionListener zConnListener;// 连接监听
    private ServicePushMsgListener zConnPacketListener;// 消息监听
    /**
     * Replaced on every loginNormal, cleared by logoutNormal, and recreated lazily by
     * sendCommandMs when it is null.
     */
    private CommandManager zComManager;
    private ChatManagerListener zConnChatListener;// 消息监听
    private IMService mService;// Service对象

    // -----------------------------W3Push-----------------------------
    private static final int reTime = 45000;// 登录失败后45秒重连
    /**
     * Non-null only when loginW3Push opened a separate connection because the user name differed
     * from the connect account.
     */
    private XMPPConnection w3Conn;
    private ChatManagerListener w3ConnChatListener;
    /**
     * Connect account recorded by the last loginW3Push. logoutW3Push and the push listener compare
     * the current user name with it to tell which path was taken.
     */
    private String connectAccout;

    @SuppressLint("HandlerLeak")
    private static final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            IMManager.ImCMD cmd = new IMManager.ImCMD();
            cmd.cmdType = 2;
            IMManager.getInstence().doImCmd(cmd, null);
        }
    };

    /**
     * Loaded lazily from the pushed.a file. It holds decimal hashCode strings of received
     * XsPushBean objects and is used to suppress duplicate push notifications.
     */
    private Set<String> pushedMsgId;

    public XMPPManager(IMService service) {
        this.mService = service;
        init();
    }

    private void init() {
        // 连接配置
        String[] server = Constants.xmppServer();
        // Index 0 of the server array is the host and index 1 is the port; a non-numeric port
        // throws NumberFormatException from the constructor.
        config = new ConnectionConfiguration(server[0], Integer.parseInt(server[1]));
        config.setSASLAuthenticationEnabled(true);
        config.setCompressionEnabled(true);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        // Smack's own reconnection is off, so reconnecting is left to CheckConnRunnable and the
        // delayed mHandler retry.
        config.setReconnectionAllowed(false);
        config.setSendPresence(true);
        config.setDebuggerEnabled(AppConfigs.isDebugLog);
    }

    /**
     * True while the manager should stay online. logout, a login conflict or a lost network set it
     * to false, and CheckConnRunnable relogs only while it is true.
     */
    private boolean isUnOnline = true;

    /**
     * Without a network this returns at once and schedules no retry. Because it is synchronized,
     * it cannot interleave with logout or reLogin.
     */
    public synchronized void login() {
        if (!NetUtils.isNetworkConnected(mService)) {
            return;
        }

        isUnOnline = true;

        // Drops any pending delayed retry, so at most one retry message is queued even after
        // repeated failed logins.
        mHandler.removeCallbacksAndMessages(null);

        boolean loginZ = loginNormal();
        // The && short-circuits, so the push login is attempted only after the primary login
        // succeeded.
        boolean loginW3 = loginZ && loginW3Push();

        if (loginZ && loginW3) {
            // Each successful login adds one fixed-rate ping task. reLogin and the ping task call
            // logout first, and its stopPingThread discards the earlier tasks.
            SchedulerManager.get().startScheduleTask(new CheckConnRunnable());
        } else {
            mHandler.sendEmptyMessageDelayed(0, reTime);// 登录失败，延时重连
        }
    }

    /**
     * isUnOnline is cleared first so a ping task that is running cannot start its own relogin. The
     * push side is released before zConn because logoutW3Push needs zConn still authenticated to
     * remove its listener from it.
     */
    public synchronized void logout() {
        isUnOnline = false;
        SchedulerManager.get().stopPingThread();
        logoutW3Push();
        logoutNormal();
    }

    // ----------------------------------------private
    // Normal-------------------------------------------------------

    private boolean loginNormal() {
        config.setSendPresence(true);
        // A fresh connection on every login; any earlier one was dropped by logoutNormal.
        zConn = new XMPPConnection(config);

        zConnListener = new XSConnectionListener();
        // With the IM module off, the packet and chat listeners stay null after a logoutNormal, so
        // loginByConn registers neither.
        if (AppConfigs.isOpenImModule) {// 初始化消息监听
            zConnPacketListener = new ServicePushMsgListener();
            zConnChatListener = new ChatListener();
        }
        // 初始化服务监听
        zComManager = new CommandManager(zConn);
        // 登录
        boolean b = loginByConn(//
                zConn,//
                UserInfo.getConnectAccount(),//
                UserInfo.getConnectPwd(mService), //
                UserInfo.getUserName().equals(UserInfo.getConnectAccount()) ? zConnListener : null,//
                zConnPacketListener,//
                zConnChatListener);
        // The connection listener goes on zConn only when the user name equals the connect
        // account. In the other case loginW3Push attaches it to w3Conn, so exactly one connection
        // reports conflicts.
        return b;
    }

    /**
     * Returns false without trying when zConn is not connected and authenticated.
     */
    private boolean loginW3Push() {
        boolean b = false;
        if (isConneAndAuthenticated(zConn)) {
            String w3UserName = UserInfo.getUserName();
            String w3UserPwd = UserInfo.getIMAuthInfo(mService);
            connectAccout = UserInfo.getConnectAccount();
            // When the accounts match, push messages arrive on zConn, so no second login is made
            // and success is immediate.
            if (w3UserName.equals(connectAccout)) {
                // 直接使用
                b = true;
                if (w3ConnChatListener == null) {
                    w3ConnChatListener = new XinshengPushChatListener();
                }
                // This listener is removed again in logoutW3Push through the same account check.
                zConn.getChatManager().addChatListener(w3ConnChatListener);
            } else {
                // 重新连接
                w3Conn = new XMPPConnection(config);
                w3ConnChatListener = new XinshengPushChatListener();
                b = loginByConn(//
                        w3Conn,//
                        w3UserName,//
                        w3UserPwd,//
                        zConnListener,//
                        null,//
                        w3ConnChatListener);
            }
        }
        return b;
    }

    /**
     * A connection counts as usable only when it exists, has an open socket and has finished
     * authentication.
     */
    private boolean isConneAndAuthenticated(XMPPConnection conn) {
        return conn != null && conn.isConnected() && conn.isAuthenticated();
    }

    /**
     * The null check throws before the try block, so it is not caught here. Any exception during
     * connect, login or setup is logged and gives false. Listeners are added only after login
     * succeeds, so a failed attempt leaves none registered.
     */
    private boolean loginByConn(XMPPConnection conn, String account, String pwd, XSConnectionListener connListener,
            PacketListener packetListener, ChatManagerListener chatListener) {
        LogUtil.$_sys("SMACK", account);

        if (conn == null) {
            throw new RuntimeException("----> xinsheng:  XMPPConnection is null");
        }

        boolean b = false;
        try {
            // An already open connection is closed first, so connect always starts a new session.
            if (conn.isConnected()) {
                conn.disconnect();
            }
            conn.connect();
            String resource = "xinsheng";
            // The fixed resource "xinsheng" matches the full address that sendChatMsyByConn builds
            // for recipients.
            conn.login(account, pwd, resource);
            // The server's service name is stored as the XMPP domain; on the reuse path both
            // connections use the same config.
            UserInfo.putXMPPDomain(conn.getServiceName());

            if (connListener != null) {
                conn.addConnectionListener(connListener);// 添加登录监听
            }
            if (packetListener != null) {
                // A null filter delivers every incoming packet to the listener, alongside any chat
                // listeners.
                conn.addPacketListener(packetListener, null);// 添加默认消息监听,可和chatManager连用
            }
            if (chatListener != null) {
                conn.getChatManager().addChatListener(chatListener);// 添加chatManager监听
            }

            DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(conn);
            // Makes Smack answer delivery-receipt requests on this connection automatically.
            dm.enableAutoReceipts();
            b = true;
        } catch (XMPPException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return b;
    }

    /**
     * Closes the connection only when it exists and is open; a null or closed connection is a
     * no-op.
     */
    private void logoutByConn(//
            XMPPConnection conn, //
            ConnectionListener connListener,//
            PacketListener packetListener, //
            ChatManagerListener chatListener) {//
        if (conn != null && conn.isConnected()) {
            conn.disconnect();
        }
    }

    private void logoutNormal() {
        // XMPP断开连接并清空监听引用
        logoutByConn(zConn, zConnListener, zConnPacketListener, zConnChatListener);
        // References are cleared so the next loginNormal builds every object again, and
        // sendCommandMs sees a null command manager.
        zConnListener = null;
        zConnPacketListener = null;
        zConnChatListener = null;
        zComManager = null;
        zConn = null;
    }

    private void logoutW3Push() {
        String w3UserName = UserInfo.getUserName();
        // Repeats the check from loginW3Push. If zConn is still authenticated and the user name
        // equals connectAccout, only the listener is removed from zConn; otherwise w3Conn is
        // closed, and logoutByConn ignores a null w3Conn.
        if (isConneAndAuthenticated(zConn) && w3UserName.equals(connectAccout)) {
            if (w3ConnChatListener != null) {
                zConn.getChatManager().removeChatListener(w3ConnChatListener);
                w3ConnChatListener = null;
            }
        } else {
            logoutByConn(w3Conn, null, null, w3ConnChatListener);
            w3ConnChatListener = null;
            w3Conn = null;
        }
    }

    // ----------------------------------------public
    // org-------------------------------------------------------

    // --------------------------原始XMPP api
    //

    public boolean sendChatMsg(String chatMsg, String name) {
        // Always sends over the primary connection.
        return sendChatMsyByConn(zConn, chatMsg, name);
    }

    /**
     * 原生，发送消息
     * 
     * @param conn
     * @param chatMsg
     *            要发送的消息
     * @param name
     *            接收者
     */
    private boolean sendChatMsyByConn(XMPPConnection conn, String chatMsg, String name) {
        // Returns true only after Smack accepts the message. An unusable connection triggers a
        // synchronous reLogin and returns false; the message is not resent.
        boolean b = false;

        if (!isConneAndAuthenticated(conn)) {
            reLogin();// 转为上层管理登录
        } else {
            // The body must parse as a ChatMsgBean; an unparseable body or an unknown service name
            // returns false without sending.
            ChatMsgBean chatBean = JsonUtil.parseObject(chatMsg, ChatMsgBean.class);
            String serverName = conn.getServiceName();
            if (serverName == null || chatBean == null) {
                return b;
            }

            final String newName = name + "@" + serverName + "/xinsheng";
            Chat chat = conn.getChatManager().createChat(newName, null);
            try {
                org.jivesoftware.smack.packet.Message sendMsg = new org.jivesoftware.smack.packet.Message();
                sendMsg.setBody(chatMsg);
                // These properties go with the raw JSON body: the app name, the sender's maskName
                // and a summary made from the bean.
                sendMsg.setProperty("sender.appName", "xinsheng");
                sendMsg.setProperty("sender.name", chatBean.maskName);
                sendMsg.setProperty("sender.summarycontent", ChatMsgBean.contentShowForm(chatBean));
                chat.sendMessage(sendMsg);
                b = true;
            } catch (XMPPException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                // A relogin is started only when the failure left the primary connection unusable;
                // other send errors just return false.
                if (!isConneAndAuthenticated(zConn)) {
                    reLogin();
                }
            }
        }
        return b;
    }

    /**
     * 原生，发送xingsiService消息
     * 
     * @param deviceValue
     *            服务的node
     * @param muiltKey
     *            服务的muiltKey
     * @param params
     *            参数
     * @return 消息结果
     */
    public String sendCommandMs(String deviceValue, String muiltKey, String params) {
        // Returns an empty string when not connected or when the command fails. The call blocks
        // the calling thread until the server answers.
        String content = "";

        if (!isConneAndAuthenticated(zConn)) {
            reLogin();// 转为上层管理登录
        } else {
            if (zComManager == null) {
                zComManager = new CommandManager(zConn);
            }
            Command sMessage = new Command();
            sMessage.setNode(deviceValue);// 设备的operate
            // Code and text are set only when non-empty, so the command carries just the node when
            // both are empty.
            if (!TextUtils.isEmpty(muiltKey)) {
                sMessage.setCode(muiltKey);
            }
            if (!TextUtils.isEmpty(params)) {
                sMessage.setText(params);
            }
            try {
                Command serviceMessage = zComManager.getCommandResults(sMessage);// 会阻塞线程，
                content = serviceMessage.getContent();
            } catch (XMPPException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                if (!isConneAndAuthenticated(zConn)) {
                    reLogin();
                }
            }
        }
        return content;
    }

    // --------------------------原始信息处理---------------------------------------------------------

    public synchronized void reLogin() {
        // Both calls take the same monitor this method already holds, so a caller blocks until the
        // new login finishes.
        logout();
        login();
    }

    /**
     * Runs every 45 seconds on the scheduler thread. A missing connection counts as alive; for
     * example, a failed zConn ping with w3Conn null gives zIsAlive false and w3isAlive true, which
     * starts a relogin if isUnOnline is true.
     */
    private class CheckConnRunnable implements Runnable {
        @Override
        public void run() {
            boolean zIsAlive = true;
            boolean w3isAlive = true;
            if (zConn != null) {
                zIsAlive = PingManager.getInstanceFor(zConn).pingMyServer();
            }
            if (w3Conn != null) {
                w3isAlive = PingManager.getInstanceFor(w3Conn).pingMyServer();
            }

            if (!zIsAlive) {
                LogUtil.$_sys("xmpp_z", "zConn ----> " + " 心跳线程重连");
            }
            if (!w3isAlive) {
                LogUtil.$_sys("xmpp_z", "w3Conn ----> " + " 心跳线程重连");
            }

            // isUnOnline is false after a conflict, a lost network or logout, so a ping failure in
            // those states does not relog.
            if (!(zIsAlive && w3isAlive) && isUnOnline) {
                // logout() shuts down the scheduler running this task and interrupts this thread.
                // login() then gets a new executor from SchedulerManager.get().
                synchronized (XMPPManager.this) {
                    logout();
                    // Clears the interrupt flag that shutdownNow set on this thread, so the
                    // blocking network calls in login are not cut short.
                    Thread.interrupted();
                    login();
                }
            }
        }
    }

    // ----------------------------------------private
    // class--------------------------------------------------------

    private boolean dispatchMsg(org.jivesoftware.smack.packet.Message message) {
        // do nothing
        return false;
    }

    /**
     * Attached to every new chat on zConn. It handles plain text chat and leaves messages whose
     * sender starts with "pub03374" to XinshengPushChatListener.
     */
    private class ChatListener implements ChatManagerListener {
        public void chatCreated(Chat chat, boolean createdLocally) {
            chat.addMessageListener(new MessageListener() {
                @Override
                public void processMessage(Chat chat, org.jivesoftware.smack.packet.Message message) {
                    // 仅处理文本消息
                    String messageBody = message.getBody();
                    String from = message.getFrom();
                    // Skips empty bodies, error-type messages and the "pub03374" sender prefix; a
                    // null or empty sender is allowed through.
                    if (TextUtils.isEmpty(messageBody)
                            || message.getType().equals(org.jivesoftware.smack.packet.Message.Type.error)
                            || (!TextUtils.isEmpty(from) && from.startsWith("pub03374"))) {
                        return;
                    }

                    if (dispatchMsg(message)) {
                        return;
                    }

                    // The body is parsed, saved, then used for a notification and a broadcast in
                    // that order. The bean returned by savaData2DB replaces the parsed one for the
                    // two later steps.
                    ChatMsgBean bean = ChatMsgEngine.xmlChatMsg(mService, messageBody);

                    // 1.聊天信息持久化
                    bean = ChatMsgEngine.savaData2DB(mService, bean);

                    // 2.聊天信息通知
                    ChatMsgEngine.notifyChatMsg(mService, bean);

                    // 3.聊天信息广播
                    ChatMsgEngine.sengChatBroadcast(mService, bean);
                }
            });
        }
    }

    /**
     * Splits incoming messages by sender prefix: "pub03374" senders get deduplicated push
     * notifications, and other senders are stored as chat.
     */
    private class XinshengPushChatListener implements ChatManagerListener {
        @Override
        public void chatCreated(Chat chat, boolean createdLocally) {
            chat.addMessageListener(new MessageListener() {
                @Override
                public void processMessage(Chat chat, org.jivesoftware.smack.packet.Message message) {
                    // 仅处理文本消息
                    String messageBody = message.getBody();
                    if (TextUtils.isEmpty(messageBody)
                            || message.getType().equals(org.jivesoftware.smack.packet.Message.Type.error)) {
                        return;
                    }
                    String w3UserName = UserInfo.getUserName();
                    String from = message.getFrom();
                    if (from.startsWith("pub03374")) {
                        // The set is loaded once per manager from comma-separated keys in
                        // pushed.a; read errors are swallowed, leaving the set empty or partly
                        // filled. An empty file splits into one empty entry, which no hashCode key
                        // can match.
                        if (pushedMsgId == null) {
                            pushedMsgId = new HashSet<String>(3);
                            try {
                                File file = new File(XsFilePathConfig.getFileSavePath(mService) + "/p/pushed.a");
                                FileUtil.createFileNoExists(file);
                                String[] arr = FileUtil.read4File(file).split(",");
                                if (arr != null) {
                                    for (String id : arr) {
                                        pushedMsgId.add(id);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        XsPushBean xsPushBean = JsonUtil.parseObject(messageBody, XsPushBean.class);
                        if (xsPushBean != null) {
                            // The packet id and the cleaned type, desc, title and url are set
                            // before the key is computed below.
                            xsPushBean.msgId = message.getPacketID();
                            xsPushBean.type = com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils
                                    .specialCharReplace(xsPushBean.type);
                            xsPushBean.desc = com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils
                                    .specialCharReplace(xsPushBean.desc);
                            xsPushBean.title = com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils
                                    .specialCharReplace(xsPushBean.title);
                            xsPushBean.url = com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils
                                    .specialCharReplace(xsPushBean.url);
                            // The duplicate key is the decimal string of the bean's hashCode at
                            // this point, so a repeat that produces the same hashCode is dropped.
                            String pubPushKey = "" + xsPushBean.hashCode();
                            if (!pushedMsgId.contains(pubPushKey)) {
                                // The key is added and the whole set is rewritten to the file
                                // before notifying. A write failure is ignored, but the in-memory
                                // set still blocks repeats for this manager's lifetime.
                                pushedMsgId.add(pubPushKey);
                                try {
                                    File file = new File(XsFilePathConfig.getFileSavePath(mService) + "/p/pushed.a");
                                    FileUtil.createFileNoExists(file);
                                    FileUtil.write2FileSpilt(pushedMsgId, ",", file);
                                } catch (Exception e) {
                                }

                                // 消息通知,属于service，直接发通知
                                ChatMsgEngine.notifyXsPushMsg(mService, xsPushBean);
                                // 打点，接收推送
                                HwaManager.get().performEvent(R.id.push_p_tok, //
                                        R.string.push_p_event, //
                                        xsPushBean.type, //
                                        new String[] { ResourceUtil.getString(R.string.url_key), xsPushBean.url });
                            }
                        }
                    } else {
                        // 定向推送消息通道
                        if (dispatchMsg(message)) {
                            return;
                        }

                        // 推送账号与连接账号不同时才保存消息
                        if (!w3UserName.equals(connectAccout)) {
                            ChatMsgBean bean = ChatMsgEngine.xmlChatMsg(mService, messageBody);
                            // 聊天信息持久化
                            ChatMsgEngine.savaData2DB(mService, bean);
                        }
                    }
                }
            });
        }
    }

    // ----------------------------------------public
    // class--------------------------------------------------------

    private class ServicePushMsgListener implements PacketListener {
        /**
         * Sees every packet on zConn and logs its full XML. Packets without a sender are ignored,
         * senders containing "command" are left to the CommandManager reply, and those containing
         * "pubsub" go as XML to a new ServiceMsgEngineImpl. Both checks ignore case.
         */
        public void processPacket(Packet packet) {
            String from = packet.getFrom();
            String string = packet.toXML();
            LogUtil.$_sys(TAG, "packet-Listener:" + string);
            if (from == null) {
                return;
            }
            ServiceMsgEngineAble engine = new ServiceMsgEngineImpl(mService);
            if (from.toLowerCase(Locale.getDefault()).contains("command")) {
                // command消息不在此处理
            } else if (from.toLowerCase(Locale.getDefault()).contains("pubsub")) {
                engine.doSome4ServicePushString(string);
            }
        }
    }

    /**
     * Only connectionClosedOnError acts; the other callbacks are empty since Smack reconnection is
     * disabled in the config.
     */
    private class XSConnectionListener implements ConnectionListener {
        @Override
        public void connectionClosed() {
        }

        @Override
        public void connectionClosedOnError(Exception arg0) {
            // String.valueOf turns a null message into "null", so the contains check cannot throw.
            // After a conflict the ping stops and isUnOnline is cleared, so the manager stays
            // offline until the next login call.
            if (String.valueOf(arg0.getMessage()).contains("conflict")) {// 被踢下线
                if (zConn != null)
                    LogUtil.$_sys("xmpp_z", "conflict ----> " + " zConn = isAuthenticated: "
                            + zConn.isAuthenticated() + " User: " + zConn.getUser());
                if (w3Conn != null)
                    LogUtil.$_sys("xmpp_z", "conflict ----> " + " w3Conn = isAuthenticated: "
                            + w3Conn.isAuthenticated() + " User: " + w3Conn.getUser());
                isUnOnline = false;
                SchedulerManager.get().stopPingThread();// 停止心跳线程
                // Opens the conflict screen at most once per 1000 ms; a second conflict 500 ms
                // after the last one shown only stops the ping again.
                if (System.currentTimeMillis() - lastConflictTime > 1000) {
                    ActivitySkipUtils.imUserConflictSkip(mService);
                    lastConflictTime = System.currentTimeMillis();
                }
            }
            // Without a network the ping task must not relog; login sets isUnOnline back to true
            // on its next attempt.
            if (!NetUtils.isNetworkConnected(mService)) {
                isUnOnline = false;
            }
        }

        /**
         * Kept per listener instance; each loginNormal creates a new listener, so the throttle
         * starts again from 0.
         */
        private long lastConflictTime = 0;

        @Override
        public void reconnectingIn(int arg0) {
        }

        @Override
        public void reconnectionFailed(Exception arg0) {
        }

        @Override
        public void reconnectionSuccessful() {
        }
    }

    /**
     * Scheduler管理器
     */
    public static class SchedulerManager {
        private static SchedulerManager manager = null;
        private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        /**
         * Both the first delay and the period in seconds, so the first ping runs 45 seconds after
         * a successful login.
         */
        private static final int ping_inv_time = 45;

        private SchedulerManager() {
        }

        public static SchedulerManager get() {
            if (manager == null) {
                manager = new SchedulerManager();
            }
            if (manager.scheduler == null) {
                manager.scheduler = new ScheduledThreadPoolExecutor(1);
            }
            return manager;
        }

        public synchronized void startScheduleTask(Runnable task) {
            if (scheduler == null) {
                scheduler = new ScheduledThreadPoolExecutor(1);
            }
            scheduler.scheduleAtFixedRate(task, ping_inv_time, ping_inv_time, TimeUnit.SECONDS);
        }

        public void stopScheduleTask(Runnable task) {
            // Removes the task only if it is still queued in the current executor.
            scheduler.remove(task);
        }

        /**
         * 停止心跳线程
         */
        public synchronized void stopPingThread() {
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
        }
    }
}
