// Stand-in for the IT smackx pubsub library's Command (not served by any registry), built on the real
// Smack 3.2.1 API: a command IQ for a server service. The wire format of the real library is not
// known; this stand-in's own is
// <command xmlns='urn:xmpp:pubsub:command' node='...' code='...'>text</command>, and the answer
// carries the same element, whose text is the content.
package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class Command extends IQ {

    public static final String ELEMENT = "command";
    public static final String NAMESPACE = "urn:xmpp:pubsub:command";

    private String node;
    private String code;
    private String text;

    public Command() {
        setType(IQ.Type.SET);
    }

    /** The service the command is for. */
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    /** The key of the operation within the service. */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The parameters of the command (the text of the element). */
    public void setText(String text) {
        this.text = text;
    }

    /** The text of the element; for an answer, the result. "" when there is none. */
    public String getContent() {
        return text == null ? "" : text;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder sb = new StringBuilder("<").append(ELEMENT).append(" xmlns='").append(NAMESPACE).append('\'');
        if (node != null) {
            sb.append(" node='").append(StringUtils.escapeForXML(node)).append('\'');
        }
        if (code != null) {
            sb.append(" code='").append(StringUtils.escapeForXML(code)).append('\'');
        }
        if (text == null) {
            return sb.append("/>").toString();
        }
        return sb.append('>').append(StringUtils.escapeForXML(text)).append("</").append(ELEMENT).append('>').toString();
    }
}
