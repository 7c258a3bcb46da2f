// Stand-in for the XMPP ping manager (XEP-0199), which smackx 3.2.1 from Maven Central lacks, built on
// the real Smack 3.2.1 API: pingMyServer() sends <ping xmlns='urn:xmpp:ping'/> to the server and
// waits the packet reply timeout for an answer; pings from the server are answered with a result.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.WeakHashMap;

public class PingManager {

    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    private static final Map<Connection, PingManager> INSTANCES = new WeakHashMap<>();

    private final Connection connection;

    private PingManager(Connection connection) {
        this.connection = connection;
        ProviderManager.getInstance().addIQProvider(ELEMENT, NAMESPACE, new Provider());
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                PingManager.this.connection.sendPacket(IQ.createResultIQ((IQ) packet));
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                return packet instanceof Ping && ((Ping) packet).getType() == IQ.Type.GET;
            }
        });
    }

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /** Whether the server answered a ping (with a result or an error) within the reply timeout. */
    public boolean pingMyServer() {
        if (!connection.isConnected()) {
            return false;
        }
        Ping ping = new Ping();
        ping.setTo(connection.getServiceName());
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            return collector.nextResult(SmackConfiguration.getPacketReplyTimeout()) != null;
        } catch (IllegalStateException e) {
            // the connection went down meanwhile
            return false;
        } finally {
            collector.cancel();
        }
    }

    /** The ping IQ. */
    public static class Ping extends IQ {

        public Ping() {
            setType(IQ.Type.GET);
        }

        @Override
        public String getChildElementXML() {
            return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
        }
    }

    /** Parses incoming pings (registered by ConfigureProviderManager and by each PingManager). */
    public static class Provider implements IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            int depth = parser.getDepth();
            int event = parser.getEventType();
            while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                    && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            return new Ping();
        }
    }
}
