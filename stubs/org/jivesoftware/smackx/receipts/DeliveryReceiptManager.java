// Stand-in for the XMPP delivery receipt manager (XEP-0184), which smackx 3.2.1 from Maven Central
// lacks, built on the real Smack 3.2.1 API: with auto receipts on, every incoming message that asks
// for a receipt (<request xmlns='urn:xmpp:receipts'/>) is answered with a message carrying
// <received xmlns='urn:xmpp:receipts' id='...'/>.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Answers receipt requests only: unlike Smack's DeliveryReceiptManager, it keeps no listeners for
 * incoming "received" receipts, which are parsed and then left unreported, and it does not
 * announce the receipts namespace as a service discovery feature.
 */
public class DeliveryReceiptManager {

    public static final String NAMESPACE = "urn:xmpp:receipts";

    private static final Map<Connection, DeliveryReceiptManager> INSTANCES = new WeakHashMap<>();

    private final Connection connection;
    private volatile boolean autoReceipts;

    private DeliveryReceiptManager(Connection connection) {
        this.connection = connection;
        // One Provider class parses both elements here, where Smack uses a separate provider for
        // the request and for the received receipt.
        ProviderManager.getInstance().addExtensionProvider(Receipt.REQUEST, NAMESPACE, new Provider());
        ProviderManager.getInstance().addExtensionProvider(Receipt.RECEIVED, NAMESPACE, new Provider());
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                if (autoReceipts && message.getExtension(Receipt.REQUEST, NAMESPACE) != null
                        && message.getFrom() != null && message.getPacketID() != null) {
                    Message ack = new Message(message.getFrom(), message.getType());
                    ack.addExtension(new Receipt(Receipt.RECEIVED, message.getPacketID()));
                    DeliveryReceiptManager.this.connection.sendPacket(ack);
                }
            }
        }, new PacketTypeFilter(Message.class));
    }

    public static synchronized DeliveryReceiptManager getInstanceFor(Connection connection) {
        DeliveryReceiptManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new DeliveryReceiptManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /** From now on, messages asking for a receipt get one. */
    public void enableAutoReceipts() {
        autoReceipts = true;
    }

    /** A receipt element: "request" (asks for a receipt) or "received" (with the id of the message). */
    public static class Receipt implements PacketExtension {

        public static final String REQUEST = "request";
        public static final String RECEIVED = "received";

        private final String element;
        private final String id;

        public Receipt(String element, String id) {
            this.element = element;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getElementName() {
            return element;
        }

        @Override
        public String getNamespace() {
            return NAMESPACE;
        }

        @Override
        public String toXML() {
            return "<" + element + " xmlns='" + NAMESPACE + "'"
                    + (id == null ? "" : " id='" + StringUtils.escapeForXML(id) + "'") + "/>";
        }
    }

    /** Parses receipt elements (registered by ConfigureProviderManager and by each manager). */
    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            String element = parser.getName();
            String id = parser.getAttributeValue("", "id");
            int depth = parser.getDepth();
            int event = parser.getEventType();
            while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                    && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            return new Receipt(element, id);
        }
    }
}
