// Stand-in for the company's IM (XMPP) server, which cannot be had: a small working XMPP server on
// loopback, written for the client the app uses (Smack 3.2.1). It speaks the client stream (RFC 6120):
// stream headers and features, SASL PLAIN or the legacy jabber:iq:auth login (XEP-0078), resource
// binding and sessions, then routes messages, directed presence and IQs between the signed-in sessions
// by their JIDs (no rosters: every user may write to every user; messages to users who are not on line
// wait until they send their presence). It answers pings (XEP-0199), empty roster requests and
// service discovery itself. A second sign-in with a resource already bound ends the older session with
// a <conflict/> stream error. Who may sign in is decided by the Auth given to start(). Its publish-subscribe
// service (XEP-0060) at pubsub.<domain> keeps subscriptions per node and sends each published item as
// an event message from the service to the node's subscribers.
package standin.xmpp;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XmppServer implements Closeable {

    /** Decides whether a user may sign in with a password. */
    public interface Auth {
        boolean check(String user, String password);
    }

    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind";
    private static final String SESSION = "urn:ietf:params:xml:ns:xmpp-session";
    private static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final ServerSocket socket;
    private final Auth auth;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, List<Element>> offline = new LinkedHashMap<>();
    private static final String PUBSUB = "http://jabber.org/protocol/pubsub";
    /** Pubsub node -> subscribed users (node part of the JID). */
    private final Map<String, List<String>> subscribers = new LinkedHashMap<>();
    private volatile boolean closed;

    private XmppServer(Auth auth) throws IOException {
        this.auth = auth;
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "xmpp-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts a server on a free loopback port. */
    public static XmppServer start(Auth auth) throws IOException {
        return new XmppServer(auth);
    }

    /** "host:port" of the server, the form of the xs.xmpp setting. */
    public String address() {
        return socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /** Full JIDs (user@domain/resource) of the bound sessions of a user. */
    public List<String> online(String user) {
        List<String> jids = new ArrayList<>();
        for (Session s : sessions) {
            if (s.jid != null && user.equalsIgnoreCase(s.user)) jids.add(s.jid);
        }
        return jids;
    }

    @Override
    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) s.close();
    }

    private void accept() {
        while (!closed) {
            try {
                Socket s = socket.accept();
                Session session = new Session(s);
                sessions.add(session);
                Thread t = new Thread(session, "xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- routing ----

    private static String node(String jid) {
        int at = jid.indexOf('@');
        return (at < 0 ? "" : jid.substring(0, at)).toLowerCase();
    }

    private static String resource(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }

    /** The sessions a stanza to the JID reaches: the bound full JID, else every session of the user. */
    private List<Session> target(String to) {
        List<Session> exact = new ArrayList<>();
        List<Session> all = new ArrayList<>();
        String user = node(to);
        String res = resource(to);
        for (Session s : sessions) {
            if (s.jid == null || !user.equals(s.user)) continue;
            all.add(s);
            if (res != null && res.equals(s.resource)) exact.add(s);
        }
        return exact.isEmpty() ? all : exact;
    }

    private void route(Session from, Element stanza) {
        String to = stanza.attr("to");
        stanza.attrs.put("from", from.jid);
        List<Session> targets = target(to);
        if (stanza.name.equals("message")) {
            if (targets.isEmpty()) {
                synchronized (offline) {
                    offline.computeIfAbsent(node(to), k -> new ArrayList<>()).add(stanza);
                }
            }
            for (Session s : targets) s.send(stanza.toXml());
        } else if (stanza.name.equals("presence")) {
            for (Session s : targets) s.send(stanza.toXml());
        } else if (!targets.isEmpty()) {
            // In this stub an IQ for a user goes to that user's first session, even when it names
            // only the bare JID or a resource that no session holds. Under RFC 6121 the server
            // answers an IQ to a bare JID itself, and answers service-unavailable for an unmatched
            // full JID.
            targets.get(0).send(stanza.toXml());
        } else if ("get".equals(stanza.attr("type")) || "set".equals(stanza.attr("type"))) {
            from.send(error(stanza, from.jid, "cancel", "service-unavailable"));
        }
    }

    /** A pubsub event message of the service: the item of the node. */
    private static Element event(String service, String to, String node, Element item) {
        Element items = new Element("items");
        items.attrs.put("node", node);
        items.children.add(item);
        Element event = new Element("event");
        event.attrs.put("xmlns", PUBSUB + "#event");
        event.children.add(items);
        Element m = new Element("message");
        m.attrs.put("from", service);
        m.attrs.put("to", to);
        m.attrs.put("id", UUID.randomUUID().toString().substring(0, 8));
        m.children.add(event);
        return m;
    }

    /** A message to the sessions of its "to", or kept until the user comes on line. */
    private void deliver(Element message) {
        String to = message.attr("to");
        List<Session> targets = target(to);
        if (targets.isEmpty()) {
            synchronized (offline) {
                offline.computeIfAbsent(node(to), k -> new ArrayList<>()).add(message);
            }
        }
        for (Session s : targets) s.send(message.toXml());
    }

    private static String error(Element iq, String to, String type, String condition) {
        return "<iq type='error' id='" + esc(iq.attr("id")) + "' to='" + esc(to) + "'><error type='" + type
                + "'><" + condition + " xmlns='" + STANZAS + "'/></error></iq>";
    }

    // ---- one client connection ----

    private final class Session implements Runnable {
        private final Socket socket;
        private final Writer out;
        private final Parser in;
        private String domain = "localhost";
        private String user;
        private String resource;
        private String jid;
        private boolean authenticated;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            this.in = new Parser(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Element e = in.next();
                    if (e == null || e.name.equals("/stream:stream")) break;
                    if (e.name.equals("stream:stream")) {
                        open(e);
                    } else {
                        handle(e);
                    }
                }
                send("</stream:stream>");
            } catch (IOException ignored) {
                // the client went away
            } finally {
                close();
            }
        }

        synchronized void send(String xml) {
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /** The client's stream header: our header and the features of this stage. */
        private void open(Element header) {
            // Any domain the client names in its stream header is taken as this server's own in
            // this stub; a server following RFC 6120 ends the stream with a host-unknown error for
            // a domain it does not serve.
            if (header.attr("to") != null) domain = header.attr("to");
            StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><stream:stream"
                    + " xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='"
                    + UUID.randomUUID().toString().substring(0, 8) + "' from='" + esc(domain) + "' version='1.0'>");
            sb.append("<stream:features>");
            if (!authenticated) {
                sb.append("<mechanisms xmlns='" + SASL + "'><mechanism>PLAIN</mechanism></mechanisms>");
                sb.append("<auth xmlns='http://jabber.org/features/iq-auth'/>");
            } else if (jid == null) {
                sb.append("<bind xmlns='" + BIND + "'/><session xmlns='" + SESSION + "'/>");
            }
            sb.append("</stream:features>");
            send(sb.toString());
        }

        private void handle(Element e) {
            if (e.name.equals("auth") && SASL.equals(e.attr("xmlns"))) {
                sasl(e);
            } else if (jid == null && !(e.name.equals("iq") && (authenticated || e.child("query", "jabber:iq:auth") != null))) {
                send("<stream:error><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error>");
                close();
            } else if (e.name.equals("iq")) {
                iq(e);
            } else if (e.name.equals("presence") && e.attr("to") == null) {
                if (e.attr("type") == null) deliverOffline();
            } else if (e.name.equals("message") || e.name.equals("presence")) {
                if (e.attr("to") != null) route(this, e);
            }
        }

        private void sasl(Element e) {
            if (!"PLAIN".equals(e.attr("mechanism"))) {
                send("<failure xmlns='" + SASL + "'><invalid-mechanism/></failure>");
                return;
            }
            String[] parts = new String(Base64.getDecoder().decode(e.text.trim()), StandardCharsets.UTF_8).split("\0", -1);
            // The authorization identity in parts[0] is ignored in this stub, and sign-in rests on
            // parts[1] and parts[2] alone; under RFC 4616 a server may refuse an authzid that the
            // user may not act as.
            if (parts.length == 3 && auth.check(parts[1], parts[2])) {
                user = parts[1].toLowerCase();
                authenticated = true;
                send("<success xmlns='" + SASL + "'/>");
            } else {
                send("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            }
        }

        private void iq(Element iq) {
            String type = iq.attr("type");
            String to = iq.attr("to");
            if (("pubsub." + domain).equals(to) && iq.child("pubsub", PUBSUB) != null) {
                pubsub(iq, iq.child("pubsub", PUBSUB));
                return;
            }
            if (to != null && !to.equals(domain) && !to.equals(user + "@" + domain)) {
                route(this, iq);
                return;
            }
            if (!"get".equals(type) && !"set".equals(type)) return;
            String id = esc(iq.attr("id"));
            Element bind = iq.child("bind", BIND);
            Element legacy = iq.child("query", "jabber:iq:auth");
            if (legacy != null) {
                legacyAuth(iq, legacy);
            } else if (bind != null && authenticated) {
                Element res = bind.child("resource", null);
                bind(res != null && !res.text.trim().isEmpty() ? res.text.trim() : UUID.randomUUID().toString().substring(0, 8));
                send("<iq type='result' id='" + id + "'><bind xmlns='" + BIND + "'><jid>" + esc(jid) + "</jid></bind></iq>");
            } else if (iq.child("session", SESSION) != null || iq.child("ping", "urn:xmpp:ping") != null) {
                send("<iq type='result' id='" + id + "'" + (jid != null ? " to='" + esc(jid) + "'" : "") + "/>");
            } else if (iq.child("query", "jabber:iq:roster") != null && "get".equals(type)) {
                send("<iq type='result' id='" + id + "' to='" + esc(jid) + "'><query xmlns='jabber:iq:roster'/></iq>");
            } else if (iq.child("query", "http://jabber.org/protocol/disco#info") != null && "get".equals(type)) {
                send("<iq type='result' id='" + id + "' from='" + esc(domain) + "' to='" + esc(jid) + "'>"
                        + "<query xmlns='http://jabber.org/protocol/disco#info'><identity category='server' type='im'/>"
                        + "<feature var='urn:xmpp:ping'/><feature var='urn:xmpp:receipts'/></query></iq>");
            } else {
                send(error(iq, jid, "cancel", "feature-not-implemented"));
            }
        }

        /**
         * Pubsub set: subscribe or unsubscribe node/jid (the JID's user, any JID given; the one who
         * left gets an item holding <unsubscribe node/>) or publish node/item: each item goes to every
         * subscriber of the node as an event message from the service.
         */
        private void pubsub(Element iq, Element ps) {
            String id = esc(iq.attr("id"));
            String service = "pubsub." + domain;
            Element sub = ps.child("subscribe", null);
            Element unsub = ps.child("unsubscribe", null);
            Element pub = ps.child("publish", null);
            if (!"set".equals(iq.attr("type")) || (sub == null && unsub == null && pub == null)) {
                send(error(iq, jid, "cancel", "feature-not-implemented"));
                return;
            }
            if (unsub != null) {
                String who = node(unsub.attr("jid") != null ? unsub.attr("jid") : jid);
                boolean was;
                synchronized (subscribers) {
                    was = subscribers.getOrDefault(unsub.attr("node"), new ArrayList<>()).remove(who);
                }
                // This notice to the former subscriber belongs to this stub only; XEP-0060 answers
                // an unsubscribe with the IQ result and sends no event item.
                if (was) { // the former subscriber is told by an item naming the node it left
                    Element item = new Element("item");
                    item.attrs.put("id", UUID.randomUUID().toString().substring(0, 8));
                    Element notice = new Element("unsubscribe");
                    notice.attrs.put("node", unsub.attr("node"));
                    item.children.add(notice);
                    deliver(event(service, who + "@" + domain, unsub.attr("node"), item));
                }
                send("<iq type='" + (was ? "result" : "error") + "' id='" + id + "' to='" + esc(jid) + "'>"
                        + (was ? "" : "<error type='cancel'><unexpected-request xmlns='" + STANZAS + "'/></error>") + "</iq>");
                return;
            }
            if (sub != null) {
                // The JID in a subscribe request is accepted for any user in this stub; XEP-0060
                // refuses, with bad-request and invalid-jid, a JID whose bare form is not the
                // requester's own.
                String who = node(sub.attr("jid") != null ? sub.attr("jid") : jid);
                synchronized (subscribers) {
                    List<String> list = subscribers.computeIfAbsent(sub.attr("node"), k -> new ArrayList<>());
                    if (!list.contains(who)) list.add(who);
                }
                send("<iq type='result' id='" + id + "' from='" + esc(service) + "' to='" + esc(jid) + "'><pubsub xmlns='"
                        + PUBSUB + "'><subscription node='" + esc(sub.attr("node")) + "' jid='" + esc(who + "@" + domain)
                        + "' subscription='subscribed'/></pubsub></iq>");
                return;
            }
            // Nodes are never created or checked in this stub. A publish to a node that nobody
            // subscribed to still gets a result and reaches no one, while XEP-0060 answers
            // item-not-found for a node that does not exist.
            List<String> to;
            synchronized (subscribers) {
                to = new ArrayList<>(subscribers.getOrDefault(pub.attr("node"), new ArrayList<>()));
            }
            for (Element item : pub.children) {
                if (item.attr("id") == null) item.attrs.put("id", UUID.randomUUID().toString().substring(0, 8));
                for (String u : to) deliver(event(service, u + "@" + domain, pub.attr("node"), item));
            }
            send("<iq type='result' id='" + id + "' to='" + esc(jid) + "'/>");
        }

        /** jabber:iq:auth: get gives the fields, set signs in and binds the resource at once. */
        private void legacyAuth(Element iq, Element query) {
            String id = esc(iq.attr("id"));
            if ("get".equals(iq.attr("type"))) {
                send("<iq type='result' id='" + id + "'><query xmlns='jabber:iq:auth'><username/><password/><resource/></query></iq>");
                return;
            }
            Element name = query.child("username", null);
            Element pwd = query.child("password", null);
            Element res = query.child("resource", null);
            if (name == null || pwd == null || res == null || !auth.check(name.text, pwd.text)) {
                send("<iq type='error' id='" + id + "'><error code='401' type='auth'><not-authorized xmlns='" + STANZAS + "'/></error></iq>");
                return;
            }
            user = name.text.toLowerCase();
            authenticated = true;
            bind(res.text);
            send("<iq type='result' id='" + id + "'/>");
        }

        /** Binds user@domain/resource; a session already holding it gets a conflict and is closed. */
        private void bind(String res) {
            String full = user + "@" + domain + "/" + res;
            for (Session s : sessions) {
                if (s != this && full.equalsIgnoreCase(s.jid)) {
                    s.send("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                    s.close();
                }
            }
            resource = res;
            jid = full;
        }

        private void deliverOffline() {
            List<Element> waiting;
            synchronized (offline) {
                waiting = offline.remove(user);
            }
            if (waiting != null) {
                for (Element m : waiting) send(m.toXml());
            }
        }
    }

    // ---- XML ----

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    /** An element with its attributes (namespace declarations included), text and children. */
    static final class Element {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Element> children = new ArrayList<>();
        String text = "";

        Element(String name) {
            this.name = name;
        }

        String attr(String k) {
            return attrs.get(k);
        }

        /** The first child of the name (and namespace, when given). */
        Element child(String childName, String ns) {
            for (Element c : children) {
                // Namespaces are matched only by a literal xmlns attribute on the child itself. A
                // child that inherits its parent's default namespace, or that uses a prefix,
                // matches only when ns is null, unlike a namespace-aware XML parser.
                if (c.name.equals(childName) && (ns == null || ns.equals(c.attr("xmlns")))) return c;
            }
            return null;
        }

        String toXml() {
            StringBuilder sb = new StringBuilder("<").append(name);
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                sb.append(' ').append(a.getKey()).append("='").append(esc(a.getValue())).append('\'');
            }
            if (text.isEmpty() && children.isEmpty()) return sb.append("/>").toString();
            sb.append('>').append(esc(text));
            for (Element c : children) sb.append(c.toXml());
            return sb.append("</").append(name).append('>').toString();
        }
    }

    /**
     * Reads the client's stream: the stream header (returned as an element "stream:stream" with no
     * children), the end of the stream ("/stream:stream") and each top-level stanza whole. A new
     * stream header may come at any time (after the login).
     */
    static final class Parser {
        private final Reader in;
        private int pushed = -1;

        Parser(Reader in) {
            this.in = in;
        }

        private int read() throws IOException {
            if (pushed >= 0) {
                int c = pushed;
                pushed = -1;
                return c;
            }
            return in.read();
        }

        /** The next header, stream end or stanza; null at the end of the input. */
        Element next() throws IOException {
            while (true) {
                Object t = token();
                if (t == null) return null;
                if (t instanceof String) continue; // white space between stanzas
                Tag tag = (Tag) t;
                if (tag.end) {
                    return new Element("/" + tag.el.name);
                }
                if (tag.el.name.equals("stream:stream")) return tag.el;
                return tag.empty ? tag.el : rest(tag.el);
            }
        }

        private Element rest(Element el) throws IOException {
            StringBuilder text = new StringBuilder();
            while (true) {
                Object t = token();
                if (t == null) throw new IOException("stream ended inside <" + el.name + ">");
                if (t instanceof String) {
                    text.append((String) t);
                    continue;
                }
                Tag tag = (Tag) t;
                if (tag.end) {
                    el.text = text.toString();
                    return el;
                }
                el.children.add(tag.empty ? tag.el : rest(tag.el));
            }
        }

        private static final class Tag {
            Element el;
            boolean end;
            boolean empty;
        }

        /** A Tag, a String of text (entities decoded), or null at the end. */
        private Object token() throws IOException {
            int c = read();
            if (c < 0) return null;
            if (c != '<') {
                StringBuilder sb = new StringBuilder();
                while (c >= 0 && c != '<') {
                    sb.append((char) c);
                    c = read();
                }
                pushed = c;
                return decode(sb.toString());
            }
            c = read();
            // Every construct starting with <! is dropped up to its first '>', and a CDATA section
            // is dropped with it. An XML parser would give a CDATA section's content as text, and
            // here any content after its first '>' comes back as plain text.
            if (c == '?' || c == '!') { // the XML declaration (XMPP has no comments or DTDs)
                while ((c = read()) >= 0 && c != '>') {
                    // skipped
                }
                return "";
            }
            Tag tag = new Tag();
            if (c == '/') {
                tag.end = true;
                c = read();
            }
            StringBuilder name = new StringBuilder();
            while (c >= 0 && c != '>' && c != '/' && !Character.isWhitespace(c)) {
                name.append((char) c);
                c = read();
            }
            tag.el = new Element(name.toString());
            while (c >= 0 && c != '>') {
                if (c == '/') {
                    tag.empty = true;
                } else if (!Character.isWhitespace(c)) {
                    StringBuilder key = new StringBuilder();
                    while (c >= 0 && c != '=' && !Character.isWhitespace(c)) {
                        key.append((char) c);
                        c = read();
                    }
                    while (c >= 0 && c != '\'' && c != '"') c = read();
                    int quote = c;
                    StringBuilder value = new StringBuilder();
                    while ((c = read()) >= 0 && c != quote) value.append((char) c);
                    tag.el.attrs.put(key.toString(), decode(value.toString()));
                }
                c = read();
            }
            if (c < 0) return null;
            return tag;
        }

        private static String decode(String s) {
            if (s.indexOf('&') < 0) return s;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                int semi = ch == '&' ? s.indexOf(';', i) : -1;
                if (semi < 0) {
                    sb.append(ch);
                    continue;
                }
                String ent = s.substring(i + 1, semi);
                switch (ent) {
                    case "lt": sb.append('<'); break;
                    case "gt": sb.append('>'); break;
                    case "amp": sb.append('&'); break;
                    case "quot": sb.append('"'); break;
                    case "apos": sb.append('\''); break;
                    default:
                        if (ent.startsWith("#x")) sb.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
                        else if (ent.startsWith("#")) sb.appendCodePoint(Integer.parseInt(ent.substring(1)));
                        else sb.append('&').append(ent).append(';');
                }
                i = semi;
            }
            return sb.toString();
        }
    }
}
