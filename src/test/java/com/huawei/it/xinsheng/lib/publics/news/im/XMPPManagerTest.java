/*
 * Tests for the app's IM service against a loopback XMPP server started for each test. The server
 * accepts four user and password pairs, and the app finds it through the xs.xmpp system property.
 * startIm signs in, resets the IMManager singleton, binds IMService by hand and waits until the
 * app's account is online. Peers on plain Smack connections then send chats, site pushes, pubsub
 * publications and a second login of the app's own account. The tests check the chat and
 * service-message stores, notifications 3331 and 3332, the "new_msg" broadcast and the conflict
 * screen. stop disconnects any peer, clears the property and closes the server.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ServiceInfoEngineImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ServiceMsgEngineImpl;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.ChatDAO;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.xmpp.XmppServer;

/**
 * The IM service signs the user in at the loopback XMPP server (xs.xmpp); a peer
 * (another user on a plain Smack connection) chats with the app, and a second sign-in of the same
 * account opens the conflict screen.
 */
@RunWith(RobolectricTestRunner.class)
public class XMPPManagerTest {
    /**
     * A new server per test method for the app's HTTP side; sign-in gives the user key used as the
     * IM password.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Started in startIm and closed in stop, so each test has its own XMPP server and its own
     * sessions.
     */
    private XmppServer xmpp;
    /**
     * Null until a test connects, which is why stop checks it before disconnecting.
     */
    private XMPPConnection peer;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sign-in comes first because the app's IM password is the user key, which is read only after
     * sign-in.
     */
    @Before
    public void startIm() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        String key = UserInfo.getUserKey();
        // && binds tighter than ||, so each user is accepted only together with its own password;
        // the app's account must present the current user key.
        xmpp = XmppServer.start((user, pwd) -> user.equals("zhangsan") && pwd.equals(key)
                || user.equals("lisi") && pwd.equals("ls-im-pass") || user.equals("pub03374") && pwd.equals("push-pass")
                || user.equals("hrnotice") && pwd.equals("hr-pub-pass"));
        // Set before the singleton is reset and the service is created, so the app's connection is
        // made to this test's server.
        System.setProperty("xs.xmpp", xmpp.address());
        Field single = IMManager.class.getDeclaredField("imManager"); // one per process; each test is a new app
        single.setAccessible(true);
        // Clearing the static field makes the next IMManager access build a new instance for this
        // test.
        single.set(null, null);
        // the system's side of bindService: the service's binder is handed to IMManager's connection
        ServiceController<IMService> service = Robolectric.buildService(IMService.class);
        // Registers the binder from onBind for IMService's component, so a bindService call for it
        // receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), service.get().onBind(new Intent()));
        service.create();
        // IMManager tries again every 33 ms until the service is bound: the main looper's clock is moved on
        Xs.await(() -> {
            // Each poll moves the clock 50 ms, more than one 33 ms retry period, so at least one
            // retry runs per check.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // online(user) lists the addresses of the user's current sessions. The wait ends once
            // the app's account has at least one.
            return !xmpp.online("zhangsan").isEmpty();
        });
    }

    @After
    public void stop() {
        if (peer != null) peer.disconnect();
        System.clearProperty("xs.xmpp");
        xmpp.close();
    }

    private XMPPConnection connect(String user, String pwd, String resource) throws Exception {
        String[] at = xmpp.address().split(":");
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(at[0], Integer.parseInt(at[1])));
        c.connect();
        c.login(user, pwd, resource);
        return c;
    }

    @Test
    public void chatMessageIsStoredNotifiedAndAnnounced() throws Exception {
        peer = connect("lisi", "ls-im-pass", "phone");
        // Sent to the app's first session address.
        Message m = new Message(xmpp.online("zhangsan").get(0), Message.Type.chat);
        // The body's maskId 20003 is the sender's mask and myMaskId 20001 the app user's, the pair
        // the ChatDAO query below uses.
        m.setBody("{\"MsgType\":\"text\",\"Content\":\"Lunch at noon?\",\"maskId\":\"20003\",\"maskName\":\"Li Si\","
                + "\"myMaskId\":\"20001\",\"CreateTime\":\"1700000000000\",\"isTrueName\":\"1\"}");
        peer.sendPacket(m);

        Xs.await(() -> !new ChatDAO(app).queryDataByLimited("20003", "20001", 0, 20).isEmpty());
        ChatMsgBean stored = new ChatDAO(app).queryDataByLimited("20003", "20001", 0, 20).get(0);
        assertEquals("Lunch at noon?", stored.Content);
        // A received chat is stored unread.
        assertEquals(ChatMsgBean.MSG_READSTATUS.MSGSTATUS_UNREAD, stored.status);
        // The chat notification is expected under id 3331.
        Xs.await(() -> shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(3331) != null);
        Xs.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "new_msg".equals(i.getAction())));
    }

    @Test
    public void chatMessageIsSentToThePeer() throws Exception {
        peer = connect("lisi", "ls-im-pass", "xinsheng");
        // The collector is created before the command is sent, so no incoming chat can be missed.
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        IMManager.ImCMD cmd = new IMManager.ImCMD();
        cmd.cmdType = IMManager.ImCMD.CMD_TYPE.TYPE_SENDMSG;
        cmd.cmdParams.put(IMManager.ImCMD.CMD_KEY.K_CHAT_W3NAME, "lisi");
        cmd.cmdParams.put(IMManager.ImCMD.CMD_KEY.K_CHAT_MESSAGE, "{\"MsgType\":\"text\",\"Content\":\"Yes, at noon\","
                + "\"maskId\":\"20001\",\"maskName\":\"Zhang San\",\"CreateTime\":\"1700000001000\"}");
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // The callback reports only whether sending succeeded. The reference stays null until it
        // runs, which the wait relies on.
        IMManager.getInstence().doImCmd(cmd, (result, ok) -> sent.set(ok));
        Xs.await(() -> sent.get() != null);
        assertTrue(sent.get());

        // Waits at most 5 s; a null result fails the next assertion.
        Message got = (Message) inbox.nextResult(5000);
        assertNotNull(got);
        assertTrue(got.getFrom().startsWith("zhangsan@"));
        assertTrue(got.getBody().contains("Yes, at noon"));
        // The JSON's maskName and Content are also sent as message properties.
        assertEquals("Zhang San", got.getProperty("sender.name"));
        assertEquals("Yes, at noon", got.getProperty("sender.summarycontent"));
    }

    @Test
    public void sitePushIsNotifiedOnce() throws Exception {
        // The peer logs in as the site-push publisher account.
        peer = connect("pub03374", "push-pass", "push");
        Message push = new Message(xmpp.online("zhangsan").get(0), Message.Type.chat);
        push.setBody("{\"title\":\"New special\",\"desc\":\"Read it now\",\"url\":\"http://forum.corp.example/cn/thread-5.html\",\"type\":\"1\"}");
        peer.sendPacket(push);
        peer.sendPacket(push); // the same push (same id) once more

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Xs.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Xs.settle(500);
        // Two sends of the same packet must give exactly one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("New special", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void serviceMessageIsStoredWithItsServiceAndNotified() throws Exception {
        peer = connect("hrnotice", "hr-pub-pass", "publisher");
        // The pubsub subscription is made on behalf of the app's session address, so the app
        // receives the publication.
        pubsub("<subscribe node='hr_notice' jid='" + xmpp.online("zhangsan").get(0) + "'/>");
        pubsub("<publish node='hr_notice'><item id='n1'><content>{\"MsgType\":\"text\",\"Content\":\"Badges are ready\","
                + "\"CreateTime\":\"1700000002000\"}</content></item></publish>");

        ServiceMsgEngineImpl msgs = new ServiceMsgEngineImpl(app);
        Xs.await(() -> !msgs.getAllMsg("hr_notice").isEmpty());
        ServicePush_XMLDBBean stored = msgs.getAllMsg("hr_notice").get(0);
        assertEquals("text", stored.msgType);
        assertTrue(stored.bean.content.contains("Badges are ready"));
        // hr_notice has service details, and their name is used as the notification title.
        assertEquals("HR Notices", new ServiceInfoEngineImpl(app).getServiceInfoByNodeID("hr_notice").nodename);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Service messages are notified under id 3332, with the service name as title and the
        // content as text.
        Xs.await(() -> shadowOf(nm).getNotification(3332) != null);
        assertEquals("HR Notices", shadowOf(nm).getNotification(3332).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Badges are ready", shadowOf(nm).getNotification(3332).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageOfAServiceWithoutDetailsIsStoredButNotNotified() throws Exception {
        peer = connect("hrnotice", "hr-pub-pass", "publisher");
        // gone_service is subscribed and published to in the same way, but no service details
        // exist for it.
        pubsub("<subscribe node='gone_service' jid='" + xmpp.online("zhangsan").get(0) + "'/>");
        pubsub("<publish node='gone_service'><item id='g1'><content>{\"MsgType\":\"text\",\"Content\":\"Closed\"}</content></item></publish>");

        ServiceMsgEngineImpl msgs = new ServiceMsgEngineImpl(app);
        Xs.await(() -> !msgs.getAllMsg("gone_service").isEmpty());
        // No details are known for gone_service, and the message is stored all the same.
        assertNull(new ServiceInfoEngineImpl(app).getServiceInfoByNodeID("gone_service"));
        assertNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(3332));
        // Besides having no notification, the stored message adds nothing to the unread count.
        assertEquals(0, msgs.getAllNotReadMsgCount());
    }

    @Test
    public void leavingAServiceDeletesItsMessages() throws Exception {
        peer = connect("hrnotice", "hr-pub-pass", "publisher");
        String me = xmpp.online("zhangsan").get(0);
        pubsub("<subscribe node='hr_notice' jid='" + me + "'/>");
        pubsub("<publish node='hr_notice'><item><content>{\"MsgType\":\"text\",\"Content\":\"Canteen closed\"}</content></item></publish>");
        ServiceMsgEngineImpl msgs = new ServiceMsgEngineImpl(app);
        Xs.await(() -> !msgs.getAllMsg("hr_notice").isEmpty());

        // Unsubscribing the app's session removes the messages already stored for that node.
        pubsub("<unsubscribe node='hr_notice' jid='" + me + "'/>");
        Xs.await(() -> msgs.getAllMsg("hr_notice").isEmpty());
    }

    /** A pubsub request (XEP-0060) of the peer to the server's pubsub service; waits for the answer. */
    private void pubsub(String inner) throws Exception {
        // A plain IQ whose child element is the pubsub element wrapped around the given inner XML.
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<pubsub xmlns='http://jabber.org/protocol/pubsub'>" + inner + "</pubsub>";
            }
        };
        iq.setType(IQ.Type.SET);
        // Sent to the server's pubsub component, addressed by the peer's service name.
        iq.setTo("pubsub." + peer.getServiceName());
        // Filtering by this IQ's packet id catches only its answer. The collector is made before
        // sending so a fast reply is not lost.
        PacketCollector answer = peer.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        peer.sendPacket(iq);
        // A missing answer within 5 s makes the cast yield null and getType throw; an error answer
        // fails the assertion.
        assertEquals(IQ.Type.RESULT, ((IQ) answer.nextResult(5000)).getType());
    }

    @Test
    public void secondSignInElsewhereOpensTheConflictScreenAndConfirmSignsInAgain() throws Exception {
        // Logs in with the app's own account and user key under resource "xinsheng", making a
        // second session for the same user.
        peer = connect("zhangsan", UserInfo.getUserKey(), "xinsheng");
        AtomicReference<Intent> started = new AtomicReference<>();
        Xs.await(() -> {
            // compareAndSet keeps the first start seen; later polls that return null or another
            // intent do not replace it.
            started.compareAndSet(null, shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(ImConflictTipActivity.class.getName(), started.get().getComponent().getClassName());

        ImConflictTipActivity tip = Robolectric.buildActivity(ImConflictTipActivity.class, started.get()).setup().get();
        // Confirming closes the tip screen, as the next assertion checks.
        tip.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(tip.isFinishing());
        // the app takes the account back: the other session is the one closed now
        Xs.await(() -> !peer.isConnected());
        // Exactly one session of the account remains: the app's, once the peer's is gone.
        Xs.await(() -> xmpp.online("zhangsan").size() == 1);
    }
}
