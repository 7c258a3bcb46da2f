// Stand-in for the IT smackx pubsub library's CommandManager (not served by any registry), built on
// the real Smack 3.2.1 API: sends a Command IQ over the connection and waits (blocking, up to the
// packet reply timeout) for the answer with the same packet id.
package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

public class CommandManager {

    private final Connection connection;

    public CommandManager(Connection connection) {
        this.connection = connection;
        ProviderManager.getInstance().addIQProvider(Command.ELEMENT, Command.NAMESPACE, new IQProvider() {
            @Override
            public IQ parseIQ(XmlPullParser parser) throws Exception {
                Command command = new Command();
                command.setNode(parser.getAttributeValue("", "node"));
                command.setCode(parser.getAttributeValue("", "code"));
                StringBuilder text = new StringBuilder();
                int depth = parser.getDepth();
                int event = parser.next();
                while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                        && event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.TEXT) {
                        text.append(parser.getText());
                    }
                    event = parser.next();
                }
                command.setText(text.toString());
                return command;
            }
        });
    }

    /**
     * Sends the command and returns the answer. Throws when no answer comes in time, the answer is an
     * error, or the connection is down. An answer without a command element gives a Command with no
     * content.
     */
    public Command getCommandResults(Command command) throws XMPPException {
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(command.getPacketID()));
        Packet answer;
        try {
            connection.sendPacket(command);
            answer = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } catch (IllegalStateException e) {
            throw new XMPPException("Not connected to server.", e);
        } finally {
            collector.cancel();
        }
        if (answer == null) {
            throw new XMPPException("No response from server.");
        }
        if (answer instanceof IQ && ((IQ) answer).getType() == IQ.Type.ERROR) {
            throw new XMPPException(answer.getError());
        }
        if (answer instanceof Command) {
            return (Command) answer;
        }
        Command empty = new Command();
        empty.setType(IQ.Type.RESULT);
        return empty;
    }
}
